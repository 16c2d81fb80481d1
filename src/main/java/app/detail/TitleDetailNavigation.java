/*
 * Builds the argument Bundle for the title detail destination and navigates there through a
 * NavController. Each navigate method takes a catalog title (BasicTitle or LayoutTitle) and picks
 * a thumbnail URL when none is given. It also chooses the add-on content, then passes everything
 * through the mask-based buildArguments, which forwards to the instance buildArguments that writes
 * each value under its key. The key constants are the contract with whatever reads the Bundle, so
 * renaming one breaks that lookup. The class holds no mutable state and is used through the single
 * INSTANCE.
 */
package app.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.navigation.NavController;

import app.home2.ModuleListHolder;
import app.theme.ThemeFactory;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;
import com.fenvatix.sdk.utils.DeviceUtils;
import com.fenvatix.sdk.utils.PegContentUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class TitleDetailNavigation {
    /**
     * Every method reads only its arguments and the constants, so sharing this one instance
     * carries no state between calls.
     */
    public static final TitleDetailNavigation INSTANCE = new TitleDetailNavigation();

    /**
     * Each value is a Bundle key that the reading side must match exactly, so change these strings
     * only together with every reader.
     */
    public static final String KEY_TITLE = "ARGUMENT_KEY_TITLE";
    public static final String KEY_TITLE_NAME = "ARGUMENT_KEY_TITLE_NAME";
    public static final String KEY_TITLE_IMAGE = "ARGUMENT_KEY_TITLE_IMAGE";
    public static final String KEY_MODULE_ID = "ARGUMENT_KEY_MODULE_ID";
    public static final String KEY_OPEN_TRAILER = "ARGUMENT_OPEN_TRAILER";
    public static final String KEY_OPEN_CONTENT = "ARGUMENT_OPEN_CONTENT";
    public static final String KEY_OPEN_SEASON = "ARGUMENT_OPEN_SEASON";
    public static final String KEY_OPEN_EPISODE = "ARGUMENT_OPEN_EPISODE";
    public static final String KEY_ADDON_CONTENT = "ARGUMENT_ADDON_CONTENT";
    public static final String KEY_CALLER_MODULE_NAME = "ARGUMENT_CALLER_MODULE_NAME";
    public static final String KEY_SWITCH_TITLE_DETAIL = "SWITCH_TITLE_DETAIL";
    public static final String KEY_ADD_TO_MY_LIST = "ADD_TO_MY_LIST";

    /** The same keys under the names the player's trailer screen (TrailerFragment) reads. */
    public static final String switchTitleDetailKey = KEY_SWITCH_TITLE_DETAIL;
    public static final String titleKey = KEY_TITLE;
    public static final String titleNameKey = KEY_TITLE_NAME;
    public static final String titleImageKey = KEY_TITLE_IMAGE;

    /**
     * The getters return the same constants as the static fields, for callers that go through
     * INSTANCE rather than the fields.
     */
    public final String getTitleKey() {
        return KEY_TITLE;
    }

    public final String getTitleNameKey() {
        return KEY_TITLE_NAME;
    }

    public final String getTitleImageKey() {
        return KEY_TITLE_IMAGE;
    }

    public final String getModuleIdKey() {
        return KEY_MODULE_ID;
    }

    public final String getOpenTrailerKey() {
        return KEY_OPEN_TRAILER;
    }

    public final String getOpenContentKey() {
        return KEY_OPEN_CONTENT;
    }

    public final String getOpenSeasonKey() {
        return KEY_OPEN_SEASON;
    }

    public final String getAddonContentKey() {
        return KEY_ADDON_CONTENT;
    }

    public final String getCallerModuleNameKey() {
        return KEY_CALLER_MODULE_NAME;
    }

    public final String getOpenEpisodeKey() {
        return KEY_OPEN_EPISODE;
    }

    public final String getSwitchTitleDetailKey() {
        return KEY_SWITCH_TITLE_DETAIL;
    }

    public final String getAddToMyListKey() {
        return KEY_ADD_TO_MY_LIST;
    }

    /**
     * Writes all twelve values under their keys, with the theme stored under the literal key
     * theme_id rather than a constant. Only id and themeId are checked for null. A null name,
     * image, module id, add-on content or tab name is stored as null, and season and episode are
     * stored as given.
     */
    public final Bundle buildArguments(String id, String imageTitle, String thumbnailUrl, String moduleId, boolean openTrailer, boolean openContent, int openSeason, int openEpisode, ThemeFactory.ThemeId themeId, boolean addToMyList, String addonContent, String tabName) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        Bundle argsBundle = new Bundle();
        argsBundle.putString(KEY_TITLE, id);
        argsBundle.putString(KEY_TITLE_NAME, imageTitle);
        argsBundle.putString(KEY_TITLE_IMAGE, thumbnailUrl);
        argsBundle.putString(KEY_MODULE_ID, moduleId);
        argsBundle.putBoolean(KEY_OPEN_TRAILER, openTrailer);
        argsBundle.putBoolean(KEY_OPEN_CONTENT, openContent);
        argsBundle.putInt(KEY_OPEN_SEASON, openSeason);
        argsBundle.putInt(KEY_OPEN_EPISODE, openEpisode);
        argsBundle.putSerializable("theme_id", themeId);
        argsBundle.putBoolean(KEY_ADD_TO_MY_LIST, addToMyList);
        argsBundle.putString(KEY_ADDON_CONTENT, addonContent);
        argsBundle.putString(KEY_CALLER_MODULE_NAME, tabName);
        return argsBundle;
    }

    // Fills in default arguments for the parameters whose bit is set in the mask.
    public static Bundle buildArguments(TitleDetailNavigation titleDetailNavigation, String title, String imageTitle, String thumbnailUrl, String moduleId, boolean openTrailer, boolean openContent, int openSeason, int openEpisode, ThemeFactory.ThemeId themeId, boolean addToMyList, String addonContent, String tabName, int i, Object obj) {
        // Bit 1 (the title id) has no default. Bits 2, 4 and 8 set name, image and module id to an
        // empty string, 16 and 32 set the flags to false, and 64 and 128 set season and episode to
        // 0. Bit 256 sets the theme to NORMAL, 512 sets addToMyList to false, and 1024/2048 set
        // add-on content and tab name to null. A mask of 512, as both navigate methods pass, keeps
        // every argument except addToMyList.
        return titleDetailNavigation.buildArguments(title, (i & 2) != 0 ? "" : imageTitle, (i & 4) != 0 ? "" : thumbnailUrl, (i & 8) == 0 ? moduleId : "", (i & 16) != 0 ? false : openTrailer, (i & 32) != 0 ? false : openContent, (i & 64) != 0 ? 0 : openSeason, (i & 128) != 0 ? 0 : openEpisode, (i & 256) != 0 ? ThemeFactory.ThemeId.NORMAL : themeId, (i & 512) == 0 ? addToMyList : false, (i & 1024) != 0 ? null : addonContent, (i & 2048) == 0 ? tabName : null);
    }

    /**
     * Returns an empty string for a null title. A tablet looks for the DHE image and a phone for
     * PST. When that lookup fails, the DHE URL's size segment is rewritten, so a URL ending
     * 1536x614-DHE.jpg becomes one ending 474x677-PST.jpg, and a URL without that exact segment
     * comes back unchanged.
     */
    public final String getThumbnailUrl(Context context, BasicTitle title) {
        BasicTitle.Thumbnail thumbnail;
        String str = "";
        if (title != null) {
            // The Boolean from DeviceUtils is null-checked before unboxing, so a null result fails
            // here with a message naming isTablet(context).
            Boolean isTablet = DeviceUtils.isTablet(context);
            Intrinsics.checkNotNullExpressionValue(isTablet, "isTablet(context)");
            if (isTablet) {
                thumbnail = PegContentUtils.findThumbnail("DHE", title.getThumbnails());
            } else {
                thumbnail = PegContentUtils.findThumbnail("PST", title.getThumbnails());
            }
            // On a tablet the first lookup already asked for DHE, so a miss there means this
            // fallback finds nothing either and the result stays empty.
            if (thumbnail == null) {
                // Fall back to the landscape image, rewriting its URL to the poster size.
                BasicTitle.Thumbnail dheThumbnail = PegContentUtils.findThumbnail("DHE", title.getThumbnails());
                if (dheThumbnail != null) {
                    String url = dheThumbnail.getUrl();
                    // A DHE image with a null URL throws here rather than yielding an empty
                    // string.
                    Intrinsics.checkNotNull(url);
                    str = StringsKt.replace(url, "1536x614-DHE", "474x677-PST", false);
                }
            } else {
                str = thumbnail.getUrl();
            }
        }
        return str;
    }

    /**
     * Follows the same scheme as getThumbnailUrl, but reads the LayoutTitle's images by key. A
     * tablet uses DMHE; a phone uses landscape_poster_v1 when moduleType equals the LANDSCAPE key
     * and PST otherwise, including when moduleType is null. The fallback rewrites 1536x613-DMHE to
     * 474x677-PST.
     */
    public final String getLayoutThumbnailUrl(Context context, LayoutTitle title, String moduleType) {
        BasicTitle.Thumbnail thumbnail;
        String str = "";
        if (title != null) {
            Boolean isTablet = DeviceUtils.isTablet(context);
            Intrinsics.checkNotNullExpressionValue(isTablet, "isTablet(context)");
            if (isTablet) {
                thumbnail = title.getImage("DMHE");
            } else {
                thumbnail = title.getImage(moduleType != null && Intrinsics.areEqual(ModuleListHolder.LANDSCAPE.getKey(), moduleType) ? "landscape_poster_v1" : "PST");
            }
            if (thumbnail == null) {
                // Fall back to the landscape image, rewriting its URL to the poster size.
                BasicTitle.Thumbnail dheThumbnail = title.getImage("DMHE");
                if (dheThumbnail != null) {
                    String url = dheThumbnail.getUrl();
                    Intrinsics.checkNotNull(url);
                    str = StringsKt.replace(url, "1536x613-DMHE", "474x677-PST", false);
                }
            } else {
                str = thumbnail.getUrl();
            }
        }
        return str;
    }

    // Fills in default arguments for the parameters whose bit is set in the mask.
    public static void navigateToDetail(TitleDetailNavigation titleDetailNavigation, Context context, BasicTitle startTitle, String imageId, String string, boolean openTrailer, boolean openContent, int openSeason, int openEpisode, NavController navController, ThemeFactory.ThemeId themeId, String string2, String string3, int i, Object obj) {
        // Bits 4 and 8 default the image URL to null and the module id to empty, bits 16 to 128
        // cover the flags and numbers, 512 the theme, and 1024/2048 the two trailing strings.
        // Context, title and navController (bit 256) get no default. A null image URL then makes
        // the instance method look up a thumbnail itself.
        titleDetailNavigation.navigateToDetail(context, startTitle, (i & 4) != 0 ? null : imageId, (i & 8) != 0 ? "" : string, (i & 16) != 0 ? false : openTrailer, (i & 32) != 0 ? false : openContent, (i & 64) != 0 ? 0 : openSeason, (i & 128) != 0 ? 0 : openEpisode, navController, (i & 512) != 0 ? ThemeFactory.ThemeId.NORMAL : themeId, (i & 1024) != 0 ? null : string2, (i & 2048) != 0 ? null : string3);
    }

    public final void navigateToDetail(Context context, BasicTitle startTitle, String imageUrl, String moduleId, boolean openTrailer, boolean openContent, int openSeason, int openEpisode, NavController navController, ThemeFactory.ThemeId themeId, String addonContentTmo, String tabName) {
        String thumbnail;
        Intrinsics.checkNotNullParameter(startTitle, "startTitle");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        // Only a null image URL triggers the lookup, so a caller's empty string is passed through
        // unchanged as the image.
        thumbnail = imageUrl == null ? getThumbnailUrl(context, startTitle) : imageUrl;
        // Add-on content from the title takes precedence; addonContentTmo is used only when the
        // title has none.
        String addonContent = startTitle.getAddonContent();
        // Mask 512 forces addToMyList to false, matching the false already passed; every other
        // argument goes through as given.
        Bundle bundleBuildArguments = buildArguments(this, startTitle.getId().toString(), startTitle.getTitle(), thumbnail, moduleId, openTrailer, openContent, openSeason, openEpisode, themeId, false, addonContent == null ? addonContentTmo : addonContent, tabName, 512, null);
        int action = R.id.actionToDetail;
        // NavController throws if the current destination has no actionToDetail action, so this
        // must be called from a destination that defines it.
        navController.navigate(action, bundleBuildArguments);
    }

    // Fills in default arguments for the parameters whose bit is set in the mask.
    public static void navigateToLayoutDetail(TitleDetailNavigation titleDetailNavigation, Context context, LayoutTitle startTitle, String imageUrl, String string, boolean openTrailer, boolean openContent, int openSeason, int openEpisode, NavController navController, ThemeFactory.ThemeId themeId, String moduleType, String string2, int i, Object obj) {
        // Uses the same bit layout as navigateToDetail, except bit 1024 now defaults moduleType to
        // null, which makes a phone choose the PST image.
        titleDetailNavigation.navigateToLayoutDetail(context, startTitle, (i & 4) != 0 ? null : imageUrl, (i & 8) != 0 ? "" : string, (i & 16) != 0 ? false : openTrailer, (i & 32) != 0 ? false : openContent, (i & 64) != 0 ? 0 : openSeason, (i & 128) != 0 ? 0 : openEpisode, navController, (i & 512) != 0 ? ThemeFactory.ThemeId.NORMAL : themeId, (i & 1024) != 0 ? null : moduleType, (i & 2048) != 0 ? null : string2);
    }

    public final void navigateToLayoutDetail(Context context, LayoutTitle startTitle, String imageUrl, String moduleId, boolean openTrailer, boolean openContent, int openSeason, int openEpisode, NavController navController, ThemeFactory.ThemeId themeId, String moduleType, String tabName) {
        String layoutThumbnailUrl;
        Intrinsics.checkNotNullParameter(startTitle, "startTitle");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        layoutThumbnailUrl = imageUrl == null ? getLayoutThumbnailUrl(context, startTitle, moduleType) : imageUrl;
        // Unlike navigateToDetail, there is no caller-supplied fallback for add-on content; the
        // title's value, possibly null, is stored directly.
        Bundle bundleBuildArguments = buildArguments(this, String.valueOf(startTitle.getId()), startTitle.getTitle(), layoutThumbnailUrl, moduleId, openTrailer, openContent, openSeason, openEpisode, themeId, false, startTitle.getAddonContent(), tabName, 512, null);
        int action = R.id.actionToDetail;
        navController.navigate(action, bundleBuildArguments);
    }
}
