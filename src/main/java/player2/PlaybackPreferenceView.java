/*
 * View contract that receives the assembled playback preferences for display.
 */
package player2;

import com.fenvatix.sdk.model.peg.UserPreference;

import mvp.BaseView;

public interface PlaybackPreferenceView extends BaseView {

    void showPreferences(UserPreference preferences);

}
