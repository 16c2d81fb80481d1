package com.lanlemex.starz.ui.features.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvatix.sdk.model.peg.UserPreference;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.allabex.PostPlayFragmentFactory;
import app.pictureinpicture.PictureInPictureController;
import app.player.PlayerControl;
import app.playback.AudioTrack;
import app.playback.TextTrack;
import app.playback.VideoTrack;
import app.player.launch.PlayerCallbacks;
import app.player.quality.OptionFinder;
import app.player.quality.PlayerSettingsFactory;
import app.player.quality.PlayerSettingsFragment;
import app.player.quality.QualityMapper;
import app.player.quality.SubtitleOptionFinder;
import playback3.BasePlayer;

/**
 * The player screen that PlayerNavigator opens, with the EXTRAS keys in its intent. It hosts the
 * player2 fragment of the content type (trailer, episode, or a movie or live stream), which gets
 * the intent's extras as its arguments. The fragment is named by its class, so each one comes
 * into the build with its own part; the screen closes when the player it names is not there.
 */
public class PlayerActivity extends BaseActivity implements PlayerCallbacks {

    public static final PlayerExtras EXTRAS = new PlayerExtras();

    /** The playing fragment's player, once its stream is ready (onPlaybackEvent). */
    private BasePlayer player;

    /** Picture in picture: its params and actions (seek back, play or pause, seek forward). */
    private PictureInPictureController pictureInPicture;

    /** Whether the picture in picture's actions' receiver is registered. */
    private boolean pictureInPictureControlsRegistered;

    /**
     * The picture in picture's actions ("player_control" broadcasts, control_type: forward 0,
     * back 1, play or pause 2) on the playing player; the middle action then follows its state.
     */
    private final BroadcastReceiver pictureInPictureControls = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PlayerControl control = player != null && player.player != null ? player.player.getPlayerControl() : null;
            if (control == null) {
                return;
            }
            int type = intent.getIntExtra("control_type", -1);
            if (type == 0) {
                control.seekTo(control.getCurrentPosition() + 10_000L);
            } else if (type == 1) {
                control.seekTo(Math.max(0, control.getCurrentPosition() - 10_000L));
            } else if (type == 2) {
                if (control.isPlaying()) {
                    control.pause();
                } else {
                    control.start();
                }
            }
            pictureInPicture.applyParams(control.isPlaying(), isLive());
        }
    };

    /** The title's name, for a player that has no Title to show (offline). */
    public static final String extraKey = "player_title_name";

    /** An episode's season: the launch's index (PlaybackLauncher.createPlayer, as CastLauncher reads it). */
    public static String seasonNumberKey() {
        return EXTRAS.getIndexKey();
    }

    /** An episode's number: the launch's position. */
    public static String episodeNumberKey() {
        return EXTRAS.getPositionKey();
    }

    /**
     * The intent's keys; PlayerNavigator writes them and the player's fragments read them.
     */
    public static final class PlayerExtras {

        public enum ContentType { MOVIE, SERIES, LIVE, TRAILER, OFFLINE }

        public String getTitleIdKey() {
            return "player_title_id";
        }

        public String getParentIdKey() {
            return "player_parent_id";
        }

        public String getLabelKey() {
            return "player_label";
        }

        public String getNumberKey() {
            return "player_number";
        }

        public String getIndexKey() {
            return "player_index";
        }

        public String getPositionKey() {
            return "player_position";
        }

        public String getContentTypeKey() {
            return "player_content_type";
        }

        public String getTitleKey() {
            return "player_title";
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_player;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Fragment fragment;
        try {
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentFor((PlayerExtras.ContentType) extras.getSerializable(EXTRAS.getContentTypeKey())));
        } catch (Fragment.InstantiationException e) {
            finish();
            return;
        }
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.playerContainer, fragment).commit();
    }

    /**
     * Leaving the screen while a player plays (home, another app) takes the player into picture in
     * picture, 16:9, with its actions (a live stream's without the seeks).
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        View frame = findViewById(R.id.videoFrame);
        if (player != null && player.player != null && frame != null && Build.VERSION.SDK_INT >= 26) {
            pictureInPicture = new PictureInPictureController(this);
            enterPictureInPictureMode(pictureInPicture.buildPipParams(frame, player.player.isPlaying(), isLive()));
        }
    }

    /**
     * In picture in picture the actions' broadcasts reach the player; back to full screen, no more.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode && Build.VERSION.SDK_INT >= 33) {
            registerReceiver(pictureInPictureControls, new IntentFilter("player_control"), Context.RECEIVER_NOT_EXPORTED);
            pictureInPictureControlsRegistered = true;
        } else if (isInPictureInPictureMode) {
            registerReceiver(pictureInPictureControls, new IntentFilter("player_control"));
            pictureInPictureControlsRegistered = true;
        } else {
            unregisterReceiver(pictureInPictureControls);
            pictureInPictureControlsRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        if (pictureInPictureControlsRegistered) {
            unregisterReceiver(pictureInPictureControls);
            pictureInPictureControlsRegistered = false;
        }
        super.onDestroy();
    }

    private boolean isLive() {
        return getIntent().getSerializableExtra(EXTRAS.getContentTypeKey()) == PlayerExtras.ContentType.LIVE;
    }

    /**
     * The player2 fragment that plays the content type.
     */
    public static String fragmentFor(@Nullable PlayerExtras.ContentType type) {
        if (type == PlayerExtras.ContentType.TRAILER) {
            return "player2.TrailerFragment";
        }
        if (type == PlayerExtras.ContentType.OFFLINE) {
            return "player2.OfflineFragment";
        }
        if (type == PlayerExtras.ContentType.SERIES) {
            return "player2.EpisodePlayerFragment";
        }
        return "player2.StreamingFragment";
    }

    /**
     * The stored playback preference (PlayerSettingsFragment.showPreferences) applied to the
     * player's tracks: the audio and subtitle languages, and the quality by its name.
     */
    public void applyUserPreference(UserPreference preferences) {
        UserPreference.Playback playback = preferences != null ? preferences.getPlayback() : null;
        if (player == null || playback == null) {
            return;
        }
        AudioTrack audio = new OptionFinder().findByCode(player.getAudioTracks(), playback.getAudio());
        if (audio != null) {
            player.selectAudioTrack(audio);
        }
        TextTrack text = new SubtitleOptionFinder().findByCode(player.getTextTracks(), playback.getSubtitles());
        if (text != null) {
            player.selectTextTrack(text);
        }
        QualityMapper mapper = new QualityMapper();
        List<QualityMapper.QualityTrack> tracks = mapper.defaultTracks();
        player.filterVideoTracks(new ArrayList<>(tracks));
        VideoTrack video = mapper.findTrackByQuality(mapper.buildTrackMap(tracks), playback.getBitrate());
        if (video != null) {
            player.selectVideoTrack(video);
        }
    }

    /**
     * Shows or hides the player's settings over the player (the controls' language and bitrate
     * buttons).
     */
    public void showPlayerSettings(boolean shown) {
        findViewById(R.id.fragmentSettingsHolder).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerClosed() {
        finish();
    }

    @Override
    public void onTitleLoaded(Title title) {
    }

    /**
     * The playing fragment's player is ready: the player's settings are set up on it, which applies
     * the stored preference to its tracks.
     */
    @Override
    public void onPlaybackEvent(BasePlayer player) {
        if (player == this.player) {
            return;
        }
        this.player = player;
        PlayerSettingsFragment settings = PlayerSettingsFactory.newInstance();
        settings.setViewModel(player);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentSettingsHolder, settings).commit();
    }

    /**
     * The episode ended with the next one's offer dismissed (EpisodePlayerFragment.onPlayerFinished):
     * the next episode's picture with its countdown (PostPlayFragment) takes the player's place.
     */
    @Override
    public void onContentRequested(String imageUrl, String seasonNumber, String episodeNumber) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.playerContainer, PostPlayFragmentFactory.newInstance(imageUrl, seasonNumber, episodeNumber)).commit();
    }

    @Override
    public void onContentChanged(String title, String id, String chromecastImageUrl) {
    }
}
