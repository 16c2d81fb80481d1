/*
 * Routes an incoming link to a screen and then closes the hosting activity. Links enter through
 * routeIntent (the intent's URI) or routeFromBundle (launch extras). A URI on the configured
 * OneLink or local host is parsed by its segments; anything else is routed by the push type the
 * DeepLinkHandler reads. Known sections become a Destination, and dispatch runs the RouteHandler
 * keyed by that destination's value. An unknown first segment goes to a settings section or to the
 * handler's channel request, whose callback re-enters routing with the resolve or launch flag set.
 * The router is also the handler's DeepLinkView, so its navigation callbacks end by finishing the
 * activity.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.account.login.AppRestarter;
import app.channel.Channel;
import app.deeplink2.EpisodeIdLinkHandler;
import app.deeplink3.DeepLinkNavigator;
import app.dialogs.MessagesContract;
import app.manager.UserApi;
import app.payment.PaymentLauncher;
import app.resources2.SdkFacade;
import app.settings.SettingsSection;
import app.signup.SignUpNavigator;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.webapp.DeepLinkWebActivity;
import entitlement.EntitlementManager;
import login.LoginNavigator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeepLinkRouter implements DeepLinkView {

    /**
     * Exposes the mutable static keys, and each getter reads its field at call time, so
     * reassigning a static changes what callers see; getDeepLinkExtraKey returns the same field as
     * getAppLaunchKey.
     */
    public static final class Companion {
        public Companion() {
        }

        public final String getAppLaunchKey() {
            return DeepLinkRouter.appLaunchKey;
        }

        public final String getUriKey() {
            return DeepLinkRouter.uriKey;
        }

        public final String getLocalUrlPrefix() {
            return DeepLinkRouter.localUrlPrefix;
        }

        public final String getCriclifePath() {
            return DeepLinkRouter.criclifePath;
        }

        public final String getDeepLinkExtraKey() {
            return DeepLinkRouter.appLaunchKey;
        }
    }

    /**
     * Push types that the DeepLinkHandler reads from a bundle, an intent or OneLink segments.
     * routeFromExtras and routeFromIntent branch on them, and DEEP_LINK or an unrecognised type
     * leads to no navigation there.
     */
    public enum LinkType {
        PUSH_URL("push_url"),
        TRAILER_URL("trailer_url"),
        MOVIE_URL("movie_url"),
        EPISODE_URL("episode_url"),
        DOWNLOAD_URL("download_url"),
        DEEP_LINK("deeplink");

        private String value;

        LinkType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }

        public final void setValue(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.value = str;
        }
    }

    /**
     * Sections a link can name. getValue is both the string findByValue matches and the key
     * dispatch uses to pick a RouteHandler, so changing a value changes both lookups at once.
     */
    public enum Destination {
        SETTINGS("settings"),
        AFFILIATE("affiliate"),
        REGISTER("registration"),
        ARABIC("arabic"),
        LOGIN("login"),
        MOVIES("movies"),
        SERIES("series"),
        URDU("urdu"),
        GENRE("genre"),
        RESETPASS("forgot-password"),
        KIDS("kids"),
        HOME("com"),
        CHANNEL("channel"),
        CHANNELS("channels"),
        HOME_ONELINK("homepage"),
        SIGNUP_ONELINK("signup"),
        START("start"),
        PAYMENT("payment"),
        LANDING("landing"),
        WATCH_TRAILER("watch_trailer"),
        WATCH_MOVIE("watch_movie"),
        WATCH_EPISODE("watch_episode"),
        WATCH_ONELINK_EPISODE("watch_onelink_episode"),
        LIVE("live"),
        SPORTS("sports"),
        EVISION("evision");

        public static final Companion Companion = new Companion();

        private String value;

        public static final class Companion {
            public Companion() {
            }

            // Case-insensitive lookup of a destination by its path value
            public final Destination findByValue(String value) {
                // A null value returns null; otherwise the first constant in declaration order
                // whose value matches wins, so "Movies" finds MOVIES.
                if (value != null) {
                    for (Destination destination : Destination.values()) {
                        if (StringsKt.equals(destination.getValue(), value, true)) {
                            return destination;
                        }
                    }
                }
                return null;
            }
        }

        Destination(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }

        /**
         * Setting a value retargets both findByValue and the handler lookup for this constant
         * across the whole process.
         */
        public final void setValue(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.value = str;
        }
    }

    /**
     * The setting that puts this machine's host in place of the OneLink and the local link hosts
     * (and in localUrlPrefix): a link that comes in an intent is then read as a OneLink, one in the
     * launch extras as a local link.
     */
    public static final String HOST_PROPERTY = "shoq.deeplink.host";

    /**
     * Extras key under which DeepLinkLauncher looks for a launch link; QUESTIONNAIRE_DEEP_LINK
     * holds the same string.
     */
    public static String appLaunchKey = "AppLaunchDeepLink";

    public static String criclifePath = "criclife";

    public static String deepLinkKey = "DeepLink";

    public static String localUrlPrefix = "https://" + System.getProperty(HOST_PROPERTY, "app.localhost.example") + "/local?path=";

    public static String uriKey = "URI";

    public final Context context;
    public final SdkFacade config;

    /**
     * Compared with the host of a launch-extras URI in routeFromBundle; a match sends the link
     * down the path-segment route.
     */
    public final String localHost;

    /**
     * Read only by routeFallback, where any value other than NOT_LOGGED_IN, null included, picks
     * the movies screen over an app restart.
     */
    public final UserApi.UserStatus loginState;

    public MessagesContract navigator;

    /**
     * Compared with the host of an intent URI in routeIntent; a match sends the link down the
     * OneLink route.
     */
    public final String onelinkHost;

    public final DeepLinkHandler resolver;

    public EntitlementManager tracker;

    public static final Companion companion = new Companion();

    /**
     * Computed once from the initial prefix and path, so later changes to localUrlPrefix or
     * criclifePath do not update it; with the defaults it ends in "?path=criclife".
     */
    public static String criclifeUrl = localUrlPrefix + criclifePath;

    /**
     * The questionnaire's argument that holds the link to open after it (the launch extras' key,
     * under which the add-on's thank-you hands it too).
     */
    public static final String QUESTIONNAIRE_DEEP_LINK = "AppLaunchDeepLink";

    /**
     * The local link prefix under the names that the payment and the thank-you screens use (an
     * add-on's or a section's name follows it).
     */
    public static String localUrlPrefix() {
        return localUrlPrefix;
    }

    public static String getDeepLinkPrefix() {
        return localUrlPrefix;
    }

    public static String addonPrefix() {
        return localUrlPrefix;
    }

    /**
     * The add-on whose link the payment's title prefers: the one this router names (criclife).
     */
    public static String preferredAddonName() {
        return criclifePath;
    }

    /**
     * Host properties are read once per router. The handler is given this router as its view, so
     * its callbacks navigate through the methods below. A null handler makes every lookup helper
     * return null.
     */
    public DeepLinkRouter(Context context, DeepLinkHandler deepLinkHandler, MessagesContract messagesContract, EntitlementManager entitlementManager, UserApi.UserStatus loginState, SdkFacade sdkFacade) {
        this.context = context;
        this.resolver = deepLinkHandler;
        this.navigator = messagesContract;
        this.tracker = entitlementManager;
        this.loginState = loginState;
        this.config = sdkFacade;
        this.onelinkHost = System.getProperty(HOST_PROPERTY, "brand.onelink.example");
        this.localHost = System.getProperty(HOST_PROPERTY, "app.localhost.example");
        if (deepLinkHandler != null) {
            deepLinkHandler.setView(this);
        }
    }

    public final List<String> getOneLinkSegments(Uri uri) {
        DeepLinkHandler deepLinkHandler = this.resolver;
        if (deepLinkHandler != null) {
            return deepLinkHandler.getChannelSegments(uri);
        }
        return null;
    }

    public final List<String> getPathSegments(Uri uri) {
        DeepLinkHandler deepLinkHandler = this.resolver;
        if (deepLinkHandler != null) {
            return deepLinkHandler.getPathSegments(uri);
        }
        return null;
    }

    public final Uri getUriFromBundle(Bundle bundle) {
        DeepLinkHandler deepLinkHandler = this.resolver;
        if (deepLinkHandler != null) {
            return deepLinkHandler.getUriFromBundle(bundle);
        }
        return null;
    }

    public final Uri getUriFromIntent(Intent intent) {
        DeepLinkHandler deepLinkHandler = this.resolver;
        if (deepLinkHandler != null) {
            return deepLinkHandler.getUriFromIntent(intent);
        }
        return null;
    }

    /**
     * Callback target for a OneLink channel request: routes the reviewed URI again, this time with
     * resolve set to true.
     */
    public final void onOneLinkChannelsReviewed(Uri uri) {
        routeOneLink(getOneLinkSegments(uri), uri, true);
    }

    /**
     * The same for local links, routing again with launch set to true.
     */
    public final void onLocalChannelsReviewed(Uri uri) {
        routeByPath(getPathSegments(uri), uri, true);
    }

    /**
     * True exactly when the handler finds a URI in the intent; with no handler it is always false.
     */
    public final boolean hasDeepLink(Intent intent) {
        DeepLinkHandler deepLinkHandler = this.resolver;
        return (deepLinkHandler != null ? deepLinkHandler.getUriFromIntent(intent) : null) != null;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Every callback from here to showUpgrade ends with finish, so the hosting activity closes
     * once a route is acted on.
     */
    @Override
    public void openChannel(String url, boolean isDeepLink) {
        DeepLinkWebActivity.INSTANCE.start(this.context, url, isDeepLink);
        finish();
    }

    @Override
    public void openDeepLink(Uri uri) {
        SignUpNavigator.INSTANCE.openSignUpIfAvailable(this.context, this.navigator, this.tracker, "", uri);
        finish();
    }

    @Override
    public void openPage(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        DeepLinkNavigator.INSTANCE.openSection(this.context, title, null);
        finish();
    }

    /**
     * Starts the main activity with R.id.account and the given section id; settings sections,
     * downloads included, open through here.
     */
    public void openSection(int rHandle) {
        DeepLinkNavigator.startMainActivity$default(DeepLinkNavigator.INSTANCE, this.context, Integer.valueOf(R.id.account), Integer.valueOf(rHandle), null, null, null, null, 120, null);
        finish();
    }

    @Override
    public void openSeries(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        DeepLinkNavigator.INSTANCE.openTitleDetails(this.context, title);
        finish();
    }

    @Override
    public void openUrl(Uri uri) {
        // Reads the t and username query parameters, both null for a null URI, and hands them to
        // token login.
        String queryParameter = uri != null ? uri.getQueryParameter("t") : null;
        String queryParameter2 = uri != null ? uri.getQueryParameter("username") : null;
        LoginNavigator.INSTANCE.startLoginWithToken(this.context, queryParameter, queryParameter2);
        finish();
    }

    @Override
    public void playEpisode(String title, int sNum, int epNum) {
        Intrinsics.checkNotNullParameter(title, "title");
        DeepLinkNavigator.INSTANCE.openTitleAtPosition(this.context, title, sNum, epNum);
        finish();
    }

    @Override
    public void sendToDetail(String title, boolean needLogin) {
        Intrinsics.checkNotNullParameter(title, "title");
        DeepLinkNavigator.INSTANCE.openTitle(this.context, title, needLogin);
        finish();
    }

    @Override
    public void setChannel(Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        DeepLinkNavigator.INSTANCE.openChannel(this.context, channel);
        finish();
    }

    @Override
    public void showError() {
        DeepLinkNavigator.startMainActivity$default(DeepLinkNavigator.INSTANCE, this.context, Integer.valueOf(R.id.account), null, null, null, null, null, 124, null);
        finish();
    }

    @Override
    public void showHome() {
        AppRestarter.restartApp$default(AppRestarter.INSTANCE, this.context, null, 2, null);
        finish();
    }

    @Override
    public void showLogin() {
        DeepLinkNavigator.startMainActivity$default(DeepLinkNavigator.INSTANCE, this.context, Integer.valueOf(R.id.channels), null, null, null, null, null, 124, null);
        finish();
    }

    @Override
    public void showLoading() {
        DeepLinkNavigator.startMainActivity$default(DeepLinkNavigator.INSTANCE, this.context, Integer.valueOf(R.id.live), null, null, null, null, null, 124, null);
        finish();
    }

    @Override
    public void showMessage(Integer title, String message) {
        // A null message becomes an empty string; with no context nothing is shown, yet finish
        // still runs.
        if (message != null) {
            Context context = this.context;
            if (context != null) {
                DeepLinkNavigator.INSTANCE.showMessage(context, title, message);
            }
        } else {
            Context context2 = this.context;
            if (context2 != null) {
                DeepLinkNavigator.INSTANCE.showMessage(context2, title, "");
            }
        }
        finish();
    }

    @Override
    public void showMovies() {
        DeepLinkNavigator.startMainActivity$default(DeepLinkNavigator.INSTANCE, this.context, null, null, null, null, null, null, 126, null);
        finish();
    }

    @Override
    public void showSignIn() {
        LoginNavigator.startLogin$default(LoginNavigator.INSTANCE, this.context, null, 2, null);
        finish();
    }

    @Override
    public void showUpgrade() {
        PaymentLauncher.launchPaymentActivityDefaults$default(PaymentLauncher.INSTANCE, this.context, null, null, null, false, false, 62, null);
        finish();
    }

    /**
     * Routes a local link. A path section that names a Destination is dispatched without extras;
     * otherwise the first path segment is tried as a settings section and then as a channel name.
     */
    public final void routeByPath(List<String> segments, final Uri uri, boolean launch) {
        String pathSection = null;
        DeepLinkHandler deepLinkHandler = this.resolver;
        if (deepLinkHandler != null) {
            pathSection = deepLinkHandler.getPathSection(uri, launch);
        }
        Destination byValue = Destination.Companion.findByValue(pathSection);
        if (byValue != null) {
            dispatch(byValue, uri, segments, null);
            return;
        }

        List<String> pathSegments = getPathSegments(uri);
        if (pathSegments != null) {
            String str = pathSegments.get(0);
            if (str != null) {
                SettingsSection byValue2 = SettingsSection.Companion.findByDeepLinkName(str);
                if (byValue2 != null) {
                    openSection(byValue2.getSectionId());
                } else {
                    DeepLinkHandler deepLinkHandler2 = this.resolver;
                    if (deepLinkHandler2 != null) {
                        // The channel request reports back through onLocalChannelsReviewed, which
                        // calls this method again with launch true, so the second pass asks the
                        // handler for the section in launch mode.
                        deepLinkHandler2.requestChannel(false, uri, str, new Function1<Uri, Unit>() {
                            @Override
                            public Unit invoke(Uri reviewedUri) {
                                onLocalChannelsReviewed(reviewedUri);
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Routes a OneLink URI. An EPISODE_URL classification wins over any section the handler finds,
     * so an episode link always plays through WATCH_ONELINK_EPISODE.
     */
    public final void routeOneLink(List<String> segments, final Uri uri, boolean resolve) {
        LinkType pathSection = null;
        DeepLinkHandler deepLinkHandler = this.resolver;
        if (deepLinkHandler != null) {
            pathSection = deepLinkHandler.classifyUrl(segments);
        }
        // Extras are built only for exactly three segments, reading the third as the
        // season/episode code and the second as the playback id; [a, 42, s2e10] gives id 42,
        // season 2, episode 10.
        Bundle bundle =

                segments != null && segments.size() == 3 ? buildExtras(segments.get(2), segments.get(1)) : null;

        Destination byValue = Destination.Companion.findByValue(
                this.resolver != null ? this.resolver.getChannelSection(uri, resolve) : null
        );
        if (pathSection == LinkType.EPISODE_URL) {
            dispatch(Destination.WATCH_ONELINK_EPISODE, uri, segments, bundle);
        } else if (byValue != null) {
            dispatch(byValue, uri, segments, bundle);
        } else {
            // Falls back on the first OneLink segment: a settings section opens directly;
            // otherwise the handler resolves the segment as a channel and calls back through
            // onOneLinkChannelsReviewed.
            List<String> pathSegments = getOneLinkSegments(uri);
            if (pathSegments != null) {
                String str = pathSegments.get(0);
                if (str != null) {
                    SettingsSection byValue2 = SettingsSection.Companion.findByDeepLinkName(str);
                    if (byValue2 != null) {
                        openSection(byValue2.getSectionId());
                    } else if (this.resolver != null) {
                        this.resolver.requestChannel(false, uri, str, new Function1<Uri, Unit>() {
                            @Override
                            public Unit invoke(Uri reviewedUri) {
                                onOneLinkChannelsReviewed(reviewedUri);
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Entry point for launch-extras links: a URI on the local host is routed by path with launch
     * false, and any other URI, or none, by its push type.
     */
    public final void routeFromBundle(Bundle bundle) {
        Uri uriFromBundle = getUriFromBundle(bundle);
        if (Intrinsics.areEqual(uriFromBundle != null ? uriFromBundle.getHost() : null, this.localHost)) {
            routeByPathWithDefaults(this, getPathSegments(uriFromBundle), uriFromBundle, false, 4, null);
        } else {
            routeFromExtras(uriFromBundle, bundle);
        }
    }

    /**
     * PUSH_URL dispatches to whatever section the handler reads from the URI; if that names no
     * Destination, dispatch falls back on the URI itself. The watch types map to fixed
     * destinations with no bundle, and DOWNLOAD_URL opens downloads settings. Any other type does
     * nothing and leaves the activity open.
     */
    public final void routeFromExtras(Uri uri, Bundle bundle) {
        LinkType pushTypeFromBundle = this.resolver != null ? this.resolver.getPushTypeFromBundle(bundle) : null;
        List<String> pathSegments = uri != null ? uri.getPathSegments() : null;
        if (pushTypeFromBundle == LinkType.PUSH_URL) {
            dispatch(Destination.Companion.findByValue(this.resolver != null ? this.resolver.getSectionFromUri(uri) : null), uri, pathSegments, null);
            return;
        }
        if (pushTypeFromBundle == LinkType.MOVIE_URL) {
            dispatch(Destination.WATCH_MOVIE, uri, pathSegments, null);
            return;
        }
        if (pushTypeFromBundle == LinkType.EPISODE_URL) {
            dispatch(Destination.WATCH_EPISODE, uri, pathSegments, null);
        } else if (pushTypeFromBundle == LinkType.TRAILER_URL) {
            dispatch(Destination.WATCH_TRAILER, uri, pathSegments, null);
        } else if (pushTypeFromBundle == LinkType.DOWNLOAD_URL) {
            openSection(SettingsSection.DOWNLOADS_SETTINGS.getSectionId());
        }
    }

    /**
     * Mirrors routeFromExtras for intents, except that the intent's extras go to dispatch as the
     * bundle.
     */
    public final void routeFromIntent(Uri uri, Intent intent) {
        LinkType pushTypeFromIntent = this.resolver != null ? this.resolver.getPushTypeFromIntent(intent) : null;
        Bundle extras = intent != null ? intent.getExtras() : null;
        List<String> pathSegments = uri != null ? uri.getPathSegments() : null;
        if (pushTypeFromIntent == LinkType.PUSH_URL) {
            dispatch(Destination.Companion.findByValue(this.resolver != null ? this.resolver.getSectionFromUri(uri) : null), uri, pathSegments, extras);
            return;
        }
        if (pushTypeFromIntent == LinkType.MOVIE_URL) {
            dispatch(Destination.WATCH_MOVIE, uri, pathSegments, extras);
            return;
        }
        if (pushTypeFromIntent == LinkType.EPISODE_URL) {
            dispatch(Destination.WATCH_EPISODE, uri, pathSegments, extras);
        } else if (pushTypeFromIntent == LinkType.TRAILER_URL) {
            dispatch(Destination.WATCH_TRAILER, uri, pathSegments, extras);
        } else if (pushTypeFromIntent == LinkType.DOWNLOAD_URL) {
            openSection(SettingsSection.DOWNLOADS_SETTINGS.getSectionId());
        }
    }

    // Parses a segment like "s1e3" into season and episode numbers; segments containing "m" yield no extras
    public final Bundle buildExtras(String secondSegment, String playbackId) {
        int episodeNumber = 0;
        if (secondSegment != null && StringsKt.contains(secondSegment, "m", false)) {
            return null;
        }
        // The episode check ignores case, so the segment is split lower-cased: "S1E3" gives 1 and 3.
        String segment = secondSegment != null ? secondSegment.toLowerCase(Locale.ROOT) : null;
        // The season is the text before the first e with the s removed, or 0 when there is no s.
        // For example, "s2e10" gives "2" and "e5" gives 0. "s3", which has no e, keeps the whole
        // segment and gives 3.
        String seasonPart = segment != null ? StringsKt.substringBefore(segment, "e", segment) : null;
        String parseSeasonNumber = (seasonPart == null || !StringsKt.contains(seasonPart, "s", false)) ? "0" : StringsKt.replace(seasonPart, "s", "", false);
        // The episode is the number after the first e, or 0 when there is no e or the rest is not
        // a number. A null segment still yields a bundle with season 0 and episode 0.
        if (segment != null && StringsKt.contains(segment, "e", false)) {
            Integer parsedEpisode = StringsKt.toIntOrNull(StringsKt.substringAfter(segment, "e", segment));
            episodeNumber = parsedEpisode != null ? parsedEpisode : 0;
        }
        Bundle bundle = new Bundle();
        EpisodeIdLinkHandler.Keys keys = EpisodeIdLinkHandler.keys;
        bundle.putString(keys.getIdKey(), playbackId);
        // A season part that is not a number, such as "2x" from "s2xe1", also stores 0.
        Integer parsedSeason = StringsKt.toIntOrNull(parseSeasonNumber);
        bundle.putInt(keys.getSeasonKey(), parsedSeason != null ? parsedSeason : 0);
        bundle.putInt(keys.getEpisodeKey(), episodeNumber);
        return bundle;
    }

    /**
     * A URI with a non-blank host opens in the web activity as a deep link. Without one, the
     * movies screen is shown unless the user is NOT_LOGGED_IN, in which case AppRestarter restarts
     * the app.
     */
    public final void routeFallback(Uri uri) {
        String host;
        boolean hasHost = true;
        if (uri == null || (host = uri.getHost()) == null || StringsKt.isBlank(host)) {
            hasHost = false;
        }
        if (hasHost) {
            openChannel(String.valueOf(uri), true);
        } else if (this.loginState != UserApi.UserStatus.NOT_LOGGED_IN) {
            showMovies();
        } else {
            showHome();
        }
    }

    /**
     * Closes the context only when it is an Activity; otherwise it does nothing.
     */
    public final void finish() {
        Activity activity = this.context instanceof Activity ? (Activity) this.context : null;
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Entry point for intent links: a URI on the OneLink host is routed by segments with resolve
     * false, and any other URI, or none, by the intent's push type.
     */
    public final void routeIntent(Intent intent) {
        Uri uriFromIntent = getUriFromIntent(intent);
        if (Intrinsics.areEqual(uriFromIntent != null ? uriFromIntent.getHost() : null, this.onelinkHost)) {
            routeOneLinkWithDefaults(this, getOneLinkSegments(uriFromIntent), uriFromIntent, false, 4, null);
        } else {
            routeFromIntent(uriFromIntent, intent);
        }
    }

    /**
     * Bit 4 of mask forces launch to false whatever was passed; marker is unused.
     */
    public static void routeByPathWithDefaults(DeepLinkRouter deepLinkRouter, List list, Uri uri, boolean launch, int mask, Object marker) {
        if ((mask & 4) != 0) {
            launch = false;
        }
        deepLinkRouter.routeByPath(list, uri, launch);
    }

    /**
     * Bit 4 of mask forces resolve to false; marker is unused.
     */
    public static void routeOneLinkWithDefaults(DeepLinkRouter deepLinkRouter, List list, Uri uri, boolean resolve, int mask, Object marker) {
        if ((mask & 4) != 0) {
            resolve = false;
        }
        deepLinkRouter.routeOneLink(list, uri, resolve);
    }

    /**
     * A new handler map is built on every call, and the handler learns of the URI before any
     * check. With no segments, only HOME has a route (movies) and everything else falls back. With
     * segments, the campaign is tracked and the handler for the destination's value runs;
     * routeFallback is used when there is no handler or the destination is null.
     */
    public final void dispatch(Destination destination, Uri uri, List<String> segments, Bundle bundle) {
        Map<String, RouteHandler> map = new RouteHandlers(this.resolver, this).createHandlers();

        DeepLinkHandler deepLinkHandler = this.resolver;
        if (deepLinkHandler != null) {
            deepLinkHandler.onNewUri(uri);
        }

        if (!(segments != null && segments.size() > 0)) {
            if (destination == Destination.HOME) {
                showMovies();
            } else {
                routeFallback(uri);
            }
        } else {
            DeepLinkHandler deepLinkHandler2 = this.resolver;
            if (deepLinkHandler2 != null) {
                deepLinkHandler2.trackCampaign(uri);
            }

            RouteHandler route = destination != null ? map.get(destination.getValue()) : null;

            if (route != null) {
                route.handle(uri, segments, bundle);
            } else {
                routeFallback(uri);
            }
        }
    }
}
