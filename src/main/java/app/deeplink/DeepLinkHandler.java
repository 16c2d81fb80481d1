package app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import account.service.PaymentService;
import analytics.screen.DeepLinkEvent;
import app.analytics.AnalyticsTracker;
import app.channel.Channel;
import app.channel.ChannelCallback;
import app.channel.ChannelsSubscriptionResponse;
import app.manager.UserApi;
import app.network.NetworkStatus;
import entitlement.EntitlementManager;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import mvp.BaseView;
import tracking.TrackingPresenter;

/**
 * Reads a deep link for DeepLinkRouter: where it came from (an app link, a OneLink, a local link
 * in the extras, a push message's extras), its path and the destination it names, the title id in
 * it, and the add-on channel that a path names (looked up among the channels on sale). It hands
 * the title, episode and series that a route chose to the router (the DeepLinkView).
 */
public final class DeepLinkHandler {
    private static final Pattern NUMERIC_ID = Pattern.compile("(?:.*-)?(\\d+)");
    private static final String MY_LIST = "mylist";

    public final UserApi.UserStatus loginState;
    public final User user;
    public final NetworkStatus network;
    public final TrackingPresenter sessionManager;
    public final AnalyticsTracker analytics;
    public final PaymentService playbackSession;
    public final EntitlementManager geoManager;
    public final ChannelCallback channels;
    /**
     * The channel that the last reviewed path named.
     */
    public Channel channel;
    public final BaseView progressView;
    public DeepLinkView view;
    public Uri currentUri;

    public DeepLinkHandler(UserApi.UserStatus loginState, User user, NetworkStatus network, TrackingPresenter sessionManager,
                           AnalyticsTracker analytics, PaymentService playbackSession, EntitlementManager geoManager,
                           ChannelCallback channels, Channel channel, BaseView progressView) {
        this.loginState = loginState;
        this.user = user;
        this.network = network;
        this.sessionManager = sessionManager;
        this.analytics = analytics;
        this.playbackSession = playbackSession;
        this.geoManager = geoManager;
        this.channels = channels;
        this.channel = channel;
        this.progressView = progressView;
    }

    /**
     * The constructor with its defaults: bit 256 of the mask means no channel yet.
     */
    public DeepLinkHandler(UserApi.UserStatus loginState, User user, NetworkStatus network, TrackingPresenter sessionManager,
                           AnalyticsTracker analytics, PaymentService playbackSession, EntitlementManager geoManager,
                           ChannelCallback channels, Channel channel, BaseView progressView, int mask, Object marker) {
        this(loginState, user, network, sessionManager, analytics, playbackSession, geoManager, channels,
                (mask & 256) != 0 ? null : channel, progressView);
    }

    public final void setView(DeepLinkView view) {
        this.view = view;
    }

    public final boolean getLoggedIn() {
        return loginState != null && loginState != UserApi.UserStatus.NOT_LOGGED_IN;
    }

    public final Channel getChannel() {
        return channel;
    }

    /**
     * The link an intent carries: an app link's data, else a push message's link under its type.
     */
    public final Uri getUriFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getData() != null) {
            return intent.getData();
        }
        Bundle extras = intent.getExtras();
        DeepLinkRouter.LinkType type = linkType(extras);
        String link = type != null ? extras.getString(type.getValue()) : null;
        return link != null ? Uri.parse(link) : null;
    }

    public final Uri getUriFromBundle(Bundle bundle) {
        String link = bundle != null ? bundle.getString(DeepLinkRouter.uriKey) : null;
        return link != null ? Uri.parse(link) : null;
    }

    /**
     * A push message names its link's kind by the key it puts it under; an app link and a link in
     * the launch extras (DeepLinkRouter.uriKey) are routed as a pushed link.
     */
    public final DeepLinkRouter.LinkType getPushTypeFromIntent(Intent intent) {
        DeepLinkRouter.LinkType type = getPushTypeFromBundle(intent != null ? intent.getExtras() : null);
        if (type == null && intent != null && intent.getData() != null) {
            return DeepLinkRouter.LinkType.PUSH_URL;
        }
        return type;
    }

    public final DeepLinkRouter.LinkType getPushTypeFromBundle(Bundle bundle) {
        if (bundle != null && bundle.getString(DeepLinkRouter.uriKey) != null) {
            return DeepLinkRouter.LinkType.PUSH_URL;
        }
        return linkType(bundle);
    }

    private static DeepLinkRouter.LinkType linkType(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        for (DeepLinkRouter.LinkType type : DeepLinkRouter.LinkType.values()) {
            if (type != DeepLinkRouter.LinkType.DEEP_LINK && bundle.getString(type.getValue()) != null) {
                return type;
            }
        }
        return null;
    }

    /**
     * A local link's path stands in its "path" parameter (DeepLinkRouter.localUrlPrefix); other
     * links' in the URL's path.
     */
    public final List<String> getPathSegments(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.isHierarchical() ? uri.getQueryParameter("path") : null;
        if (path == null) {
            return uri.getPathSegments();
        }
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    public final List<String> getChannelSegments(Uri uri) {
        return uri != null ? uri.getPathSegments() : null;
    }

    /**
     * The destination a local link names: its first segment, or the channel once its path was
     * reviewed and named one.
     */
    public final String getPathSection(Uri uri, boolean launch) {
        return section(getPathSegments(uri), launch);
    }

    public final String getChannelSection(Uri uri, boolean resolve) {
        return section(getChannelSegments(uri), resolve);
    }

    private String section(List<String> segments, boolean reviewed) {
        if (reviewed && channel != null) {
            return DeepLinkRouter.Destination.CHANNEL.getValue();
        }
        return segments != null && !segments.isEmpty() ? segments.get(0) : null;
    }

    public final String getSectionFromUri(Uri uri) {
        return section(getPathSegments(uri), false);
    }

    /**
     * A OneLink to a series' episode ends in its season and episode ("s1e2"); one to a movie in
     * "m".
     */
    public final DeepLinkRouter.LinkType classifyUrl(List<String> segments) {
        if (segments == null || segments.size() != 3) {
            return DeepLinkRouter.LinkType.DEEP_LINK;
        }
        String last = segments.get(2);
        if (last.matches("(?i)s\\d+e\\d+")) {
            return DeepLinkRouter.LinkType.EPISODE_URL;
        }
        return "m".equals(last) ? DeepLinkRouter.LinkType.MOVIE_URL : DeepLinkRouter.LinkType.DEEP_LINK;
    }

    /**
     * The title id that ends the path: its last segment, a number or a name ending in "-" and the
     * number.
     */
    public final String getLastNumericId(List<String> segments) {
        if (segments == null || segments.isEmpty()) {
            return null;
        }
        Matcher matcher = NUMERIC_ID.matcher(segments.get(segments.size() - 1));
        return matcher.matches() ? matcher.group(1) : null;
    }

    /**
     * A path that ends in "mylist" after a title's id: the list and the title to add to it.
     */
    public final Pair<String, String> parseMyListIds(List<String> segments) {
        if (segments == null || segments.size() < 2 || !MY_LIST.equalsIgnoreCase(segments.get(segments.size() - 1))) {
            return null;
        }
        String id = getLastNumericId(segments.subList(0, segments.size() - 1));
        return id != null ? new Pair<>(MY_LIST, id) : null;
    }

    /**
     * Looks the path's channel up among the channels on sale; the router reviews the link again
     * with it. A name that is no channel, or a failed request, opens the home.
     */
    public final void requestChannel(boolean flush, final Uri uri, final String name, final Function1<Uri, Unit> onReviewed) {
        if (channels == null) {
            showHome();
            return;
        }
        if (progressView != null) {
            progressView.showLoading();
        }
        channels.fetchAvailableChannels(user, flush, new ChannelCallback.Callback<ChannelsSubscriptionResponse>() {
            @Override
            public void onSuccess(ChannelsSubscriptionResponse response) {
                hideLoading();
                List<Channel> all = new ArrayList<>(response.getActiveChannels());
                all.addAll(response.getInActiveChannels());
                for (Channel candidate : all) {
                    if (name.equalsIgnoreCase(candidate.getName())) {
                        channel = candidate;
                        onReviewed.invoke(uri);
                        return;
                    }
                }
                showHome();
            }

            @Override
            public void onFailure(FenvaTixError error) {
                hideLoading();
                showHome();
            }
        });
    }

    private void hideLoading() {
        if (progressView != null) {
            progressView.hideLoading();
        }
    }

    private void showHome() {
        if (view != null) {
            view.showMovies();
        }
    }

    public final void onNewUri(Uri uri) {
        currentUri = uri;
    }

    /**
     * The link that opened the app goes to the analytics as the screen it opens.
     */
    public final void trackCampaign(Uri uri) {
        if (analytics != null && uri != null) {
            analytics.trackEvent(new DeepLinkEvent(getSectionFromUri(uri), uri.toString(), null, user,
                    network != null ? network.getNetworkType() : null, getLoggedIn()));
        }
    }

    public final void onPlayback(String id, int season, int episode) {
        if (view != null) {
            view.playEpisode(id, season, episode);
        }
    }

    public final void onSeriesSelected(String id) {
        if (view != null) {
            view.openSeries(id);
        }
    }
}
