/*
 * Identifies an episode of the series kind. The episode id becomes the inherited title id, and the
 * series id, season number and episode number are kept beside it.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata.asset;

public class SeriesAssetId extends AssetId {
    private String seriesId;
    private int episodeNumber;
    private int seasonNumber;

    /**
     * Season comes before episode in the argument order.
     */
    public SeriesAssetId(String seriesId, String episodeId, int seasonNumber, int episodeNumber) {
        super(episodeId, TYPE.series);
        this.seriesId = seriesId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getSeriesId() {
        return seriesId;
    }
}
