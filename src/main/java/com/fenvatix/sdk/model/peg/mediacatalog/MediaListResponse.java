/*
 * Gson target for a page of media lists: it holds the lists along with numberOfEntries and
 * totalEntries, each read from a snake_case key.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaListResponse {

    @SerializedName("media_lists")
    private ArrayList<MediaList> mediaLists;
    /**
     * Both counts stay 0 when absent, and nothing here checks them against mediaLists.size().
     */
    @SerializedName("number_of_entries")
    private int numberOfEntries;
    @SerializedName("total_entries")
    private int totalEntries;

    public ArrayList<MediaList> getMediaLists() {
        return mediaLists;
    }

    public int getNumberOfEntries() {
        return numberOfEntries;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setMediaLists(ArrayList<MediaList> mediaLists) {
        this.mediaLists = mediaLists;
    }

    public void setNumberOfEntries(int numberOfEntries) {
        this.numberOfEntries = numberOfEntries;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

}
