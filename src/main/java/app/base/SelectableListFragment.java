/*
 * List screen with an edit mode. onViewCreated enables the options menu and builds the presenter;
 * onCreateOptionsMenu inflates getMenuResId(), hides the edit item and adds a Cast button for
 * active or add-on users. Choosing edit starts an ActionMode driven by actionModeCallback and
 * switches the presenter into selection mode; the mode's delete action calls deleteSelected, and
 * ending the mode clears actionMode and switches selection mode off. Tearing down the view
 * finishes any open mode first.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialogs.MessagesContract;
import app.manager.UserApi;
import app.resources2.SdkFacade;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

public abstract class SelectableListFragment<T extends SelectionListener> extends BaseFragment {

    public MenuItem editMenuItem;

    public ActionMode actionMode;

    @Nullable
    public T presenter;

    public abstract int getTitleResId();

    public abstract void deleteSelected();

    public SelectableListFragment() {
        super();
    }
    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first stops items from earlier passes or from super from piling up when the
        // menu is rebuilt.
        menu.clear();
        // With -1 nothing is inflated, and editMenuItem keeps its earlier value, which is null if
        // it was never set.
        if (this.getMenuResId() != -1) {
            inflater.inflate(this.getMenuResId(), menu);
            // The edit item starts hidden and stays reachable through getEditMenuItem().
            this.editMenuItem = menu.findItem(R.id.action_edit);
            MenuItem item = this.editMenuItem;
            if (item != null) {
                item.setVisible(false);
            }
        }

        // Either condition suffices: e.g. a login state other than ACTIVE, but one add-on in the
        // settings, still gets the Cast button.
        if (this.isSubscriptionActive() || hasAddons()) {
            this.addCastButton(menu);
        }

    }

    @Override
    public void onDestroyView() {
        // Finishing leads to the callback's onDestroyActionMode, which resets actionMode and the
        // presenter's selection mode while the view still exists.
        ActionMode mode = this.actionMode;
        if (mode != null) {
            mode.finish();
        }
        super.onDestroyView();
        this.clearViewCache();
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        ActionMode mode;
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == R.id.action_edit) {
            Activity activity = getActivity();
            // Stays null when detached or when startActionMode returns null; then no title is set.
            this.actionMode = activity != null ? activity.startActionMode(this.actionModeCallback) : null;
            mode = this.actionMode;
            if (mode != null) {
                MessagesContract messages = this.getMessagesProvider();
                // The title stays null when getMessagesProvider() returns null.
                String title = messages != null ? messages.getString(this.getTitleResId()) : null;
                // capitalize uppercases only the first character, e.g. "downloads" → "Downloads".
                mode.setTitle(title != null ? StringsKt.capitalize(title) : null);
            }

            // Selection mode is switched on even when no action mode was started.
            T currentPresenter = this.presenter;
            if (currentPresenter != null) {
                currentPresenter.setSelectionMode(true);
            }
        } else if (itemId == R.id.action_preference) {
            NavController navController = FragmentKt.findNavController(this);
            navController.navigate(R.id.action_myDownloads_to_settingsDownloads);
        } else if (itemId == android.R.id.home) {
            this.navigateBack();
        }
        // Returns super's result even for the ids handled above.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shared by every action mode this fragment starts; it reaches the fragment through
     * SelectableListFragment.this.
     */
    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        // Returning false tells the view the long click was not consumed.
        private boolean consumeLongClick()  {
            return false;
        }
        // Long-pressing the delete action does nothing.
        private void setUpDeleteLongClick() {
            View deleteView;
            Activity activity = SelectableListFragment.this.getActivity();
            if (activity != null) {
                // The lookup uses the activity's views, not this fragment's view.
                deleteView = activity.findViewById(R.id.action_delete);
            } else {
                deleteView = null;
            }

            if (deleteView != null) {
                deleteView.setOnLongClickListener(v -> consumeLongClick());
            }

        }
        @Override
        public boolean onCreateActionMode(@NonNull ActionMode actionMode, @NonNull Menu menu) {
            Intrinsics.checkNotNullParameter(actionMode, "actionMode");
            Intrinsics.checkNotNullParameter(menu, "menu");
            actionMode.getMenuInflater().inflate(R.menu.menu_edit, menu);
            // A Handler on the current thread's looper defers the setup until after
            // onCreateActionMode has returned and the mode has built its item views.
            Handler h = new Handler();
            h.post((Runnable)( () -> {
                setUpDeleteLongClick();
            }));
            return true;
        }

        @Override
        public boolean onPrepareActionMode(@NonNull ActionMode actionMode, @NonNull Menu menu) {
            Intrinsics.checkNotNullParameter(actionMode, "actionMode");
            Intrinsics.checkNotNullParameter(menu, "menu");
            // false reports that the menu was not changed.
            return  false;
        }

        @Override
        public boolean onActionItemClicked(@NonNull ActionMode actionMode, @NonNull MenuItem menuItem) {
            boolean handled = false;
            Intrinsics.checkNotNullParameter(actionMode, "actionMode");
            Intrinsics.checkNotNullParameter(menuItem, "menuItem");
            if (menuItem.getItemId() == R.id.action_delete) {
                deleteSelected();
                handled = true;
            }
            // Only action_delete is handled; any other item returns false.
            return handled;
        }

        @Override
        public void onDestroyActionMode(@NonNull ActionMode mode) {
            Intrinsics.checkNotNullParameter(mode, "mode");
            // Cleared so a later onDestroyView does not finish a mode that has already ended.
            SelectableListFragment.this.setActionMode((ActionMode)null);
            T selectionListener = SelectableListFragment.this.getPresenter();
            if (selectionListener != null) {
                selectionListener.setSelectionMode(false);
            }
        }
    };
    @Nullable
    public final MenuItem getEditMenuItem() {
        return this.editMenuItem;
    }


    public final void setActionMode( @Nullable ActionMode mode) {
        this.actionMode = mode;
    }

    @Nullable
    public final ActionMode getActionMode() {
        return this.actionMode;
    }

    @Nullable
    public final T getPresenter() {
        return this.presenter;
    }

    /**
     * True only when the user, their settings and a non-empty add-on collection all exist; e.g. an
     * empty add-on list gives false. The user is fetched again from the SDK facade at each step.
     */
    public final boolean hasAddons() {
        boolean result;
        check: {
            SdkFacade sdkFacade = this.getSdkFacade();
            User user = sdkFacade != null ? sdkFacade.getUser() : null;
            boolean isEmpty = true;
            if (user != null) {
                sdkFacade = this.getSdkFacade();
                if (sdkFacade != null) {
                    user = sdkFacade.getUser();
                } else {
                    user = null;
                }

                if ((user != null ? user.getSettings() : null) != null) {
                    sdkFacade = this.getSdkFacade();
                    Collection addons = null;
                    if (sdkFacade != null) {
                        user = sdkFacade.getUser();
                    } else {
                        user = null;
                    }

                    UserSettings settings = user != null ? user.getSettings() : null;

                    if (settings != null) {
                        addons = settings.getAddons();
                    }
                    if (!(addons == null || addons.isEmpty())) {
                        isEmpty = false;
                    }

                    if (!isEmpty) {
                        result = true;
                        break check;
                    }
                }
            }

            result = false;
        }
        return result;
    }

    @Override
    public void clearViewCache() {
        selectionViewCache.clear();
    }

    public final boolean isSubscriptionActive() {
        SdkFacade sdkFacade = this.getSdkFacade();
        // A null facade yields null, which never equals ACTIVE, so the result is false.
        return (sdkFacade != null ? sdkFacade.getLoginState() : null) == UserApi.UserStatus.ACTIVE;
    }

    public abstract int getMenuResId();

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        // Each view creation builds a fresh presenter, replacing any earlier one.
        this.presenter = createPresenter();
    }
    public final void addCastButton(Menu menu) {
        // Binds the Cast route button to the media_route_menu_item entry of the given menu.
        CastButtonFactory.setUpMediaRouteButton(this.getContext(), menu, R.id.media_route_menu_item);
    }
    /**
     * Cleared by this class's clearViewCache override, which replaces BaseFragment's clearing of
     * viewCache.
     */
    public Map<Integer, View> selectionViewCache = new LinkedHashMap();

    public abstract T createPresenter();

    public abstract T createListPresenter();
}
