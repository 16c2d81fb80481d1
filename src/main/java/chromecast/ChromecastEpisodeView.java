/*
 * View contract the Chromecast presenter drives: it receives loaded media with its cast session
 * id, progress, episode details, and playing, loading or hidden-control states.
 */
package chromecast;

import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.provider.chromecast.LoadedMedia;

import mvp.BaseView;

public interface ChromecastEpisodeView extends BaseView {
    void showMedia(LoadedMedia loadedMedia, String castSessionId);

    void updateProgress(long progress, int durationMins);

    void showDisconnected();

    void showNextEpisode(Episode episode);

    void showPlaying();

    void showEpisode(Episode episode);

    void hideControls();

    void showLoading();
}
