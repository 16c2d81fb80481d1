package ui.settings;

import app.launch.Launchable;

/**
 * Setting Item
 *
 * Handles:
 * - Holds setting item fields e.g. item title , item id drawable and action
 */

public final class SettingItem {
    /**
     * Holds one settings row: the action run on click, plus its title, icon and id.
     */
    public Launchable action;
    public int id;
    public int iconResId;
    public String title;

    public SettingItem(int id, String title, int i, Launchable action) {
        this.id = id;
        this.title = title;
        // Passed to setImageResource when the row is bound, so it must be a drawable resource id.
        this.iconResId = i;
        this.action = action;
    }

    public final Launchable getAction() {
        return this.action;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }
}
