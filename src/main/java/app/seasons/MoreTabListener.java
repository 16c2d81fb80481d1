/*
 * MoreTabViewHolder calls onItemSelected when a row is tapped.
 */
package app.seasons;

import app.home.HomeNavItem;

public interface MoreTabListener {
    void onActionClicked();

    void onItemSelected(HomeNavItem homeNavItem);
}
