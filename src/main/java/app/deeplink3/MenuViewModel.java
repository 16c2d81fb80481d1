/*
 * Shares the chosen menu section and home tab item as observable values. Both start with no value,
 * and each getter returns the same mutable object that callers post to.
 */
package app.deeplink3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.home.HomeNavItem;

public final class MenuViewModel extends ViewModel {
    public MutableLiveData<MenuSection> menuLiveData = new MutableLiveData<>();
    public MutableLiveData<HomeNavItem> sectionLiveData = new MutableLiveData<>();

    public final MutableLiveData<MenuSection> getMenu() {
        return this.menuLiveData;
    }

    public final MutableLiveData<HomeNavItem> getSection() {
        return this.sectionLiveData;
    }
}
