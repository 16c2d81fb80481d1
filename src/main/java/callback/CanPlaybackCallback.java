package callback;

import app.core.BasePresenter;

/**
 * The settings rule that tracking.TrackingManager puts first in its request queue when one is set.
 */
public abstract class CanPlaybackCallback extends BasePresenter {
}
