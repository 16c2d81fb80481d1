package com.lanlemex.starz.ui.features.chromecast.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.provider.chromecast.LoadedMedia;
import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ConnectApplication;

import app.resources2.SdkFacade;
import app.ui.ViewIds;
import chromecast.ChromecastEpisodeView;
import chromecast.ChromecastPresenter;

/**
 * The casting screen: the Cast settings (ChromecastConfigOne) name it as the target of the cast
 * notification and of the expanded controller, and the mini controller and the language dialog
 * open it. It shows what plays on the receiver, through a ChromecastPresenter as the mini
 * controller does, with play/pause and stop; it closes when the cast ends.
 */
public class CastingContentActivity extends AppCompatActivity implements ChromecastEpisodeView {

    public ChromecastPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casting_content);
        SdkFacade facade = ConnectApplication.Companion.getSdk().getFacade();
        presenter = new ChromecastPresenter(facade.getChromecastManager(), facade.getCatalogService(), this);
        findViewById(ViewIds.buttonPlayPause).setOnClickListener(view -> presenter.stopCasting());
        findViewById(ViewIds.buttonStop).setOnClickListener(view -> presenter.disconnectCast());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the receiver for its status, which brings what plays.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showMedia(LoadedMedia loadedMedia, String castSessionId) {
        if (loadedMedia == null) {
            return;
        }
        ((TextView) findViewById(ViewIds.titleView)).setText(loadedMedia.getMediaTitle());
        ((TextView) findViewById(ViewIds.subtitleView)).setText(loadedMedia.mediaDescription);
        Glide.with(this).load(loadedMedia.getMediaThumbnail()).placeholder(R.drawable.album_art_placeholder)
                .into((ImageView) findViewById(ViewIds.iconView));
    }

    @Override
    public void updateProgress(long progress, int durationMins) {
        ((ProgressBar) findViewById(ViewIds.progressBar)).setProgress(durationMins == 0 ? 0 : (int) (progress * 100L / (durationMins * 60L)));
    }

    /** The cast session ended. */
    @Override
    public void showDisconnected() {
        finish();
    }

    /** The receiver's title ended. */
    @Override
    public void hideControls() {
        finish();
    }

    /** The receiver paused (the cast manager tells a pause as media prepared). */
    @Override
    public void showPlaying() {
        ((Button) findViewById(ViewIds.buttonPlayPause)).setText(R.string.cast_play);
    }

    /** The receiver plays (the cast manager tells playing as media loaded). */
    @Override
    public void showLoading() {
        ((Button) findViewById(ViewIds.buttonPlayPause)).setText(R.string.cast_pause);
    }

    @Override
    public void showNextEpisode(Episode episode) {
    }

    @Override
    public void showEpisode(Episode episode) {
    }
}
