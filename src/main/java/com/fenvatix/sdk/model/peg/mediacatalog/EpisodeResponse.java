/*
 * Wraps a list of Episode objects that Gson reads from the JSON key "titles", plus an entry count
 * stored on its own; nothing here ties that count to the list size.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpisodeResponse {
    @SerializedName("titles")
    private List<Episode> episodeList;
    private int numberOfEntries;

    public List<Episode> getEpisodeList() {
        return episodeList;
    }

    public int getNumberOfEntries() {
        return numberOfEntries;
    }

    public void setEpisodeList(List<Episode> episodeList) {
        this.episodeList = episodeList;
    }

    public void setNumberOfEntries(int numberOfEntries) {
        this.numberOfEntries = numberOfEntries;
    }
}
