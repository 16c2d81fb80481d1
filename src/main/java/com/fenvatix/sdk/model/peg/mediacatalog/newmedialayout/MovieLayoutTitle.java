/*
 * A layout title for movies that adds continue-watching progress with no season or episode
 * numbers.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout;

import com.fenvatix.sdk.model.peg.mediacatalog.module.continuewatching.ContinueWatchingInfo;

public  class MovieLayoutTitle extends LayoutTitle{
    private ContinueWatchingInfo continueWatching;

    public ContinueWatchingInfo getContinueWatching() {
        return continueWatching;
    }
}
