/*
 * Callback for item clicks, giving the theme id, an index, the layout index and the item index.
 */
package app.home;

import app.theme.ThemeFactory;

public interface ItemClickListener {

    void onItemClick(ThemeFactory.ThemeId themeId, int index, int layoutIndex, int itemIndex);

}
