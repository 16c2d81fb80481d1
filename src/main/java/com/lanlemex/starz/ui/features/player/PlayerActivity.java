package com.lanlemex.starz.ui.features.player;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvatix.sdk.model.peg.UserPreference;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.base.BaseActivity;

import app.player.launch.PlayerCallbacks;
import playback3.BasePlayer;

/**
 * The player screen that PlayerNavigator opens, with the EXTRAS keys in its intent. It hosts the
 * player2 fragment of the content type (trailer, episode, or a movie or live stream), which gets
 * the intent's extras as its arguments. The fragment is named by its class, so each one comes
 * into the build with its own part; the screen closes when the player it names is not there.
 */
public class PlayerActivity extends BaseActivity implements PlayerCallbacks {

    public static final PlayerExtras EXTRAS = new PlayerExtras();

    /** The title's name, for a player that has no Title to show (offline). */
    public static final String extraKey = "player_title_name";

    public static String seasonNumberKey() {
        return "player_season_number";
    }

    public static String episodeNumberKey() {
        return "player_episode_number";
    }

    /**
     * The intent's keys; PlayerNavigator writes them and the player's fragments read them.
     */
    public static final class PlayerExtras {

        public enum ContentType { MOVIE, SERIES, LIVE, TRAILER }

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
     * The player2 fragment that plays the content type.
     */
    public static String fragmentFor(@Nullable PlayerExtras.ContentType type) {
        if (type == PlayerExtras.ContentType.TRAILER) {
            return "player2.TrailerFragment";
        }
        if (type == PlayerExtras.ContentType.SERIES) {
            return "player2.EpisodePlayerFragment";
        }
        return "player2.StreamingFragment";
    }

    /**
     * The player settings' choices, handed to the playing fragment.
     */
    public void applyUserPreference(UserPreference preferences) {
    }

    @Override
    public void onPlayerClosed() {
        finish();
    }

    @Override
    public void onTitleLoaded(Title title) {
    }

    @Override
    public void onPlaybackEvent(BasePlayer player) {
    }

    @Override
    public void onContentRequested(String id, String thumbnailUrl, String chromecastImageUrl) {
    }

    @Override
    public void onContentChanged(String title, String id, String chromecastImageUrl) {
    }
}
