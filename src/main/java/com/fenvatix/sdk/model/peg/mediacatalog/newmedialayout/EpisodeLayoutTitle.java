/*
 * A layout title for episodes that adds a series id and episode continue-watching data, including
 * season and episode numbers.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout;

import com.fenvatix.sdk.model.peg.mediacatalog.module.continuewatching.EpisodeContinueWatchingInfo;

public class EpisodeLayoutTitle extends LayoutTitle {
    private EpisodeContinueWatchingInfo continueWatching;
    private long seriesId;

    public EpisodeContinueWatchingInfo getContinueWatching() {
        return continueWatching;
    }

    public long getSeriesId() {
        return seriesId;
    }
}
