/*
 * Collects settings-screen helpers: phone and country code normalization, fixed navigation and
 * menu resource ids, and builders that turn the user, a MessagesContract for labels and a few
 * flags into ordered lists of settings items, each carrying a section id, labels and an action
 * handler. Labels are looked up through messages and come out null when it is null.
 * buildSubscriptionSettings calls getParentalRatingLabel to show the user's current rating, and
 * most other methods give constant answers or pass values through.
 */
package app.util2;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;

import app.config.ConfigProvider;
import app.dialogs.MessagesContract;
import app.explore.tabs.ChannelsTab;
import app.explore.tabs.HomeLayoutDescriptors;
import app.explore.tabs.HomeTab;
import app.explore.tabs.KidsTab;
import app.explore.tabs.MoviesTab;
import app.explore.tabs.SeriesTab;
import app.explore.tabs.TabItem;
import app.explore.tabs.UrduTab;
import app.home.HomeNavItem;
import app.parental.ParentalRating;
import app.settings.SettingsSection;
import actions.AccountSettingsHandler;
import actions.ContinueWatchingHandler;
import actions.DevicesSettingsHandler;
import actions.DownloadsSettingsHandler;
import actions.HelpSettingsHandler;
import actions.MyListSettingsHandler;
import actions.ParentalSettingsHandler;
import actions.PaymentSettingsHandler;
import actions.ProfileSettingsHandler;
import actions.RedeemVoucherSettingsHandler;
import ui.settings.SettingItem;
import ui.settings.SettingSubItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class SettingsKt {
    /** Strips +00, 00, + country code prefixes. */
    public static final String normalizePhoneNumber(String phone) {
        // A null phone fails this check with an exception instead of being returned.
        Intrinsics.checkNotNullParameter(phone, "phone");
        String result = phone;
        // The "+00" test has to come before the "+" test: "+00441234" becomes "441234" here,
        // whereas testing "+" first would leave "00441234". Only one prefix is removed, so "0044"
        // becomes "44" and "12345" is returned as is.
        if (StringsKt.startsWith(phone, "+00", false)) {
            result = StringsKt.removeRange(phone, 0, 3).toString();
        } else if (StringsKt.startsWith(phone, "00", false)) {
            result = StringsKt.removeRange(phone, 0, 2).toString();
        } else if (StringsKt.startsWith(phone, "+", false)) {
            result = StringsKt.removeRange(phone, 0, 1).toString();
        }
        return result;
    }

    /** Returns the navigation graph ids of the bottom nav tabs. */
    public static final List<Integer> getNavigationIds(String profile, boolean isTablet) {
        // Returns the same five graph ids on every call, in the fixed order home, search, live,
        // downloads, account.
        return CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.navigation.home), Integer.valueOf(R.navigation.search), Integer.valueOf(R.navigation.live), Integer.valueOf(R.navigation.downloads), Integer.valueOf(R.navigation.account)});
    }

    /** Returns the localized label of a parental rating, or the rating itself if it is not a known one. */
    public static final String getParentalRatingLabel(String rating, MessagesContract messages) {
        // Each known rating maps to its own string key. A known rating with null messages yields
        // null rather than the rating, while any other value is returned unchanged.
        if (Intrinsics.areEqual(rating, ParentalRating.PARENTAL_RATING_G.getValue())) {
            return messages != null ? messages.getString(R.string.key_settings_profile_G) : null;
        }
        if (Intrinsics.areEqual(rating, ParentalRating.PARENTAL_RATING_PG.getValue())) {
            return messages != null ? messages.getString(R.string.key_settings_profile_PG) : null;
        }
        if (Intrinsics.areEqual(rating, ParentalRating.PARENTAL_RATING_15.getValue())) {
            return messages != null ? messages.getString(R.string.key_settings_profile_15) : null;
        }
        if (Intrinsics.areEqual(rating, ParentalRating.PARENTAL_RATING_R.getValue())) {
            return messages != null ? messages.getString(R.string.key_settings_profile_R) : null;
        }
        return rating;
    }

    /** Builds the settings menu items for the user. */
    public static final ArrayList<SettingItem> buildAccountSettings(MessagesContract messages, User user, String profile, boolean showParental) {
        // With no user, only the help item is offered. With a user, showParental true gives the full
        // six-item menu and showParental false gives just downloads and help. Every label is null when
        // messages is null.
        ArrayList<SettingItem> arrayList = new ArrayList<>();
        if (user != null) {
            if (!showParental) {
                int sectionId = SettingsSection.DOWNLOADS_SETTINGS.getSectionId();
                String string = messages != null ? messages.getString(R.string.downloads_nav) : null;
                arrayList.add(new SettingItem(sectionId, string, R.drawable.ic_setting_download, new DownloadsSettingsHandler()));
                int sectionId2 = SettingsSection.HELP_SETTINGS.getSectionId();
                String string2 = messages != null ? messages.getString(R.string.help) : null;
                arrayList.add(new SettingItem(sectionId2, string2, R.drawable.ic_settings_help, new HelpSettingsHandler()));
            } else {
                // The full menu is ordered profiles, downloads, my list, continue watching,
                // account settings, help.
                arrayList.addAll(CollectionsKt.arrayListOf(new SettingItem[]{new SettingItem(SettingsSection.PROFILE_SETTINGS.getSectionId(), messages != null ? messages.getString(R.string.profiles) : null, R.drawable.ic_setting_profile, new ProfileSettingsHandler()), new SettingItem(SettingsSection.DOWNLOADS_SETTINGS.getSectionId(), messages != null ? messages.getString(R.string.downloads_nav) : null, R.drawable.ic_setting_download, new DownloadsSettingsHandler()), new SettingItem(SettingsSection.MY_LIST_SETTINGS.getSectionId(), messages != null ? messages.getString(R.string.my_list) : null, R.drawable.ic_setting_mylist, new MyListSettingsHandler()), new SettingItem(SettingsSection.WATCHING_SETTINGS.getSectionId(), messages != null ? messages.getString(R.string.started) : null, R.drawable.ic_setting_cotinue_watching, new ContinueWatchingHandler()), new SettingItem(SettingsSection.ACCOUNT_SETTINGS.getSectionId(), messages != null ? messages.getString(R.string.account_setting) : null, R.drawable.ic_setting_account_setting, new AccountSettingsHandler()), new SettingItem(SettingsSection.HELP_SETTINGS.getSectionId(), messages != null ? messages.getString(R.string.help) : null, R.drawable.ic_settings_help, new HelpSettingsHandler())}));
            }
        } else {
            int sectionId3 = SettingsSection.HELP_SETTINGS.getSectionId();
            String string3 = messages != null ? messages.getString(R.string.help) : null;
            arrayList.add(new SettingItem(sectionId3, string3, R.drawable.ic_settings_help, new HelpSettingsHandler()));
        }
        return arrayList;
    }

    /** Builds the account sub-settings items for the user. */
    public static final ArrayList<SettingSubItem> buildSubscriptionSettings(MessagesContract messages, User user, boolean isRegional, String profile, boolean showCancel, String code) {
        // With a null user the list stays empty. With showCancel false it holds only the downloads
        // item; with showCancel true it holds parental control, subscription payment, redeem
        // voucher when isRegional is false, devices, then downloads.
        ArrayList<SettingSubItem> arrayList = new ArrayList<>();
        if (user != null) {
            if (!showCancel) {
                int sectionId = SettingsSection.DOWNLOADS_SETTINGS.getSectionId();
                String string = messages != null ? messages.getString(R.string.downloads) : null;
                String string2 = messages != null ? messages.getString(R.string.manage_your_download) : null;
                // This branch pairs the downloads title with the manage_your_download subtitle,
                // the same pair that ends the full list.
                arrayList.add(new SettingSubItem(sectionId, string, string2, new DownloadsSettingsHandler()));
            } else {
                // The payment item is built first and kept in a local so that its position can be
                // looked up once the list is assembled.
                SettingSubItem settingSubItem = new SettingSubItem(SettingsSection.PAYMENT_SETTINGS_SETTINGS.getSectionId(), messages != null ? messages.getString(R.string.base_subscription) : null, messages != null ? messages.getString(R.string.manage_your_subscription) : null, new PaymentSettingsHandler());
                int sectionId2 = SettingsSection.PARENTAL_SETTINGS.getSectionId();
                String string3 = messages != null ? messages.getString(R.string.parental_control) : null;
                UserSettings settings = user.getSettings();
                // The parental item's subtitle is the user's current rating turned into a label by
                // getParentalRatingLabel, so a user with no settings gets whatever that method
                // returns for null.
                arrayList.addAll(CollectionsKt.arrayListOf(new SettingSubItem[]{new SettingSubItem(sectionId2, string3, getParentalRatingLabel(settings != null ? settings.getParentalControl() : null, messages), new ParentalSettingsHandler()), settingSubItem, new SettingSubItem(SettingsSection.DEVICES_SETTINGS.getSectionId(), messages != null ? messages.getString(R.string.devices) : null, messages != null ? messages.getString(R.string.manage_your_devices) : null, new DevicesSettingsHandler())}));
                if (!isRegional) {
                    // The voucher item goes right after the payment item, found by indexOf; with
                    // the three items just added, it lands at index 2, before devices.
                    int iIndexOf = arrayList.indexOf(settingSubItem);
                    int sectionId3 = SettingsSection.REDEEM_VOUCHER_SETTINGS.getSectionId();
                    String string4 = messages != null ? messages.getString(R.string.redeem_voucher) : null;
                    String string5 = messages != null ? messages.getString(R.string.manage_your_subscription) : null;
                    arrayList.add(iIndexOf + 1, new SettingSubItem(sectionId3, string4, string5, new RedeemVoucherSettingsHandler()));
                }
                // Downloads is appended after the optional voucher insert, so in this branch it
                // always ends the list.
                int sectionId4 = SettingsSection.DOWNLOADS_SETTINGS.getSectionId();
                String string6 = messages != null ? messages.getString(R.string.downloads) : null;
                arrayList.add(new SettingSubItem(sectionId4, string6, messages != null ? messages.getString(R.string.manage_your_download) : null, new DownloadsSettingsHandler()));
            }
        }
        return arrayList;
    }

    public static final boolean isFeatureOff() {
        return false;
    }

    public static final boolean isFeatureOn() {
        return true;
    }

    /** Returns the bottom navigation menu resource id. */
    public static final int getBottomNavMenu(String profile) {
        // Returns one menu resource for every profile value.
        return R.menu.bottom_nav;
    }

    /** Always returns an empty set. */
    public static final Set<String> getEmptyStringSet() {
        return SetsKt.emptySet();
    }

    public static final ArrayList<HomeNavItem> getDefaultTabsForProfile(String profile) {
        // Delegates to HomeSectionsKt.getDefaultTabs with the same profile.
        return HomeSectionsKt.getDefaultTabs(profile);
    }

    public static final int passThroughInt(int value, String profile) {
        return value;
    }

    public static final boolean isHybridMode(String profile) {
        return false;
    }

    public static final boolean isTvDevice() {
        return false;
    }

    public static final boolean isKidsMode() {
        return false;
    }

    /** Removes every '+' from the country code. */
    public static final String stripPlusPrefix(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        // For example "+44" becomes "44" and "+4+4" also becomes "44", because every occurrence is
        // replaced, not only a leading one.
        return StringsKt.replace(countryCode, "+", "", false);
    }

    /** Returns the input unchanged. */
    public static final String passThroughInput(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        return input;
    }

    /**
     * Returns false for every profile; the menu builders add their downloads items without
     * consulting it.
     */
    public static final boolean isDownloadEnabled(String profile) {
        return false;
    }

    public static final boolean isPlaybackAllowed() {
        return true;
    }

    public static final boolean isGeoBlocked() {
        return false;
    }
}
