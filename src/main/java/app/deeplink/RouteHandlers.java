/*
 * Builds the table that maps each deep link destination's string value to the RouteHandler that
 * opens it. Every handler is built over the one DeepLinkHandler and DeepLinkView held here.
 * createHandlers makes a fresh map and fresh handler instances on each call, and some instances
 * are shared by several destinations, so those destinations behave alike.
 */
package app.deeplink;

import java.util.HashMap;
import java.util.Map;

import app.deeplink2.EpisodeIdLinkHandler;
import app.deeplink2.EpisodeLinkHandler;
import app.deeplink2.FallbackLinkHandler;
import app.deeplink2.HomeLinkHandler;
import app.deeplink2.KidsLinkHandler;
import app.deeplink2.LoggedOutLinkHandler;
import app.deeplink2.MovieSeriesLinkHandler;
import app.deeplink2.ProfileLinkHandler;
import app.deeplink2.ResolveLinkHandler;
import app.deeplink2.SearchByTextLinkHandler;
import app.deeplink2.SearchLinkHandler;
import app.deeplink2.SettingsLinkHandler;
import app.deeplink2.SignedInLinkHandler;
import app.deeplink2.SignedInTvLinkHandler;
import app.deeplink2.SportsLinkHandler;
import app.deeplink2.UriLinkHandler;
import app.deeplink2.UriPassthroughHandler;
import app.deeplink2.UrduLinkHandler;

/**
 * The route handler of each deep link destination (DeepLinkRouter.Destination's value); a
 * destination without one (evision) falls back to the link's web page.
 */
public final class RouteHandlers {
    /**
     * Passed to the handlers that resolve a link; the handlers built with only the view never see
     * it.
     */
    public final DeepLinkHandler resolver;
    public final DeepLinkView view;

    public RouteHandlers(DeepLinkHandler resolver, DeepLinkView view) {
        this.resolver = resolver;
        this.view = view;
    }

    /**
     * Each call returns a new HashMap, so a caller may keep or change it without touching another
     * call's table. Keys come from Destination.getValue(); if two destinations gave the same
     * value, the later put would replace the earlier handler.
     */
    public final Map<String, RouteHandler> createHandlers() {
        Map<String, RouteHandler> handlers = new HashMap<>();
        // These four instances each go under more than one destination: signUp serves REGISTER and
        // SIGNUP_ONELINK, and home serves HOME_ONELINK, START and LANDING. The variable names are
        // labels only; the class on the right decides the behaviour.
        RouteHandler signUp = new UriLinkHandler(resolver, view);
        RouteHandler home = new FallbackLinkHandler(view);
        RouteHandler live = new SettingsLinkHandler(view);
        RouteHandler signIn = new SignedInLinkHandler(resolver, view);
        put(handlers, DeepLinkRouter.Destination.SETTINGS, new LoggedOutLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.AFFILIATE, new UriPassthroughHandler(view));
        put(handlers, DeepLinkRouter.Destination.REGISTER, signUp);
        put(handlers, DeepLinkRouter.Destination.SIGNUP_ONELINK, signUp);
        put(handlers, DeepLinkRouter.Destination.ARABIC, new ProfileLinkHandler(view));
        put(handlers, DeepLinkRouter.Destination.LOGIN, signIn);
        put(handlers, DeepLinkRouter.Destination.RESETPASS, signIn);
        // One handler class serves both catalogues; the third argument is true for MOVIES and
        // false for SERIES.
        put(handlers, DeepLinkRouter.Destination.MOVIES, new MovieSeriesLinkHandler(resolver, view, true));
        put(handlers, DeepLinkRouter.Destination.SERIES, new MovieSeriesLinkHandler(resolver, view, false));
        put(handlers, DeepLinkRouter.Destination.URDU, new UrduLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.KIDS, new KidsLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.SPORTS, new SportsLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.GENRE, new SearchByTextLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.HOME, new HomeLinkHandler(view));
        put(handlers, DeepLinkRouter.Destination.HOME_ONELINK, home);
        put(handlers, DeepLinkRouter.Destination.START, home);
        put(handlers, DeepLinkRouter.Destination.LANDING, home);
        // CHANNEL and WATCH_TRAILER get separate instances of the same ResolveLinkHandler class.
        put(handlers, DeepLinkRouter.Destination.CHANNEL, new ResolveLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.CHANNELS, live);
        put(handlers, DeepLinkRouter.Destination.LIVE, live);
        put(handlers, DeepLinkRouter.Destination.PAYMENT, new SignedInTvLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.WATCH_TRAILER, new ResolveLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.WATCH_MOVIE, new SearchLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.WATCH_EPISODE, new EpisodeLinkHandler(resolver, view));
        put(handlers, DeepLinkRouter.Destination.WATCH_ONELINK_EPISODE, new EpisodeIdLinkHandler(resolver, view));
        return handlers;
    }

    /**
     * Keeps the getValue() lookup in one place so every entry is keyed the same way.
     */
    private static void put(Map<String, RouteHandler> handlers, DeepLinkRouter.Destination destination, RouteHandler handler) {
        handlers.put(destination.getValue(), handler);
    }
}
