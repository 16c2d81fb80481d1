/*
 * Gson fills the fields: the JSON "feeds" array goes into feedList, and numberOfEntries keeps its
 * own name.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One response of feeds from the feeds key.
 */
public class FeedsResponse {

    @SerializedName("feeds")
    private List<Feed> feedList;
    /**
     * Stays 0 when the JSON omits it.
     */
    private int numberOfEntries;

    public List<Feed> getFeedList() {
        return feedList;
    }

    public int getNumberOfEntries() {
        return numberOfEntries;
    }
}
