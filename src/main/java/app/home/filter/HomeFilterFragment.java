/*
 * Shows one home layout tab, chosen by the layout_index argument, and adds a genre filter on top
 * of it. onCreate resolves the tab for that index, picks the kids theme for a KidsTab and the
 * normal theme otherwise, then builds homeTheme and applies it. The options menu, toolbar config
 * and parent HomeFragment all read that theme afterwards. Choosing the filter action opens a
 * GenreFilterDialog, and applying a non-empty genre selection stores the genre ids and navigates
 * to the catalog. The two tracking helpers send screen and UI events carrying the user, network
 * type and authentication state.
 */
package app.home.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import app.dialogs.MessagesContract;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.home.HomeFragment;
import com.lanlemex.starz.ui.features.home.adapter.Genre;
import com.lanlemex.starz.ui.features.home.layout.LayoutFragment;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.utils.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import app.explore.tabs.HomeLayoutDescriptors;
import app.explore.tabs.KidsTab;
import app.explore.tabs.TabItem;

import app.toolbar.MenuConfig;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.ExploreTheme;

import app.resources2.SdkFacade;

import app.network.NetworkStatus;

import entitlement.EntitlementManager;

import analytics.event.PageName;
import analytics.event.ScreenName;
import analytics.event.ScreenType;
import analytics.event.UiAction;

import analytics.screen.DeepLinkEvent;
import analytics.action.UiEvent;

import auth.GenreFilterDialog;
import auth.GenreFilterListener;

import app.catalog3.CatalogNavigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeFilterFragment extends LayoutFragment {
   /**
    * Cache of views found by id, filled by _$_findCachedViewById and emptied in onDestroyView.
    */
   public Map<Integer, View> fragmentViews = new LinkedHashMap();
   /**
    * Set in onCreate; any read before that throws UninitializedPropertyAccessException.
    */
   public ExploreTheme homeTheme;
   /**
    * Tab for the layout index, or null when there are no descriptors or no descriptor for that
    * index. It drives the theme choice, filter visibility and the names sent in events and
    * navigation.
    */
   public TabItem selectedCategory;

   @Override
   public String getScreenName() {
      return ScreenName.home.getNameValue();
   }

   public final void trackFilterOpen() {
      PageName page = PageName.filter;
      TabItem category = this.selectedCategory;
      String categoryName;
      if (category != null) {
         categoryName = category.getName();
      } else {
         categoryName = null;
      }

      // Writes the category name into the shared PageName.filter object and reads it back via
      // getExtra, so the event carries this call's value; a null category stores null.
      page.setExtra(categoryName);
      String nameValue = page.getNameValue();
      String extra = page.getExtra();
      ScreenType screenType = ScreenType.SCREEN;
      User user;
      SdkFacade userFacade = this.getSdkFacade();
      if (userFacade != null) {
         user = userFacade.getUser();
      } else {
         user = null;
      }

      SdkFacade statusFacade = this.getSdkFacade();
      NetworkStatus networkStatus;
      String networkType;
      if (statusFacade != null && (networkStatus = statusFacade.getNetworkStatus()) != null) {
         networkType = networkStatus.getNetworkType();
      } else {
         networkType = null;
      }

      SdkFacade entitlementFacade = this.getSdkFacade();
      Boolean authenticated = null;
      if (entitlementFacade != null) {
         EntitlementManager entitlementManager = entitlementFacade.getGeoManager();
         if (entitlementManager != null) {
            authenticated = entitlementManager.isAuthenticated();
         }
      }

      // Authentication must be known: with no SdkFacade or no geo manager, this null check throws
      // instead of sending the event.
      Intrinsics.checkNotNull(authenticated);
      this.trackEvent(new DeepLinkEvent(nameValue, extra, screenType, user, networkType, authenticated.booleanValue()));
   }

   public final void trackFilterSubmit() {
      // Uses name() rather than getNameValue() and puts the category name in the event's third
      // slot. It relies on the same authentication check as the open event.
      String screenName = ScreenName.filter.name();
      String action = UiAction.submit.getAction();
      TabItem category = this.selectedCategory;
      String categoryName;
      if (category != null) {
         categoryName = category.getName();
      } else {
         categoryName = null;
      }

      User user;
      SdkFacade userFacade = this.getSdkFacade();
      if (userFacade != null) {
         user = userFacade.getUser();
      } else {
         user = null;
      }

      SdkFacade statusFacade = this.getSdkFacade();
      NetworkStatus networkStatus;
      String networkType;
      if (statusFacade != null && (networkStatus = statusFacade.getNetworkStatus()) != null) {
         networkType = networkStatus.getNetworkType();
      } else {
         networkType = null;
      }

      SdkFacade entitlementFacade = this.getSdkFacade();
      Boolean authenticated = null;
      if (entitlementFacade != null) {
         EntitlementManager entitlementManager = entitlementFacade.getGeoManager();
         if (entitlementManager != null) {
            authenticated = entitlementManager.isAuthenticated();
         }
      }

      Intrinsics.checkNotNull(authenticated);
      this.trackEvent(new UiEvent(screenName, action, categoryName, user, networkType, authenticated.booleanValue()));
   }

   @Override
   public View _$_findCachedViewById(int viewId) {
      Map<Integer, View> views = this.fragmentViews;
      // Looks in the cache first, then in the root view, and caches only non-null hits. Before the
      // view exists, or for an id that isn't found, the result is null.
      View cached = views.get(viewId);
      View result = cached;
      if (cached == null) {
         View root = this.getView();
         if (root != null) {
            result = root.findViewById(viewId);
            if (result != null) {
               views.put(viewId, result);
            } else {
               result = null;
            }
         } else {
            result = null;
         }
      }

      return result;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      this.fragmentViews.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing here matters because the retained fragment outlives its views, so cached entries
      // would otherwise point into the destroyed hierarchy.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public MenuConfig createHomeTheme() {
      MenuConfig.Builder builder = new MenuConfig.Builder();
      // The toolbar title is shown only on tablets.
      Boolean isTablet = DeviceUtils.isTablet(this.getContext());
      builder = builder.setShowTitle(isTablet);
      ExploreTheme iconTheme = this.homeTheme;
      if (iconTheme == null) {
         Intrinsics.throwUninitializedPropertyAccessException("homeTheme");
         iconTheme = null;
      }

      // Both resources come from homeTheme, so this must run after onCreate.
      builder = builder.setIconRes(iconTheme.getTitleSize());
      ExploreTheme titleTheme = this.homeTheme;
      if (titleTheme == null) {
         Intrinsics.throwUninitializedPropertyAccessException("homeTheme");
         titleTheme = null;
      }

      return builder.setTitleRes(titleTheme.getCardPadding()).build();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      this.setHasOptionsMenu(true);
      this.setRetainInstance(true);
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      // Arguments are required; the factory always supplies layout_index, and a fragment built
      // without arguments throws here.
      Intrinsics.checkNotNull(arguments);
      // The stored index then drives initLayout and the descriptor lookup.
      this.setLayoutIndex(arguments.getInt("layout_index"));
      this.initLayout(this.getLayoutIndex());
      HomeLayoutDescriptors descriptors = this.getLayoutDescriptors();
      TabItem category;
      if (descriptors != null) {
         category = descriptors.getDescriptor(this.getLayoutIndex());
      } else {
         category = null;
      }

      this.selectedCategory = category;
      if (category != null) {
         this.setCategory(category);
      }

      ThemeId themeId;
      // A null category is not a KidsTab, so it gets the normal theme.
      if (this.selectedCategory instanceof KidsTab) {
         themeId = ThemeId.KIDS;
      } else {
         themeId = ThemeId.NORMAL;
      }

      this.setThemeId(themeId);
      // The theme id is read back through the getter before the explore theme is built from it.
      themeId = this.getThemeId();
      this.homeTheme = (new app.theme4.ThemeFactory(themeId)).getExploreTheme();
      ExploreTheme createdTheme = this.homeTheme;
      ExploreTheme theme = createdTheme;
      if (createdTheme == null) {
         Intrinsics.throwUninitializedPropertyAccessException("homeTheme");
         theme = null;
      }

      // applyTheme receives the freshly built theme; the null branch above can only throw.
      this.applyTheme(theme);
   }

   @Override
   public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      super.onCreateOptionsMenu(menu, inflater);
      // The menu is cleared first, so only the items inflated below remain, whatever super or an
      // earlier pass added.
      menu.clear();
      // The kids theme uses its own menu resource; every other theme id uses the standard home
      // menu.
      switch(this.getThemeId()) {
      case KIDS:
         inflater.inflate(R.menu.menu_home_kids, menu);
         break;
      default:
         inflater.inflate(R.menu.menu_home, menu);
      }

      MenuItem filterItem = menu.findItem(R.id.action_filter);
      Boolean filterVisible;
      // The filter action is visible only for a pinned category; with no category it is hidden.
      if (this.selectedCategory != null) {
         filterVisible = this.selectedCategory.isPinned();
      } else {
         filterVisible = false;
      }

      Intrinsics.checkNotNull(filterVisible);
      filterItem.setVisible(filterVisible);
      // Further menu setup runs only when either menu flag is on.
      if (this.isMenuEnabled() || this.isAltMenuEnabled()) {
         this.setUpMenuItems(menu);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Selecting the filter still falls through to super, whose result is returned.
      if (item.getItemId() == R.id.action_filter) {
         this.showFilterDialog();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      Fragment parent = this.getParentFragment();
      // The theme is pushed to the parent only when the parent is a HomeFragment; other parents
      // get nothing.
      boolean isHomeFragment = parent instanceof HomeFragment;
      HomeFragment homeFragment;
      if (isHomeFragment) {
         homeFragment = (HomeFragment)parent;
      } else {
         homeFragment = null;
      }

      if (homeFragment != null) {
         ExploreTheme currentTheme = this.homeTheme;
         ExploreTheme theme = currentTheme;
         if (currentTheme == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeTheme");
            theme = null;
         }

         homeFragment.setHomeTheme(theme);
      }

   }

   public final void showFilterDialog() {
      Collection<Genre> availableGenres = this.getGenres();
      // With null or empty genres the method does nothing: no dialog is shown and no open event is
      // sent.
      if (availableGenres != null && !availableGenres.isEmpty()) {
         GenreFilterDialog dialog = null;
         Context context = this.getContext();
         // Without a context no dialog is built, but the open event at the end is still sent.
         if (context != null) {
            MessagesContract messages = this.getMessages();
            List<Genre> genreList = this.getGenres();
            Intrinsics.checkNotNull(genreList);
            // The selection starts empty every time the dialog opens; earlier choices are not
            // preselected.
            ArrayList<String> selectedGenres = new ArrayList<>();
            ThemeId themeId = this.getThemeId();
            dialog = new GenreFilterDialog(context, messages, genreList, selectedGenres, themeId);
         }

         if (dialog != null) {
            dialog.setListener(new GenreFilterListener() {
               @Override
               public void onFiltersApplied(List<String> genres) {
                  Intrinsics.checkNotNullParameter(genres, "genres");
                  // An empty selection is ignored; a non-empty one is tracked, saved as genre ids
                  // and then navigated to.
                  if (!genres.isEmpty()) {
                     HomeFilterFragment.this.trackFilterSubmit();
                     HomeFilterFragment.this.getGenreSelection().setGenreIds(TypeIntrinsics.asMutableList(genres));
                     CatalogNavigator navigator = CatalogNavigator.INSTANCE;
                     String title = "";
                     TabItem category = HomeFilterFragment.this.selectedCategory;
                     String categoryName = null;
                     if (category != null) {
                        categoryName = category.getName();
                     }

                     // A category name is required here; without a selected category this throws
                     // before navigating.
                     Intrinsics.checkNotNull(categoryName);
                     boolean layoutName = HomeFilterFragment.this.getLayoutName();
                     int layoutIndex = HomeFilterFragment.this.getLayoutIndex();
                     ThemeId themeId = HomeFilterFragment.this.getThemeId();
                     NavController navController = FragmentKt.findNavController(HomeFilterFragment.this);
                     boolean lastOption = false;
                     // mask of the trailing parameters left at their defaults
                     int defaultsMask = 768;
                     // The title is empty, the source string is "filter", and the nav controller
                     // comes from this fragment.
                     CatalogNavigator.navigateToCatalog$default(navigator, title, categoryName, "filter", layoutIndex, layoutName, false, navController, themeId, null, lastOption, defaultsMask, (Object)null);
                  }

               }
            });
         }

         if (dialog != null) {
            dialog.show();
         }

         this.trackFilterOpen();
      }
   }
}
