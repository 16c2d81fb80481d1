/*
 * Holds one TV season's catalog data for Gson: its id, title, year range, episode count, season
 * number and localized text maps.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import java.util.HashMap;

public class Season {


    /**
     * Declared as HashMap, so the getters and setters expose the concrete type, and Gson builds a
     * HashMap for it; nothing here checks which keys the JSON supplies.
     */
    private HashMap<String, String> descriptionLocalized;

    /**
     * The int fields read 0 when absent, so a 0 year, count or season number can mean the data is
     * missing.
     */
    private int endYear;
    private int episodeCount;
    private String seasonId;
    private int startYear;
    private String title;
    private HashMap<String, String> titleLocalized;
    private int tvSeasonNumber;

    public HashMap<String, String> getDescriptionLocalized() {
        return descriptionLocalized;
    }

    public int getEndYear() {
        return endYear;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public int getStartYear() {
        return startYear;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this Season.
     */
    public HashMap<String, String> getTitleLocalized() {
        return titleLocalized;
    }

    public int getTvSeasonNumber() {
        return tvSeasonNumber;
    }

    public void setDescriptionLocalized(HashMap<String, String> descriptionLocalized) {
        this.descriptionLocalized = descriptionLocalized;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleLocalized(HashMap<String, String> titleLocalized) {
        this.titleLocalized = titleLocalized;
    }

    public void setTvSeasonNumber(int tvSeasonNumber) {
        this.tvSeasonNumber = tvSeasonNumber;
    }
}
