/*
 * Drives the in-player settings screen, which holds three lists: video quality, audio language and
 * subtitles. onViewCreated builds a preference presenter, then headers and adapters, and then asks
 * the presenter to refresh. showPreferences stores the playback section and rebuilds all three
 * lists from the player held in viewModel. When a row is picked, onSessionReady updates the
 * matching adapter, writes the choice into playbackState, saves it through the presenter and
 * applies it to the player. Audio and subtitle picks can also send an analytics event. Views are
 * looked up once and cached until the view is destroyed.
 */
package app.player.quality;

import analytics.event.ContentAction;
import analytics.event.ScreenName;
import analytics.event.UiAction;
import audiooptions.AudioAdapter;
import app.base.BaseFragment;
import session.SessionConfig;
import kotlin.jvm.internal.Intrinsics;
import entitlement.EntitlementManager;
import app.analytics.AnalyticsEvent;
import app.listener.ResultListener;
import app.manager.UserApi;
import app.network.NetworkStatus;
import app.dialogs.MessagesContract;
import app.playback.AudioTrack;
import app.playback.SessionCallback;
import app.playback.TextTrack;
import app.playback.VideoTrack;
import player2.PlaybackPreferencePresenter;
import player2.PlaybackPreferencePresenterImpl;
import player2.PlaybackPreferenceView;
import playback3.BasePlayer;
import app.player.launch.BitratePreferences;
import qualityoptions.QualityAdapter;
import app.resources2.SdkFacade;
import subtitleoptions.SubtitleAdapter;
import app.analytics.AnalyticsTracker;
import app.ui.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.player.PlayerActivity;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserPreference;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayerSettingsFragment extends BaseFragment implements ResultListener, PlaybackPreferenceView {
    public AudioAdapter audioAdapter;
    public PlaybackPreferencePresenter playbackPresenter;
    /**
     * Holds the playback section of the last preferences given to showPreferences. It is null
     * before that call, or when those preferences were null. Track picks write into it before it
     * is saved.
     */
    public UserPreference.Playback playbackState;
    public QualityAdapter qualityAdapter;
    /**
     * Set through setViewModel. Every use is null-checked, so without a player the audio and
     * subtitle lists come out empty and picks are saved but not applied.
     */
    public BasePlayer viewModel;
    public SubtitleAdapter subtitleAdapter;
    /**
     * Maps a view id to its view, filled by findViewCached and emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        // Called from onDestroyView, so cached views from a destroyed hierarchy are never handed
        // out again.
        this.viewCache.clear();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_player_settings;
    }

    @Override
    public void onSessionReady(SessionCallback session) {
        // Dispatches on the picked track's runtime type: video sets quality, audio sets language
        // and text sets subtitles. Any other type does nothing. Each branch follows the same
        // order: highlight in the adapter, record in playbackState, save, apply to the player.
        if (session instanceof VideoTrack) {
            QualityAdapter trackAdapter = this.qualityAdapter;
            if (trackAdapter != null) {
                trackAdapter.selectTrack((VideoTrack) session);
            }
            // Rebuilds the same filtered track-to-quality map that refreshQualityOptions shows, so
            // the saved quality name matches what the list displays.
            QualityMapper mapper = new QualityMapper();
            List tracks = mapper.defaultTracks();
            BasePlayer videoPlayer = this.viewModel;
            if (videoPlayer != null) {
                videoPlayer.filterVideoTracks(tracks);
            }
            LinkedHashMap<VideoTrack, QualityMapper.VideoQuality> trackMap = mapper.buildTrackMap(tracks);
            // The chosen track's bitrate is looked up in the map to get the quality name stored in
            // preferences.
            String qualityName = mapper.findQualityName(trackMap, ((VideoTrack) session).getBitrate());
            UserPreference.Playback playback = this.playbackState;
            if (playback != null) {
                playback.setBitrate(qualityName);
            }
            PlaybackPreferencePresenter playbackPresenter = this.playbackPresenter;
            PlaybackPreferencePresenter playbackPresenter2 = playbackPresenter;
            // Throws when onViewCreated has not built the presenter yet, so the following null
            // assignment is never used.
            if (playbackPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playbackPresenter");
                playbackPresenter2 = null;
            }
            // The save happens even when playbackState is null, that is, before showPreferences
            // has stored one.
            playbackPresenter2.savePlayback(this.playbackState);
            BasePlayer player = this.viewModel;
            if (player != null) {
                // The player switches tracks only after the preference is saved.
                player.selectVideoTrack((VideoTrack) session);
            }
        } else if (session instanceof AudioTrack) {
            AudioAdapter trackAdapter2 = this.audioAdapter;
            if (trackAdapter2 != null) {
                trackAdapter2.setSelectedTrack((AudioTrack) session);
            }
            UserPreference.Playback playback2 = this.playbackState;
            if (playback2 != null) {
                playback2.setAudio(((AudioTrack) session).getLanguage());
            }
            PlaybackPreferencePresenter playbackPresenter3 = this.playbackPresenter;
            PlaybackPreferencePresenter playbackPresenter4 = playbackPresenter3;
            if (playbackPresenter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playbackPresenter");
                playbackPresenter4 = null;
            }
            playbackPresenter4.savePlayback(this.playbackState);
            BasePlayer player2 = this.viewModel;
            if (player2 != null) {
                player2.selectAudioTrack((AudioTrack) session);
            }
            // Sends an analytics event only for English. Other audio languages send nothing.
            trackAudioChange((AudioTrack) session);
        } else if (session instanceof TextTrack) {
            SubtitleAdapter trackAdapter3 = this.subtitleAdapter;
            if (trackAdapter3 != null) {
                trackAdapter3.updateSelection((TextTrack) session);
            }
            UserPreference.Playback playback3 = this.playbackState;
            if (playback3 != null) {
                playback3.setSubtitles(((TextTrack) session).getLanguage());
            }
            PlaybackPreferencePresenter playbackPresenter5 = this.playbackPresenter;
            PlaybackPreferencePresenter playbackPresenter6 = playbackPresenter5;
            if (playbackPresenter5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playbackPresenter");
                playbackPresenter6 = null;
            }
            playbackPresenter6.savePlayback(this.playbackState);
            BasePlayer player3 = this.viewModel;
            if (player3 != null) {
                player3.selectTextTrack((TextTrack) session);
            }
            // Sends an analytics event only for Arabic subtitles.
            trackSubtitleChange((TextTrack) session);
        }
    }

    @Override
    public void onProgress(int progress) {
        // The quality list is ordered auto, best, better, good.
        ContentAction action = ContentAction.player_auto;
        // Maps a position to an analytics action. For example, 2 gives player_better. Any value
        // other than 1 to 3, including 0 and negatives, stays player_auto.
        if (progress == 1) {
            action = ContentAction.player_best;
        } else if (progress == 2) {
            action = ContentAction.player_better;
        } else if (progress == 3) {
            action = ContentAction.player_good;
        }
        AnalyticsTracker analytics;
        SdkFacade sdkFacade = getSdkFacade();
        // No event is sent when the SDK facade or its analytics tracker is missing. The user and
        // network type fall back to null on their own.
        if (sdkFacade != null && (analytics = sdkFacade.getAnalytics()) != null) {
            String name = ScreenName.player.name();
            String action2 = UiAction.player_quality.getAction();
            String action3 = action.getAction();
            SdkFacade sdkFacade2 = getSdkFacade();
            User user = sdkFacade2 != null ? sdkFacade2.getUser() : null;
            SdkFacade sdkFacade3 = getSdkFacade();
            NetworkStatus profileService;
            String networkType = (sdkFacade3 == null || (profileService = sdkFacade3.getNetworkStatus()) == null) ? null : profileService.getNetworkType();
            SdkFacade sdkFacade4 = getSdkFacade();
            EntitlementManager manager;
            // Reported as false when the facade or its entitlement manager is missing.
            boolean isAuthenticated = (sdkFacade4 == null || (manager = sdkFacade4.getGeoManager()) == null) ? false : manager.isAuthenticated();
            analytics.trackEvent(new AnalyticsEvent(name, action2, action3, user, networkType, isAuthenticated));
        }
    }

    @Override
    public void showPreferences(UserPreference preferences) {
        PlayerActivity playerActivity = null;
        // Replaced on every call, so a null preferences object clears the previous playback state.
        this.playbackState = preferences != null ? preferences.getPlayback() : null;
        FragmentActivity activity = getActivity();
        if (activity instanceof PlayerActivity) {
            playerActivity = (PlayerActivity) activity;
        }
        if (playerActivity != null) {
            // The full preferences are forwarded only when the host activity is a PlayerActivity.
            playerActivity.applyUserPreference(preferences);
        }
        // All three lists are rebuilt so they reflect the player's current tracks and selections.
        refreshAll();
    }

    public final void setupAdapters() {
        // Each setup creates an adapter with this fragment as listener and attaches it to its
        // cached RecyclerView. If the view is missing, the cast of a null lookup leads to a
        // NullPointerException on setAdapter.
        setupQualityAdapter();
        setupAudioAdapter();
        setupSubtitleAdapter();
    }

    public final void setupAudioAdapter() {
        this.audioAdapter = new AudioAdapter(getMessagesProvider(), this);
        ((RecyclerView) findViewCached(ViewIds.rvAudio)).setAdapter(this.audioAdapter);
    }

    public final void setupSubtitleAdapter() {
        this.subtitleAdapter = new SubtitleAdapter(getMessagesProvider(), this);
        ((RecyclerView) findViewCached(ViewIds.rvSubtitle)).setAdapter(this.subtitleAdapter);
    }

    public final void setupQualityAdapter() {
        this.qualityAdapter = new QualityAdapter(getMessagesProvider(), this);
        ((RecyclerView) findViewCached(ViewIds.rvQuality)).setAdapter(this.qualityAdapter);
    }

    public final void setupHeaders() {
        LinearLayout headerQuality = (LinearLayout) findViewCached(ViewIds.headerQuality);
        // Throws if the header view is missing from the layout, before any title is set.
        Intrinsics.checkNotNullExpressionValue(headerQuality, "headerQuality");
        setHeaderTitle(headerQuality, R.string.quality);
        LinearLayout headerAudio = (LinearLayout) findViewCached(ViewIds.headerAudio);
        Intrinsics.checkNotNullExpressionValue(headerAudio, "headerAudio");
        setHeaderTitle(headerAudio, R.string.language_selector_audio);
        LinearLayout headerSubtitle = (LinearLayout) findViewCached(ViewIds.headerSubtitle);
        Intrinsics.checkNotNullExpressionValue(headerSubtitle, "headerSubtitle");
        setHeaderTitle(headerSubtitle, R.string.language_selector_subtitles);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlaybackPreferencePresenter playbackPresenter = this.playbackPresenter;
        PlaybackPreferencePresenter playbackPresenter2 = playbackPresenter;
        if (playbackPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playbackPresenter");
            playbackPresenter2 = null;
        }
        // Releases the presenter after the fragment's own teardown. This throws if onViewCreated
        // never built one.
        playbackPresenter2.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MessagesContract messages = getMessagesProvider();
        // Each required dependency is checked in turn. Messages, entitlement manager, account
        // state, context or session language being absent throws NullPointerException before the
        // presenter is built.
        Intrinsics.checkNotNull(messages);
        SdkFacade sdkFacade = getSdkFacade();
        EntitlementManager geoManager = sdkFacade != null ? sdkFacade.getGeoManager() : null;
        Intrinsics.checkNotNull(geoManager);
        SdkFacade sdkFacade2 = getSdkFacade();
        UserApi userApiGet = sdkFacade2 != null ? sdkFacade2.getAccountState() : null;
        Intrinsics.checkNotNull(userApiGet);
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        SdkFacade sdkFacade3 = getSdkFacade();
        SessionConfig sessionConfig;
        String language = (sdkFacade3 == null || (sessionConfig = sdkFacade3.getSessionConfig()) == null) ? null : sessionConfig.getLanguage();
        Intrinsics.checkNotNull(language);
        // The presenter gets this fragment as its preference view.
        this.playbackPresenter = new PlaybackPreferencePresenterImpl(messages, geoManager, userApiGet, new BitratePreferences(context, language, null, 4, null), this);
        // Headers and adapters exist before the refresh below, because the refresh methods
        // silently skip null adapters.
        setupHeaders();
        setupAdapters();
        PlaybackPreferencePresenter playbackPresenter = this.playbackPresenter;
        PlaybackPreferencePresenter playbackPresenter2 = playbackPresenter;
        if (playbackPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playbackPresenter");
            playbackPresenter2 = null;
        }
        // Asks the presenter to load preferences once setup is complete.
        playbackPresenter2.refreshPreferences();
    }

    public final void trackAudioChange(AudioTrack audioTrack) {
        // The match is exact and case-sensitive, so a code such as "EN" sends no event. The event
        // carries the screen, UI action, content action, user, network type and sign-in flag.
        if (Intrinsics.areEqual(audioTrack.getLanguage(), "en")) {
            AnalyticsTracker analytics;
            SdkFacade sdkFacade = getSdkFacade();
            if (sdkFacade != null && (analytics = sdkFacade.getAnalytics()) != null) {
                String name = ScreenName.player.name();
                String action = UiAction.player_audio.getAction();
                String action2 = ContentAction.player_english.getAction();
                SdkFacade sdkFacade2 = getSdkFacade();
                User user = sdkFacade2 != null ? sdkFacade2.getUser() : null;
                SdkFacade sdkFacade3 = getSdkFacade();
                NetworkStatus profileService;
                String networkType = (sdkFacade3 == null || (profileService = sdkFacade3.getNetworkStatus()) == null) ? null : profileService.getNetworkType();
                SdkFacade sdkFacade4 = getSdkFacade();
                EntitlementManager manager;
                boolean isAuthenticated = (sdkFacade4 == null || (manager = sdkFacade4.getGeoManager()) == null) ? false : manager.isAuthenticated();
                analytics.trackEvent(new AnalyticsEvent(name, action, action2, user, networkType, isAuthenticated));
            }
        }
    }

    public final void trackSubtitleChange(TextTrack textTrack) {
        // Only the exact code "ar" sends an event. It uses the same fields as trackAudioChange,
        // but with the language UI action and the Arabic subtitle action.
        if (Intrinsics.areEqual(textTrack.getLanguage(), "ar")) {
            AnalyticsTracker analytics;
            SdkFacade sdkFacade = getSdkFacade();
            if (sdkFacade != null && (analytics = sdkFacade.getAnalytics()) != null) {
                String name = ScreenName.player.name();
                String action = UiAction.player_language.getAction();
                String action2 = ContentAction.player_subtitle_arabic.getAction();
                SdkFacade sdkFacade2 = getSdkFacade();
                User user = sdkFacade2 != null ? sdkFacade2.getUser() : null;
                SdkFacade sdkFacade3 = getSdkFacade();
                NetworkStatus profileService;
                String networkType = (sdkFacade3 == null || (profileService = sdkFacade3.getNetworkStatus()) == null) ? null : profileService.getNetworkType();
                SdkFacade sdkFacade4 = getSdkFacade();
                EntitlementManager manager;
                boolean isAuthenticated = (sdkFacade4 == null || (manager = sdkFacade4.getGeoManager()) == null) ? false : manager.isAuthenticated();
                analytics.trackEvent(new AnalyticsEvent(name, action, action2, user, networkType, isAuthenticated));
            }
        }
    }

    public final void refreshAll() {
        // Called by showPreferences. Each refresh sets the list items first and the current
        // selection second.
        refreshQualityOptions();
        refreshAudioOptions();
        refreshSubtitleOptions();
    }

    public final void refreshAudioOptions() {
        OptionFinder finder = new OptionFinder();
        BasePlayer player = this.viewModel;
        // Duplicate tracks are removed before display. With no player, the list is empty.
        List<AudioTrack> itemDistinct = finder.distinctItems(player != null ? player.getAudioTracks() : null);
        AudioAdapter trackAdapter = this.audioAdapter;
        if (trackAdapter != null) {
            trackAdapter.setTracks(itemDistinct);
        }
        AudioAdapter trackAdapter2 = this.audioAdapter;
        if (trackAdapter2 != null) {
            BasePlayer player2 = this.viewModel;
            // The selection is the player's current audio track, or null when there is no player.
            trackAdapter2.setSelectedTrack(player2 != null ? player2.getAudioTrack() : null);
        }
    }

    public final void refreshSubtitleOptions() {
        SubtitleOptionFinder finder = new SubtitleOptionFinder();
        BasePlayer player = this.viewModel;
        // Duplicate text tracks are removed. With no player, the list is empty.
        List<TextTrack> itemDistinct = finder.distinctItems(player != null ? player.getTextTracks() : null);
        SubtitleAdapter trackAdapter = this.subtitleAdapter;
        if (trackAdapter != null) {
            trackAdapter.setItems(itemDistinct);
        }
        SubtitleAdapter trackAdapter2 = this.subtitleAdapter;
        if (trackAdapter2 != null) {
            BasePlayer player2 = this.viewModel;
            // The selection is the player's current text track, or null when there is no player.
            trackAdapter2.updateSelection(player2 != null ? player2.getTextTrack() : null);
        }
    }

    public final void refreshQualityOptions() {
        QualityMapper mapper = new QualityMapper();
        // Starts from the mapper's default list and hands it to the player's filterVideoTracks.
        // Any return value is dropped, so only changes made to this list itself carry through to
        // the map.
        List tracks = mapper.defaultTracks();
        BasePlayer player = this.viewModel;
        if (player != null) {
            player.filterVideoTracks(tracks);
        }
        QualityAdapter trackAdapter = this.qualityAdapter;
        if (trackAdapter != null) {
            // The adapter shows the track-to-quality map built from the filtered list.
            trackAdapter.setTracks(mapper.buildTrackMap(tracks));
        }
        QualityAdapter trackAdapter2 = this.qualityAdapter;
        if (trackAdapter2 != null) {
            BasePlayer player2 = this.viewModel;
            // The player's current video track becomes the highlighted row, or null when there is
            // no player.
            trackAdapter2.selectTrack(player2 != null ? player2.getVideoTrack() : null);
        }
    }

    public final void setViewModel(BasePlayer viewModel) {
        // Must be set for picks to reach the player and for the refreshes to show its tracks.
        this.viewModel = viewModel;
    }

    public View findViewCached(int id) {
        // A miss falls back to the current root view. Only non-null results are cached, so a
        // missing id is searched again on the next call. The result is null before onCreateView or
        // after the view is gone.
        View cachedView = this.viewCache.get(Integer.valueOf(id));
        if (cachedView == null) {
            View foundView = null;
            View root = getView();
            if (root != null && (foundView = root.findViewById(id)) != null) {
                this.viewCache.put(Integer.valueOf(id), foundView);
            }
            cachedView = foundView;
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the view hierarchy is torn down, so a recreated view gets
        // fresh lookups.
        clearViewCache();
    }

    public final void setHeaderTitle(View header, int titleResId) {
        // Headers without a textTitle child are left untouched. The title becomes null when no
        // messages provider is available.
        TextView textTitle = (TextView) header.findViewById(ViewIds.textTitle);
        if (textTitle != null) {
            MessagesContract messages = getMessagesProvider();
            textTitle.setText(messages != null ? messages.getString(titleResId) : null);
        }
    }
}
