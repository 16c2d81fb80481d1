/*
 * Holds the settings for a toolbar or menu: view id, theme, title text or resource, start, end and
 * icon resources, subtitle, menu resource, a click listener, a list of menu item ids and a list of
 * item click listeners. A mutable Builder collects the values through chained setters, and build()
 * hands them to the constructor. The constructor stores every reference as given, so the built
 * config's two lists are the same ArrayList objects the builder owns. The public fields and the
 * getters expose the same values.
 */
package app.toolbar;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;

import app.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a title, icons, theme and menu items.
 */
public final class MenuConfig {
    /**
     * Builder class for MenuConfig
     */
    public static final class Builder {
        /**
         * Every int resource field starts at -1 and keeps that value unless its setter is called.
         * The title starts null, showTitle false and showClose true, and build() passes these
         * defaults through unchanged.
         */
        public int viewId = -1;
        public ThemeFactory.ThemeId theme = ThemeFactory.ThemeId.NORMAL;
        public int menuRes = -1;
        public int titleRes = -1;
        public int startRes = -1;
        public int endRes = -1;
        public int iconRes = -1;
        public String title;
        public boolean showTitle;
        public int subtitleRes = -1;
        public View.OnClickListener clickListener;
        /**
         * Both lists start empty and only addMenuItems appends to them. build() shares them rather
         * than copying them, so adding items after build() also changes the lists of every config
         * already built from this builder.
         */
        public List<Integer> menuItemIds = new ArrayList<>();
        public List<MenuItem.OnMenuItemClickListener> menuClickListeners = new ArrayList<>();
        public boolean showClose = true;

        public final Builder setViewId(@IdRes int viewId) {
            this.viewId = viewId;
            return this;
        }

        public final Builder setTheme(ThemeFactory.ThemeId themeId) {
            theme = themeId;
            return this;
        }

        public final Builder setMenuRes(@MenuRes int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public final Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public final Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final Builder setStartRes(int startRes) {
            this.startRes = startRes;
            return this;
        }

        public final Builder setEndRes(int endRes) {
            this.endRes = endRes;
            return this;
        }

        public final Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public final Builder setSubtitleRes(int subtitleRes) {
            this.subtitleRes = subtitleRes;
            return this;
        }

        public final Builder setClickListener(View.OnClickListener listener) {
            clickListener = listener;
            return this;
        }

        /**
         * Appends each list to its counterpart with addAll, so repeated calls accumulate rather
         * than replace. The two lists are not checked for equal length. A null menuClicks throws
         * NullPointerException after the ids have already been appended.
         */
        public final Builder addMenuItems(
                List<Integer> menuItems,
                List<MenuItem.OnMenuItemClickListener> menuClicks) {
            menuItemIds.addAll(menuItems);
            menuClickListeners.addAll(menuClicks);
            return this;
        }

        public final Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public final Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        /**
         * The argument order must match the constructor's parameter list exactly. Several
         * neighbouring parameters are plain ints (titleRes, startRes, endRes, iconRes,
         * subtitleRes, menuRes), so a swap would still compile but move values between fields.
         * Each call makes a new MenuConfig.
         */
        public final MenuConfig build() {
            return new MenuConfig(
                    viewId, theme, title, titleRes, startRes, endRes,
                    iconRes, showClose, showTitle, subtitleRes, menuRes, clickListener,
                    menuItemIds, menuClickListeners);
        }
    }

    /**
     * A single shared Companion instance; the class declares nothing besides its private
     * constructor.
     */
    public static final Companion Companion = new Companion();

    /**
     * Companion object.
     */
    public static final class Companion {
        private Companion() {}
    }

    public final int viewId;
    public final ThemeFactory.ThemeId theme;
    public final String title;
    public final int titleRes;
    public final int startRes;
    public final int endRes;
    public final int iconRes;
    public final boolean showClose;
    public final boolean showTitle;
    public final int menuRes;
    public final View.OnClickListener clickListener;
    /**
     * These are the same list objects the builder or other caller passed in. final fixes only the
     * reference, so the lists stay modifiable from either side.
     */
    public final List<Integer> menuItemIds;
    public final List<MenuItem.OnMenuItemClickListener> menuClickListeners;
    public final int subtitleRes;

    public final int getViewId() {
        return viewId;
    }

    public final ThemeFactory.ThemeId getTheme() {
        return theme;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final String getTitle() {
        return title;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getStartRes() {
        return startRes;
    }

    public final int getEndRes() {
        return endRes;
    }

    public final boolean isShowClose() {
        return showClose;
    }

    public final boolean isShowTitle() {
        return showTitle;
    }

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final List<Integer> getMenuItemIds() {
        return menuItemIds;
    }

    public final List<MenuItem.OnMenuItemClickListener> getMenuClickListeners() {
        return menuClickListeners;
    }

    public final int getMenuRes() {
        return menuRes;
    }

    public final int getSubtitleRes() {
        return subtitleRes;
    }

    /**
     * Stores every argument unchanged, with no null or range checks. Note that subtitleRes comes
     * after showTitle in this parameter list, not next to titleRes.
     */
    public MenuConfig(
            @IdRes int viewId,
            ThemeFactory.ThemeId theme,
            String title,
            int titleRes,
            int startRes,
            int endRes,
            int iconRes,
            boolean showClose,
            boolean showTitle,
            int subtitleRes,
            @MenuRes int menuRes,
            View.OnClickListener clickListener,
            List<Integer> menuItemIds,
            List<MenuItem.OnMenuItemClickListener> menuClickListeners) {

        this.viewId = viewId;
        this.theme = theme;
        this.title = title;
        this.titleRes = titleRes;
        this.startRes = startRes;
        this.endRes = endRes;
        this.iconRes = iconRes;
        this.showClose = showClose;
        this.showTitle = showTitle;
        this.subtitleRes = subtitleRes;
        this.menuRes = menuRes;
        this.clickListener = clickListener;
        this.menuItemIds = menuItemIds;
        this.menuClickListeners = menuClickListeners;
    }
}
