package app.nav;

import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Objects;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * The bottom navigation's tabs, each a NavHostFragment under its tag (fragmentTags, by menu item
 * id), that NavigationItemListener and BackStackChangeListener hand on to. The shown tab is
 * attached and the primary navigation fragment, the others detached, as MainActivity shows its
 * tabs; the first tab stands under the others, so back from another tab pops to it.
 */
public final class CanPlaybackCallback {

    private CanPlaybackCallback() {
    }

    /**
     * Shows the tab of the tapped item: selectedTag, onFirstTab and selectedTab (its NavController)
     * follow it, and the delegate hears the tap. A tap on the shown tab, or once the state is
     * saved, changes nothing and answers false.
     */
    public static boolean handleNavigationItemSelected(BottomNavigationView.OnNavigationItemSelectedListener delegate,
            FragmentManager fragmentManager, SparseArray fragmentTags, ObjectRef selectedTag, String firstTag,
            BooleanRef onFirstTab, MutableLiveData selectedTab, MenuItem item) {
        Object newTag = fragmentTags.get(item.getItemId());
        if (fragmentManager.isStateSaved() || Objects.equals(selectedTag.element, newTag)) {
            return false;
        }
        fragmentManager.popBackStack(firstTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment selected = fragmentManager.findFragmentByTag((String) newTag);
        if (selected != null && !Objects.equals(firstTag, newTag)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction()
                    .attach(selected)
                    .setPrimaryNavigationFragment(selected);
            for (int i = 0; i < fragmentTags.size(); i++) {
                Fragment other = fragmentManager.findFragmentByTag((String) fragmentTags.valueAt(i));
                if (other != null && other != selected) {
                    transaction.detach(other);
                }
            }
            transaction.addToBackStack(firstTag).setReorderingAllowed(true).commit();
        }
        selectedTag.element = newTag;
        onFirstTab.element = Objects.equals(firstTag, newTag);
        if (selected instanceof NavHostFragment) {
            selectedTab.setValue(((NavHostFragment) selected).getNavController());
        }
        if (delegate != null) {
            delegate.onNavigationItemSelected(item);
        }
        return true;
    }

    /**
     * Once back has popped another tab's entry, the bar selects the first tab (firstItemId) again;
     * a shown tab whose controller has no screen starts its graph.
     */
    public static void handleBackStackChanged(BooleanRef onFirstTab, FragmentManager fragmentManager, String firstTag,
            BottomNavigationView bottomNav, IntRef firstItemId, MutableLiveData selectedTab) {
        if (!onFirstTab.element && !isOnBackStack(fragmentManager, firstTag)) {
            bottomNav.setSelectedItemId(firstItemId.element);
        }
        Object value = selectedTab.getValue();
        if (value instanceof NavController) {
            NavController controller = (NavController) value;
            if (controller.getCurrentDestination() == null) {
                controller.navigate(controller.getGraph().getId());
            }
        }
    }

    private static boolean isOnBackStack(FragmentManager fragmentManager, String tag) {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (Objects.equals(fragmentManager.getBackStackEntryAt(i).getName(), tag)) {
                return true;
            }
        }
        return false;
    }
}
