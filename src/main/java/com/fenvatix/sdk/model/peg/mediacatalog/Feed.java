/*
 * Extends BasicTitle with a year, a friendlyTitle4Url string and a list of Media items, so a feed
 * keeps BasicTitle's localized getters and type parsing.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import java.util.List;

public class Feed extends BasicTitle{
    private int year;
    private String friendlyTitle4Url;
    private List<Media> media;

    public String getFriendlyTitle4Url() {
        return friendlyTitle4Url;
    }

    public List<Media> getMedia() {
        return media;
    }

    public int getYear() {
        return year;
    }
    public void setFriendlyTitle4Url(String friendlyTitle4Url) {
        this.friendlyTitle4Url = friendlyTitle4Url;
    }
    public void setMedia(List<Media> media) {
        this.media = media;
    }
    public void setYear(int year) {
        this.year = year;
    }
}
