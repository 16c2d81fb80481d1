/*
 * Adds season and episode numbers to continue-watching progress; both are boxed Integer values, so
 * either can be null.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module.continuewatching;

public class EpisodeContinueWatchingInfo extends ContinueWatchingInfo {
    private Integer tvSeasonEpisodeNumber;
    private Integer tvSeasonNumber;

    public Integer getTvSeasonEpisodeNumber() {
        return tvSeasonEpisodeNumber;
    }

    public Integer getTvSeasonNumber() {
        return tvSeasonNumber;
    }
}
