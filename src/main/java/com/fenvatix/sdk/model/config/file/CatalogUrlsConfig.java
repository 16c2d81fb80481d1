/*
 * Read-only holder of catalog section URLs, one getter per field, each returning the stored string
 * as is.
 */
package com.fenvatix.sdk.model.config.file;

/**
 * The class never assigns its fields, so each getter returns null unless a value was placed in the
 * field.
 */
public class CatalogUrlsConfig {
    /**
     * The getters below run in a different order from the fields; each one pairs with the field of
     * the matching name.
     */
    private String baseChannelUrl;
    private String moviesUrl;
    private String seriesUrl;
    private String catKidsSeriesUrl;
    private String catKidsMoviesUrl;
    private String kidsUrl;
    private String yuppflixUrl;
    private String disneyUrl;
    private String disneyHeroUrl;
    private String customSectionUrl;

    public String getBaseChannelUrl() {
        return baseChannelUrl;
    }

    public String getCatKidsMoviesUrl() {
        return catKidsMoviesUrl;
    }

    public String getCatKidsSeriesUrl() {
        return catKidsSeriesUrl;
    }

    public String getCustomSectionUrl() {
        return customSectionUrl;
    }

    public String getDisneyHeroUrl() {
        return disneyHeroUrl;
    }

    public String getDisneyUrl() {
        return disneyUrl;
    }

    public String getKidsUrl() {
        return kidsUrl;
    }

    public String getMoviesUrl() {
        return moviesUrl;
    }

    public String getSeriesUrl() {
        return seriesUrl;
    }

    public String getYuppflixUrl() {
        return yuppflixUrl;
    }
}
