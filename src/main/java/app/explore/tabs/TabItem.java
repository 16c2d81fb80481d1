/*
 * Contract that every explore tab implements, covering its analytics page, theme, label, key,
 * modules and flags. TabItemDefaults.isVisible returns true for any tab passed to it.
 */
package app.explore.tabs;

import app.theme.ThemeFactory;

import analytics.event.PageName;

import java.util.List;

public interface TabItem {
    boolean isVisible();

    PageName getType();

    boolean isPinned();

    boolean isPrimary();

    ThemeFactory.ThemeId getProfileType();

    boolean isFilterable();

    boolean isCatalogTab();

    String getName();

    List<Object> getModules();

    boolean isTopLevel();

    String getKey();

    final class TabItemDefaults {
        public static boolean isVisible(TabItem tab) {
            return true;
        }
    }
}
