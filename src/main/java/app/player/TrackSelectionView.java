/*
 * Adds no methods beyond BasePresenter.
 */
package app.player;

import mvp.BasePresenter;

public interface TrackSelectionView extends BasePresenter {
}
