package com.fenvatix.sdk.utils;

import java.util.ArrayList;
import java.util.Arrays;

import app.catalog2.CatalogService.StreamProfile;

/**
 * The stream profiles that the catalog is asked for, per use. The first profile of a list is the
 * one whose duration a player shows. Each call returns a new list that the caller may change.
 */
public final class AssetTypeUtils {

    /**
     * Widevine DASH, with HEVC preferred by the players when the title carries it.
     */
    public ArrayList<StreamProfile> getTypesForPlaying() {
        return list(StreamProfile.DASH_WIDEVINE_SPA, StreamProfile.DASH_WIDEVINE_HEVC_SPA);
    }

    public ArrayList<StreamProfile> getBasicForPlaying() {
        return list(StreamProfile.DASH_WIDEVINE_SPA);
    }

    /**
     * The playing profiles, the trailers, the subtitles and the filmstrip.
     */
    public ArrayList<StreamProfile> getTypesForPlayerAndTrailers() {
        ArrayList<StreamProfile> types = getTypesForPlaying();
        types.addAll(Arrays.asList(StreamProfile.DASH_T01_MOVIE_SPA, StreamProfile.DASH_T01_SERIES_SPA,
                StreamProfile.DFXP_EN_SPA, StreamProfile.DFXP_AR_SPA, StreamProfile.FILMSTRIP_199X110));
        return types;
    }

    /**
     * The TV platform's (_VU) counterparts of the player and trailer profiles.
     */
    public ArrayList<StreamProfile> getTypesForPlayerAndTrailersTV() {
        return list(StreamProfile.DASH_WIDEVINE_VU, StreamProfile.DASH_T01_MOVIE_VU,
                StreamProfile.DASH_T01_SERIES_VU, StreamProfile.DFXP_AR_VU);
    }

    /**
     * The receiver plays Widevine DASH and shows the subtitles itself.
     */
    public ArrayList<StreamProfile> typesForChromecast() {
        return list(StreamProfile.DASH_WIDEVINE_SPA, StreamProfile.DFXP_EN_SPA, StreamProfile.DFXP_AR_SPA);
    }

    private static ArrayList<StreamProfile> list(StreamProfile... profiles) {
        return new ArrayList<>(Arrays.asList(profiles));
    }
}
