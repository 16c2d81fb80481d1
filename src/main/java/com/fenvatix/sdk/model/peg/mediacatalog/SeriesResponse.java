/*
 * Gson target for a series listing: entries come from the "titles" key, alongside numberOfEntries.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesResponse {
    /**
     * Stays 0 when absent, and nothing ties it to seriesList.size().
     */
    private int numberOfEntries;

    @SerializedName("titles")
    private List<Series> seriesList;

    public int getNumberOfEntries() {
        return numberOfEntries;
    }

    public List<Series> getSeriesList() {
        return seriesList;
    }

    public void setNumberOfEntries(int numberOfEntries) {
        this.numberOfEntries = numberOfEntries;
    }

    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
    }
}
