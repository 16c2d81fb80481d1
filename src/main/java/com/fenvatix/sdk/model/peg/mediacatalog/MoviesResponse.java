/*
 * Gson target for a movie listing: entries come from the "titles" key, and numberOfEntries from
 * its field name.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoviesResponse {

    @SerializedName("titles")
    private List<Movie> moviesList;
    /**
     * Stays 0 when the key is missing, and nothing here checks it against the list size.
     */
    private int numberOfEntries;

    public List<Movie> getMoviesList() {
        return moviesList;
    }

    public int getNumberOfEntries() {
        return numberOfEntries;
    }

    public void setMoviesList(List<Movie> moviesList) {
        this.moviesList = moviesList;
    }

    public void setNumberOfEntries(int numberOfEntries) {
        this.numberOfEntries = numberOfEntries;
    }
}
