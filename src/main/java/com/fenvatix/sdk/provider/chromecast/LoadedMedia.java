package com.fenvatix.sdk.provider.chromecast;

import java.util.ArrayList;

/**
 * Abstract base for media descriptions in the chromecast package; the movie, series and live
 * subclasses fix the MediaType and pass the shared title id, title, description, thumbnail and
 * duration in minutes.
 */
public abstract class LoadedMedia {

    public enum MediaType {
        movie,
        series,
        live
    }

    /**
     * Private with no setter, so the type chosen at construction cannot change.
     */
    private MediaType type;
    /**
     * Neither list is set by the constructor, so both stay null until assigned directly.
     */
    public ArrayList<String> audioList;
    public ArrayList<String> subtitleList;
    public String titleId;
    public String mediaTitle;
    public String mediaDescription;
    public String mediaThumbnail;
    public int durationMins;

    public LoadedMedia(MediaType type, String titleId, String title, String description, String thumbnail, int mins) {
        this.type = type;
        this.titleId = titleId;
        this.mediaTitle = title;
        this.mediaDescription = description;
        this.mediaThumbnail = thumbnail;
        this.durationMins = mins;
    }

    public MediaType getType() {
        return type;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public String getMediaDescription() {
        return mediaDescription;
    }

    public String getMediaThumbnail() {
        return mediaThumbnail;
    }

    public int getDurationMins() {
        return durationMins;
    }
}
