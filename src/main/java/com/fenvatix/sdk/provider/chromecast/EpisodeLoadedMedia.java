package com.fenvatix.sdk.provider.chromecast;

/**
 * Series episode variant of LoadedMedia: the constructor fixes the type to series and adds the
 * series id, season number and episode number, read back through getters.
 */
public class EpisodeLoadedMedia extends LoadedMedia{

    public String seriesId;
    public int tvSeasonEpisodeNumber, tvSeasonNumber;

    /**
     * Parameters take season before episode, unlike the field declaration, so keep call sites in
     * that order.
     */
    public EpisodeLoadedMedia(
            String titleId,
            String mediaTitle,
            String mediaDescription,
            String mediaThumbnail,
            int durationMins,
            String seriesId,
            int tvSeasonNumber,
            int tvSeasonEpisodeNumber
    ) {
        super(MediaType.series, titleId, mediaTitle, mediaDescription, mediaThumbnail, durationMins);
        this.seriesId = seriesId;
        this.tvSeasonNumber = tvSeasonNumber;
        this.tvSeasonEpisodeNumber = tvSeasonEpisodeNumber;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public int getTvSeasonEpisodeNumber() {
        return tvSeasonEpisodeNumber;
    }

    public int getTvSeasonNumber() {
        return tvSeasonNumber;
    }
}
