/*
 * Keeps the playback preferences in the local bitrate store in step with the user account, then
 * shows the result. savePlayback and saveDomainPreference send changes only for an authenticated
 * user. A successful reply goes through onPreferenceLoaded to applyPreference, which copies audio
 * and subtitles into the local store and calls refreshPreferences to rebuild a preference object
 * for the attached view. The view field is shared by the constructor, attachView and currentView.
 */
package player2;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.UserPreference;

import kotlin.jvm.internal.Intrinsics;
import app.dialogs.MessagesContract;
import app.manager.UserApi;
import app.player.launch.BitratePreferences;
import entitlement.EntitlementManager;
import mvp.BasePresenter2;

public final class PlaybackPreferencePresenterImpl extends BasePresenter2<PlaybackPreferenceView> implements PlaybackPreferencePresenter {

    public MessagesContract repository;
    public final EntitlementManager entitlementManager;
    public final UserApi userManager;
    public PlaybackPreferenceView view;
    public final BitratePreferences mobilePlaybackPreferences;

    public PlaybackPreferencePresenterImpl(MessagesContract repository, EntitlementManager entitlementManager, UserApi userManager, BitratePreferences mobilePlaybackPreferences, PlaybackPreferenceView view) {
        super(view, repository, null, 4, null);
        Intrinsics.checkNotNullParameter(entitlementManager, "entitlementManager");
        Intrinsics.checkNotNullParameter(userManager, "userManager");
        Intrinsics.checkNotNullParameter(mobilePlaybackPreferences, "mobilePlaybackPreferences");
        this.repository = repository;
        this.entitlementManager = entitlementManager;
        this.userManager = userManager;
        this.mobilePlaybackPreferences = mobilePlaybackPreferences;
        this.view = view;
    }


    @Override
    public void savePlayback(UserPreference.Playback playback) {
        // Unauthenticated users get no local or remote change at all.
        if (entitlementManager.isAuthenticated()) {
            // The bitrate is written locally before the request, so it stays even when the request
            // fails. A null playback stores a null bitrate.
            mobilePlaybackPreferences.setPreferredBitrate(playback != null ? playback.getBitrate() : null);
            userManager.setPlaybackPreference(playback, new UserApi.Callback<UserPreference>() {
                @Override
                public void onSuccess(UserPreference playback2) {
                    Intrinsics.checkNotNullParameter(playback2, "playback");
                    // The reply's audio and subtitles, not the values that were sent, end up in
                    // the local store.
                    PlaybackPreferencePresenterImpl.onPreferenceLoaded(PlaybackPreferencePresenterImpl.this, playback2);
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    // The failure path only checks its argument; nothing is reverted or shown.
                    Intrinsics.checkNotNullParameter(fenvaTixError, "fenvaTixError");
                }
            });
        }
    }

    public void saveDomainPreference(boolean isPlayback, UserPreference.Domain domain) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        if (entitlementManager.isAuthenticated()) {
            userManager.setPreferences(domain, isPlayback, new UserApi.Callback<UserPreference>() {
                @Override
                public void onSuccess(UserPreference playback) {
                    Intrinsics.checkNotNullParameter(playback, "playback");
                    // A reply without a playback section leaves both the local preferences and the
                    // view untouched.
                    if (playback.getPlayback() != null) {
                        PlaybackPreferencePresenterImpl.onPreferenceLoaded(PlaybackPreferencePresenterImpl.this, playback);
                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    Intrinsics.checkNotNullParameter(fenvaTixError, "fenvaTixError");
                }
            });
        }
    }

    public static final void onPreferenceLoaded(PlaybackPreferencePresenterImpl presenter, UserPreference playback) {
        presenter.applyPreference(playback);
    }

    /**
     * A null preference, or one with a null playback section, sets both audio and subtitles to
     * null. The bitrate is not touched here.
     */
    public final void applyPreference(UserPreference playback) {
        BitratePreferences bitratePreferences = mobilePlaybackPreferences;
        String type = null;
        bitratePreferences.setPreferredAudio(playback != null ? (playback.getPlayback() == null ? null : playback.getPlayback().getAudio()) : null);
        BitratePreferences bitratePreferences2 = mobilePlaybackPreferences;
        if (playback != null) {
            type = (playback.getPlayback() == null ? null : playback.getPlayback().getSubtitles());
        }
        bitratePreferences2.setPreferredSubtitles(type);
        refreshPreferences();
    }

    @Override
    public void refreshPreferences() {
        // The view always sees the locally stored values, rebuilt into a fresh preference that has
        // only the playback section set.
        UserPreference.Playback playbackPref = new UserPreference.Playback(mobilePlaybackPreferences.getPreferredAudio(),mobilePlaybackPreferences.getPreferredSubtitles(), mobilePlaybackPreferences.getPreferredBitrate());
        UserPreference preferences = new UserPreference();
        preferences.setPlayback(playbackPref);
        PlaybackPreferenceView currentView = currentView();
        // With no attached view, the refresh is dropped.
        if (currentView != null) {
            currentView.showPreferences(preferences);
        }
    }

    public PlaybackPreferenceView currentView() {
        return view;
    }

    @Override
    public void attachView(PlaybackPreferenceView view) {
        // Replaces the view the constructor stored, so later refreshes go to the newly attached
        // view.
        this.view = view;
    }
}
