/*
 * Plain holder for a settings sub-row: id, title, subtitle and the Launchable to run.
 * SettingsViewHolder.bindSubItem shows the title and subtitle and passes the action to the click
 * handler.
 */
package ui.settings;

import app.launch.Launchable;

public final class SettingSubItem {
    public Launchable action;
    public int id;
    public String subtitle;
    public String title;

    public SettingSubItem(int id, String title, String str, Launchable action) {
        this.id = id;
        this.title = title;
        this.subtitle = str;
        this.action = action;
    }

    public final Launchable getAction() {
        return this.action;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
