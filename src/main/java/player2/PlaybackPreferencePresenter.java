/*
 * Presenter contract that saves a playback preference and pushes the stored preferences to the
 * view.
 */
package player2;

import com.fenvatix.sdk.model.peg.UserPreference;

import mvp.BasePresenter;

public interface PlaybackPreferencePresenter extends BasePresenter {

    void savePlayback(UserPreference.Playback playback);

    void refreshPreferences();

}
