package com.lanlemex.starz.firebase;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import app.deeplink.DeepLinkRouter;
import app.deeplink2.EpisodeLinkHandler;

/**
 * A push message's data (notification.FirebaseNotificationParser reads it by these keys): its
 * title and text, and the link it opens under the key of the link's kind
 * (DeepLinkRouter.LinkType), with the season and episode of a series' episode.
 */
public final class NotificationData {
    public String title;
    public String body;
    @SerializedName("push_url")
    public String pushUrl;
    @SerializedName("movie_url")
    public String movieUrl;
    @SerializedName("episode_url")
    public String episodeUrl;
    @SerializedName("trailer_url")
    public String trailerUrl;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("content_season")
    public int season;
    @SerializedName("content_episode")
    public int episode;

    /**
     * The extras that hand the link to the launcher (app.deeplink.DeepLinkLauncher).
     */
    public Bundle toExtras() {
        Bundle extras = new Bundle();
        extras.putString(DeepLinkRouter.LinkType.PUSH_URL.getValue(), pushUrl);
        extras.putString(DeepLinkRouter.LinkType.MOVIE_URL.getValue(), movieUrl);
        extras.putString(DeepLinkRouter.LinkType.EPISODE_URL.getValue(), episodeUrl);
        extras.putString(DeepLinkRouter.LinkType.TRAILER_URL.getValue(), trailerUrl);
        extras.putString(DeepLinkRouter.LinkType.DOWNLOAD_URL.getValue(), downloadUrl);
        extras.putInt(EpisodeLinkHandler.seasonKey, season);
        extras.putInt(EpisodeLinkHandler.episodeKey, episode);
        return extras;
    }
}
