/*
 * Builds argument bundles and navigates through a NavController to two catalog destinations: a
 * feed-based catalog and a module catalog described by a LayoutCTA. The KEY_ constants are the
 * bundle keys that both sides share, and the getters expose them to the code that reads the
 * bundle. The $default variants fill in trailing optional arguments from a bit mask and then
 * delegate to the full methods. The INSTANCE singleton holds no state, so calls can be made from
 * anywhere.
 */
package app.catalog3;

import android.os.Bundle;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;
import app.theme.ThemeFactory;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutCTA;

public final class CatalogNavigator {
    public static final String KEY_CHANNEL = "ARGUMENT_KEY_CHANNEL";
    public static final String KEY_FRENCH_FLAG = "ARGUMENT_KEY_FRENCH_FLAG";
    public static final String KEY_IS_BRAND = "ARGUMENT_KEY_IS_BRAND";
    public static final String KEY_ORIGIN = "ARGUMENT_KEY_ORIGIN";
    public static final String KEY_SECTION_INDEX = "ARGUMENT_KEY_SECTION_INDEX";
    public static final String KEY_SECTION_TITLE = "ARGUMENT_KEY_SECTION_TITLE";
    public static final String KEY_SUB_NAME = "ARGUMENT_KEY_SUB_NAME";
    public static final String KEY_URL = "ARGUMENT_KEY_URL";
    public static final CatalogNavigator INSTANCE = new CatalogNavigator();

    // Substitutes the default values for the arguments whose bits are set in the mask.
    public static void navigateToCatalog$default(CatalogNavigator catalogNavigator, String feedUrl, String titleSection, String origin, int sectionIndex, boolean frenchFlag, boolean channel, NavController navController, ThemeFactory.ThemeId themeId, String subName, boolean isBrand, int mask, Object marker) {
        // Bit 128 selects the default theme NORMAL, bit 256 a null subName and bit 512 an isBrand
        // of false; lower bits are ignored, so the first seven arguments are always passed
        // through. For mask 384, themeId becomes NORMAL and subName becomes null, while isBrand
        // keeps the given value.
        catalogNavigator.navigateToCatalog(feedUrl, titleSection, origin, sectionIndex, frenchFlag, channel, navController, (mask & 128) != 0 ? ThemeFactory.ThemeId.NORMAL : themeId, (mask & 256) != 0 ? null : subName, (mask & 512) != 0 ? false : isBrand);
    }

    // Substitutes the default values for the arguments whose bits are set in the mask.
    public static void navigateToModuleCatalog$default(CatalogNavigator catalogNavigator, LayoutCTA layoutCTA, String title, NavController navController, boolean frenchFlag, ThemeFactory.ThemeId themeId, int mask, Object marker) {
        // Bit 8 defaults frenchFlag to false and bit 16 defaults themeId to NORMAL, so mask 24
        // replaces both.
        if ((mask & 8) != 0) {
            frenchFlag = false;
        }
        if ((mask & 16) != 0) {
            themeId = ThemeFactory.ThemeId.NORMAL;
        }
        catalogNavigator.navigateToModuleCatalog(layoutCTA, title, navController, frenchFlag, themeId);
    }

    public final String getChannelKey() {
        return KEY_CHANNEL;
    }

    public final String getFrenchFlagKey() {
        return KEY_FRENCH_FLAG;
    }

    public final String getIsBrandKey() {
        return KEY_IS_BRAND;
    }

    public final String getOriginKey() {
        return KEY_ORIGIN;
    }

    public final String getSectionIndexKey() {
        return KEY_SECTION_INDEX;
    }

    public final String getSectionTitleKey() {
        return KEY_SECTION_TITLE;
    }

    public final String getSubNameKey() {
        return KEY_SUB_NAME;
    }

    public final String getUrlKey() {
        return KEY_URL;
    }

    public final void navigateToCatalog(String feedUrl, String titleSection, String origin, int sectionIndex, boolean frenchFlag, boolean channel, NavController navController, ThemeFactory.ThemeId themeId, String subName, boolean isBrand) {
        // These checks throw before any bundle is built, so a null required argument never leads
        // to a partial navigation; subName is the only nullable object argument.
        Intrinsics.checkNotNullParameter(feedUrl, "feedUrl");
        Intrinsics.checkNotNullParameter(titleSection, "titleSection");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, feedUrl);
        bundle.putString(KEY_SECTION_TITLE, titleSection);
        bundle.putString(KEY_ORIGIN, origin);
        bundle.putBoolean(KEY_FRENCH_FLAG, frenchFlag);
        bundle.putBoolean(KEY_CHANNEL, channel);
        bundle.putBoolean(KEY_IS_BRAND, isBrand);
        bundle.putInt(KEY_SECTION_INDEX, sectionIndex);
        // The theme is stored as a Serializable under "theme_id". The module route stores the
        // theme's name as a String under the same key, so the receiving screen must read it with
        // the matching type.
        bundle.putSerializable("theme_id", themeId);
        // When subName is null, the key is left out entirely rather than stored as null, so
        // readers see it as absent.
        if (subName != null) {
            bundle.putString(KEY_SUB_NAME, subName);
        }
        navController.navigate(R.id.actionToCatalog, bundle);
    }

    public final void navigateToModuleCatalog(LayoutCTA item, String title, NavController navController, boolean frenchFlag, ThemeFactory.ThemeId themeId) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SECTION_TITLE, title);
        // Only the title and the French flag use the shared KEY_ constants here; the module fields
        // use literal keys that the destination must read with the same spelling, and no URL,
        // origin or section index is passed on this route.
        bundle.putLong("ARGUMENT_KEY_MODULE_ID", item.getModuleId());
        bundle.putString("ARGUMENT_KEY_FILTERS", item.getFilter());
        bundle.putString("ARGUMENT_KEY_PAGE_SLUG", item.getPageSlug());
        bundle.putString("ARGUMENT_KEY_X_TOKEN", item.getXToken());
        bundle.putString("ARGUMENT_KEY_X_QUERY", item.getXQuery());
        bundle.putBoolean(KEY_FRENCH_FLAG, frenchFlag);
        bundle.putString("theme_id", themeId.name());
        navController.navigate(R.id.action_to_module_catalog, bundle);
    }
}
