/*
 * Relays fragment back-stack changes to a shared static handler. It passes along the fragment
 * manager, tag, bottom navigation view, selected-tab live data and two mutable holders captured at
 * construction.
 */
package app.nav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;

public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
    public final FragmentManager fragmentManager;

    public final BottomNavigationView bottomNav;

    public final IntRef callbacks;

    public final MutableLiveData selectedTab;

    public final BooleanRef navigationState;

    public final String tag;

    /**
     * navigationState and callbacks are mutable Ref holders, so any change the handler makes to
     * them is seen by every other object holding the same Ref instances.
     */
    public BackStackChangeListener(BooleanRef navigationState, FragmentManager fragmentManager, String tag, BottomNavigationView bottomNav, IntRef callbacks, MutableLiveData selectedTab) {
        this.navigationState = navigationState;
        this.fragmentManager = fragmentManager;
        this.tag = tag;
        this.bottomNav = bottomNav;
        this.callbacks = callbacks;
        this.selectedTab = selectedTab;
    }

    /**
     * The started and committed callbacks do nothing (the served fragment library's listener has
     * neither, nor their defaults). All handling happens in onBackStackChanged.
     */
    public void onBackStackChangeCommitted(Fragment fragment, boolean pop) {
    }

    public void onBackStackChangeStarted(Fragment fragment, boolean pop) {
    }

    @Override
    public void onBackStackChanged() {
        // Each change forwards the captured values unchanged, so all back-stack behaviour lives in
        // CanPlaybackCallback.handleBackStackChanged.
        CanPlaybackCallback.handleBackStackChanged(this.navigationState, this.fragmentManager, this.tag, this.bottomNav, this.callbacks, this.selectedTab);
    }
}
