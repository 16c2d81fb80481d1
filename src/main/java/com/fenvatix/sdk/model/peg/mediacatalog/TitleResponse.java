package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One response of titles from the titles key, as the other catalog responses.
 */
public class TitleResponse {

    @SerializedName("titles")
    private List<Title> titleList;
    private int numberOfEntries;

    public List<Title> getTitleList() {
        return titleList;
    }

    public int getNumberOfEntries() {
        return numberOfEntries;
    }
}
