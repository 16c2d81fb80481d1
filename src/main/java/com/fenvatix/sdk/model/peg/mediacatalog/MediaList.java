/*
 * Models a user's named media list and the request bodies sent for single list entries. A
 * MediaList stores its name as a raw string and turns it into a MEDIALIST_TYPE constant on read,
 * comparing against each constant's wire string without regard to case. Item describes one list
 * entry under snake_case JSON keys. Heartbeat extends Item with playback session fields, so a
 * serialized Heartbeat carries both sets of keys.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MediaList {
    /**
     * Each context value equals the wire string of one MEDIALIST_TYPE constant; for example,
     * WISH_LIST_CONTEXT matches MY_STARZ_LIST.toString().
     */
    public static final String WATCH_LIST_CONTEXT    = "watchlist";
    public static final String WATCHED_LIST_CONTEXT  = "historylist";
    public static final String WISH_LIST_CONTEXT     = "mystarzlist";

    public static final int PLAYBACK_MEASURE = 60;

    /**
     * Each constant carries the string used on the wire, and toString returns it; setName and
     * getName both depend on that string.
     */
    public enum MEDIALIST_TYPE {
        NONE      ("none"),
        MY_STARZ_LIST   ("mystarzlist"),
        WATCH_LIST      ("watchlist"),
        HISTORY_LIST    ("historylist");

        private String string;

        MEDIALIST_TYPE(String s) {
            this.string = s;
        }

        @Override
        public String toString() {
            return string;
        }
    };

    private String id;
    /* Values allowed [MediaList.MEDIALIST_TYPE]*/
    private String name;
    /**
     * Set only by the one-argument constructor or by Gson, since there is no setter.
     */
    private String context;

    /**
     * Starts as an empty list, so a new MediaList, or one Gson builds through the no-arg
     * constructor from JSON with no titles key, returns an empty list rather than null.
     */
    private List<Episode> titles = new ArrayList<>();

    public String getContext() {
        return context;
    }

    public String getId() {
        return id;
    }

    /**
     * Tests the stored name without regard to case, in the order shown: "WatchList" gives
     * WATCH_LIST, and any text that matches none of the three gives NONE. A null name throws
     * NullPointerException, because equalsIgnoreCase is called on it.
     */
    public MEDIALIST_TYPE getName() {
        if (name.equalsIgnoreCase(MEDIALIST_TYPE.MY_STARZ_LIST.toString()))
            return MEDIALIST_TYPE.MY_STARZ_LIST;
        else if(name.equalsIgnoreCase(MEDIALIST_TYPE.HISTORY_LIST.toString()))
            return MEDIALIST_TYPE.HISTORY_LIST;
        else if(name.equalsIgnoreCase(MEDIALIST_TYPE.WATCH_LIST.toString()))
            return MEDIALIST_TYPE.WATCH_LIST;
        else
            return MEDIALIST_TYPE.NONE;
    }

    public MediaList() {}

    public MediaList(String context) {
        this.context = context;
    }

    public List<Episode> getTitles() {
        return titles;
    }

    /**
     * Stores the constant's wire string, so any name set here maps back to the same constant in
     * getName, "none" included through the final else; a null argument throws
     * NullPointerException.
     */
    public void setName(MEDIALIST_TYPE mylist) {
        this.name = mylist.toString();
    }

    public void setTitles(List<Episode> titles) {
        this.titles = titles;
    }

    public static class Item {

        /**
         * Public alternative for callers to pass to setOrigin; the private ORIGIN is the default.
         */
        public static final String ORIGIN_TV = "androidtv";
        private static final String ORIGIN = "android";

        @SerializedName("list_name")
        private String listName;
        @SerializedName("media_id")
        private String mediaId;
        @SerializedName("module_id")
        private String moduleId;
        @SerializedName("page_link")
        private String pageLink;
        /**
         * Stays "android" until setOrigin replaces it.
         */
        private String origin = ORIGIN;

        public Item() {
        }

        public String getListName() {
            return listName;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getOrigin() {
            return origin;
        }

        public String getPageLink() {
            return pageLink;
        }

        public void setListName(String listName) {
            this.listName = listName;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setPageLink(String pageLink) {
            this.pageLink = pageLink;
        }

        /**
         * Adds playback session fields to Item; Gson writes the inherited Item fields as well, so
         * one JSON object carries both.
         */
        public static class Heartbeat extends Item {

            @SerializedName("sessID")
            private String sessID;

            /**
             * Held as a String, so callers format the playback position themselves before setting
             * it.
             */
            @SerializedName("playback_time")
            private String playbackTime;

            @SerializedName("package")
            private String subscriptionName;

            @SerializedName("season_number")
            private String seasonNumber;

            @SerializedName("episode_number")
            private String episodeNumber;

            @SerializedName("series_id")
            private String seriesId;

            /**
             * Serialized under the key "isLive", while the accessors are isLive and setLive.
             */
            @SerializedName("isLive")
            private boolean isLive;

            /**
             * Has no annotation and no getter: it is written under the key "deviceType" unless a
             * naming policy changes it, and it is readable only through serialization.
             */
            private String deviceType;

            public String getEpisodeNumber() {
                return episodeNumber;
            }

            public String getPlaybackTime() {
                return playbackTime;
            }

            public String getSeasonNumber() {
                return seasonNumber;
            }

            public String getSeriesId() {
                return seriesId;
            }

            public String getSessID() {
                return sessID;
            }

            public String getSubscriptionName() {
                return subscriptionName;
            }

            public boolean isLive() {
                return isLive;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setEpisodeNumber(String episodeNumber) {
                this.episodeNumber = episodeNumber;
            }

            public void setLive(boolean live) {
                isLive = live;
            }

            public void setPlaybackTime(String playbackTime) {
                this.playbackTime = playbackTime;
            }

            public void setSeasonNumber(String seasonNumber) {
                this.seasonNumber = seasonNumber;
            }

            public void setSeriesId(String seriesId) {
                this.seriesId = seriesId;
            }

            public void setSessID(String sessID) {
                this.sessID = sessID;
            }

            public void setSubscriptionName(String subscriptionName) {
                this.subscriptionName = subscriptionName;
            }
        }

    }
}
