/*
 * Extends Title with episode data: the season number, the episode number within the season, a link
 * to the next episode, and a series id and name reachable only through deprecated accessors. Every
 * method is a plain getter or setter.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

public class Episode extends Title {

    private String nextEpisodeLink;
    private String seriesId;
    private String seriesName;
    /**
     * Primitive ints, so an episode with no numbers set reports 0 for both.
     */
    private int tvSeasonEpisodeNumber;
    private int tvSeasonNumber;

    public String getNextEpisodeLink() {
        return nextEpisodeLink;
    }

    @Deprecated
    public String getSeriesId() {
        return seriesId;
    }

    @Deprecated
    public String getSeriesName() {
        return seriesName;
    }

    public int getTvSeasonEpisodeNumber() {
        return tvSeasonEpisodeNumber;
    }

    public int getTvSeasonNumber() {
        return tvSeasonNumber;
    }

    public void setNextEpisodeLink(String nextEpisodeLink) {
        this.nextEpisodeLink = nextEpisodeLink;
    }

    @Deprecated
    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    @Deprecated
    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setTvSeasonEpisodeNumber(int tvSeasonEpisodeNumber) {
        this.tvSeasonEpisodeNumber = tvSeasonEpisodeNumber;
    }

    public void setTvSeasonNumber(int tvSeasonNumber) {
        this.tvSeasonNumber = tvSeasonNumber;
    }
}
