/*
 * Handles bottom navigation item selection by passing the selected item and all captured state to
 * a shared static handler.
 */
package app.nav;

import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final BottomNavigationView.OnNavigationItemSelectedListener delegate;

    public final FragmentManager fragmentManager;

    public final SparseArray fragmentTags;

    /**
     * Held in an ObjectRef rather than as a plain value, so the handler can replace the object it
     * points to and every other holder of the same Ref sees the new one.
     */
    public final ObjectRef liveData;

    public final String tag;

    public final BooleanRef navigator;

    public final MutableLiveData selectedTab;

    public NavigationItemListener(BottomNavigationView.OnNavigationItemSelectedListener delegate, FragmentManager fragmentManager, SparseArray fragmentTags, ObjectRef liveData, String tag, BooleanRef navigator, MutableLiveData selectedTab) {
        this.delegate = delegate;
        this.fragmentManager = fragmentManager;
        this.fragmentTags = fragmentTags;
        this.liveData = liveData;
        this.tag = tag;
        this.navigator = navigator;
        this.selectedTab = selectedTab;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // The handler's boolean is returned as is. Under the listener contract, true shows the
        // item as selected and false leaves the selection unchanged.
        return CanPlaybackCallback.handleNavigationItemSelected(this.delegate, this.fragmentManager, this.fragmentTags, this.liveData, this.tag, this.navigator, this.selectedTab, menuItem);
    }
}
