package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One response of a series' seasons from the titles key, as the other catalog responses.
 */
public class SeasonResponse {

    @SerializedName("titles")
    private List<Season> seasonList;
    private int numberOfEntries;

    public List<Season> getSeasonList() {
        return seasonList;
    }

    public int getNumberOfEntries() {
        return numberOfEntries;
    }
}
