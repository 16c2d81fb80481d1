/*
 * Holds the inputs for the settings screens and passes them to SettingsKt on each build call,
 * which produces the item lists.
 */
package app.settings;

import app.dialogs.MessagesContract;

import com.fenvatix.sdk.model.peg.User;

import java.util.List;

import app.util2.SettingsKt;

import ui.settings.SettingItem;
import ui.settings.SettingSubItem;

/**
 * Builds the settings item lists; the work is done by {@link SettingsKt}.
 */
public final class SettingsItemsProvider {

    /**
     * Every field except deviceId is public and mutable, so changing one before the next build
     * call changes that call's result.
     */
    public final String deviceId;
    public MessagesContract context;
    public User user;
    public boolean showDownloads;
    public String countryCode;
    public boolean showParental;

    public SettingsItemsProvider(MessagesContract context, User user, boolean showDownloads, String countryCode, boolean showParental, String deviceId) {
        this.context = context;
        this.user = user;
        this.showDownloads = showDownloads;
        this.countryCode = countryCode;
        this.showParental = showParental;
        this.deviceId = deviceId;
    }

    /**
     * The main list uses neither showDownloads nor deviceId; only the subscription list receives
     * all six inputs.
     */
    public List<SettingItem> buildMainSettings() {
        return SettingsKt.buildAccountSettings(this.context, this.user, this.countryCode, this.showParental);
    }

    public List<SettingSubItem> buildSubSettings() {
        return SettingsKt.buildSubscriptionSettings(this.context, this.user, this.showDownloads, this.countryCode, this.showParental, this.deviceId);
    }
}
