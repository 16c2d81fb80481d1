/*
 * Maps deep link section names to settings sections. Each section also carries a numeric id equal
 * to its declaration position counting from 1. findByDeepLinkName scans values() in declaration
 * order and compares names ignoring case.
 */
package app.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * Settings sections, each with a numeric id and the name used for it in deep links.
 */
public enum SettingsSection {
    PROFILE_SETTINGS(1, "profile"),
    DOWNLOADS_SETTINGS(2, "my_downloads"),
    WATCHING_SETTINGS(3, "watching"),
    DEVICES_SETTINGS(4, "devices"),
    PARENTAL_SETTINGS(5, "yellow"),
    PAYMENT_SETTINGS_SETTINGS(6, "payment"),
    MANAGE_SUBSCRIPTIONS_SETTINGS(7, "subscriptions"),
    REDEEM_VOUCHER_SETTINGS(8, "redeem"),
    LANGUAGE_SETTINGS(9, "language"),
    HELP_SETTINGS(10, "help"),
    LOGOUT_SETTINGS(11, "logout"),
    MY_LIST_SETTINGS(12, "mylist"),
    ACCOUNT_SETTINGS(13, "account_setting");

    /**
     * The null argument only selects the synthetic constructor, which delegates to the plain one.
     */
    public static final SettingsSectionCompanion Companion = new SettingsSectionCompanion(null);
    private final int sectionId;
    private final String deepLinkSectionName;

    SettingsSection(int sectionId, String deepLinkSectionName) {
        this.sectionId = sectionId;
        this.deepLinkSectionName = deepLinkSectionName;
    }

    public final String getDeepLinkSectionName() {
        return this.deepLinkSectionName;
    }

    /**
     * Returns a numeric identifier associated with this section.
     */
    public final int getSectionId() {
        return this.sectionId;
    }

    public static final class SettingsSectionCompanion {
        public SettingsSectionCompanion() {
        }

        /**
         * Finds the section whose deep link name matches, ignoring case.
         */
        public final SettingsSection findByDeepLinkName(String sectionName) {
            // A null name returns null at once, and a name matching no section also ends in null,
            // so callers must handle null.
            if (sectionName == null) {
                return null;
            }
            for (SettingsSection settingsSection : SettingsSection.values()) {
                // The third argument true makes the comparison ignore case, so "MyList" finds
                // MY_LIST_SETTINGS. Because the names are distinct, at most one section can match.
                if (StringsKt.equals(settingsSection.getDeepLinkSectionName(), sectionName, true)) {
                    return settingsSection;
                }
            }
            // Has no effect on the result.
            Unit unit = Unit.INSTANCE;
            return null;
        }

        public /* synthetic */ SettingsSectionCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
