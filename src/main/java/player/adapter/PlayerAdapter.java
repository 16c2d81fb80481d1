/*
 * Wraps a player object of type PlayerT and turns player callbacks into a guarded playback state
 * machine whose transitions are sent to every registered listener. Each start or end method first
 * checks the flags in the shared PlaybackState (started, playing, paused, buffering, seeking, ad)
 * and returns early when the transition doesn't apply. Otherwise it changes the flag, starts,
 * stops or resets the matching component in ComponentSet, and calls the matching PlayerListener
 * method. startAd must set started before startPlayback can set playing, and pause, buffer and
 * seek need playing; stop and release reset both state and components. Most metadata getters here
 * return null or throw NullPointerException.
 */
package player.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.AppLogger;
import core.CanPlaybackCallback;
import tracking.TrackingContext;

public class PlayerAdapter<PlayerT> {

    /**
     * getAdPosition always reports UNKNOWN here; in ad mode, startAd starts the playback component
     * for any position except PRE and null.
     */
    public enum AdPosition {
        PRE,
        MID,
        POST,
        UNKNOWN
    }

    /**
     * Gives empty bodies to the two seek callbacks, so a subclass implements only the other eight
     * PlayerListener methods.
     */
    public abstract static class NoOpListener implements PlayerListener {
        @Override
        public void onSeekStart(Map<String, String> params, boolean convert) {
        }

        @Override
        public void onSeekEnd(Map<String, String> params) {
        }
    }

    /**
     * params is whatever the caller passed, often null from the no-argument overloads. convert is
     * passed through unchanged, so it is true whenever the caller allowed a conversion, even when
     * no buffer or seek was actually converted.
     */
    public interface PlayerListener {
        void onEvent(Map<String, String> params);

        void onStop(Map<String, String> params);

        void onBufferStart(Map<String, String> params, boolean convert);

        void onBufferEnd(Map<String, String> params);

        void onSeekStart(Map<String, String> params, boolean convert);

        void onSeekEnd(Map<String, String> params);

        void onPlayStart(Map<String, String> params);

        void onPauseStart(Map<String, String> params);

        void onPauseEnd(Map<String, String> params);

        void onAdStart(Map<String, String> params);
    }

    /**
     * These fields are public, so assigning player directly bypasses the attach and detach hooks
     * that setPlayer runs.
     */
    public PlayerT player;
    public TrackingContext context;
    /**
     * Every notification loop iterates this ArrayList directly. A listener added twice gets each
     * callback twice, and adding or removing listeners from inside a callback would make the
     * for-each loop throw ConcurrentModificationException.
     */
    public List<PlayerListener> listeners;
    public PlaybackState playbackState;
    public ComponentSet components;

    public AdPosition getAdPosition() {
        return AdPosition.UNKNOWN;
    }

    public Session getSession() {
        return null;
    }

    /**
     * Creates fresh state and components but does not call onPlayerAttached, even for a non-null
     * player; only setPlayer runs the hooks.
     */
    public PlayerAdapter(PlayerT player) {
        this.listeners = new ArrayList<>();
        this.player = player;
        this.playbackState = new PlaybackState();
        this.components = new ComponentSet();
        // getAdapterName is only called when NOTICE logging is on. Its version here throws, so
        // construction fails at that level unless it is overridden.
        if (AppLogger.getLevel().isAtLeast(AppLogger.Level.NOTICE)) {
            AppLogger.log(
                    "Adapter " + getAdapterName() + " with lib 6.2.10 is ready.");
        }
    }

    /**
     * Runs onPlayerDetached before the swap and onPlayerAttached after it, skipping each hook when
     * its side is null. Setting the same player again runs both hooks.
     */
    public void setPlayer(PlayerT player) {
        if (this.player != null) {
            onPlayerDetached();
        }
        this.player = player;
        if (player != null) {
            onPlayerAttached();
        }
    }

    public String getAdapterName() {
        throw new NullPointerException();
    }

    public void onPlayerAttached() {
    }

    public void onPlayerDetached() {
    }

    /**
     * Removes only the first registration of the listener and returns false if it was not
     * registered.
     */
    public boolean removeListener(PlayerListener listener) {
        return this.listeners.remove(listener);
    }

    public void addListener(PlayerListener listener) {
        this.listeners.add(listener);
    }

    public void setContext(TrackingContext context) {
        this.context = context;
    }

    public TrackingContext getContext() {
        return this.context;
    }

    /**
     * stop runs before setPlayer(null), so listeners receive onStop while getPlayer still returns
     * the old player.
     */
    public void release() {
        this.getSession();
        this.stop();
        this.setPlayer(null);
    }

    public void startBuffering() {
        startBuffering(null, false);
    }

    /**
     * Ignored unless playing and not already buffering. While seeking with convert false, the call
     * is dropped. With convert true, the seek component is forked into buffer, seek is reset and
     * seeking is cleared, then buffering is set.
     */
    public void startBuffering(Map<String, String> params, boolean convert) {
        if (!getPlaybackState().isPlaying() || getPlaybackState().isBuffering()) {
            return;
        }
        if (getPlaybackState().isSeeking()) {
            if (!convert) {
                return;
            }
            AppLogger.log("Converting current buffer to seek");
            // The fork happens before seek is reset, so buffer is taken from seek as it was before
            // the reset.
            getComponents().buffer = getComponents().seek.fork();
            getComponents().seek.reset();
            getPlaybackState().setSeeking(false);
        } else {
            getComponents().buffer.start();
        }
        getPlaybackState().setBuffering(true);
        for (PlayerListener listener : this.listeners) {
            listener.onBufferStart(params, convert);
        }
    }

    public void endBuffering() {
        endBuffering((Map<String, String>) null);
    }

    /**
     * Acts only while both playing and buffering, so an end without a matching start is ignored
     * and onBufferEnd fires at most once per start.
     */
    public void endBuffering(Map<String, String> params) {
        if (getPlaybackState().isPlaying() && getPlaybackState().isBuffering()) {
            getPlaybackState().setBuffering(false);
            getComponents().buffer.stop();
            for (PlayerListener listener : this.listeners) {
                listener.onBufferEnd(params);
            }
        }
    }

    /**
     * Listeners receive the map returned by addCommonParams rather than the caller's original
     * reference.
     */
    public void dispatchEvent(Map<String, String> params) {
        params = CanPlaybackCallback.addCommonParams(params);
        for (PlayerListener listener : this.listeners) {
            listener.onEvent(params);
        }
    }

    public void reportFatalError(String message, String code, String metadata) {
        // The event is sent before stop, so listeners see the fatal event first and then onStop.
        // If neither the started nor the ad flag is set, stop does nothing and only the event goes
        // out.
        this.dispatchEvent(CanPlaybackCallback.createEvent(message, code, metadata, "fatal"));
        this.stop();
    }

    public void startPlayback() {
        startPlayback(null);
    }

    /**
     * Requires the started flag from startAd. It stops the playback component that startAd
     * started, and a repeat call while already playing is ignored.
     */
    public void startPlayback(Map<String, String> params) {
        if (getPlaybackState().isStarted() && !getPlaybackState().isPlaying()) {
            getSession();
            getPlaybackState().setPlaying(true);
            getComponents().playback.stop();
            for (PlayerListener listener : this.listeners) {
                listener.onPlayStart(params);
            }
        }
    }

    public void startPause() {
        startPause(null);
    }

    /**
     * Only a playing, unpaused adapter can pause; endPause later stops this same pause component.
     */
    public void startPause(Map<String, String> params) {
        if (getPlaybackState().isPlaying() && !getPlaybackState().isPaused()) {
            getPlaybackState().setPaused(true);
            getComponents().pause.start();
            for (PlayerListener listener : this.listeners) {
                listener.onPauseStart(params);
            }
        }
    }

    public void endPause() {
        endPause(null);
    }

    /**
     * The pause component is stopped here, but its elapsed time is read only by stop, when the
     * adapter is still paused at that point.
     */
    public void endPause(Map<String, String> params) {
        if (getPlaybackState().isPlaying() && getPlaybackState().isPaused()) {
            getPlaybackState().setPaused(false);
            getComponents().pause.stop();
            getSession();
            for (PlayerListener listener : this.listeners) {
                listener.onPauseEnd(params);
            }
        }
    }

    public void startSeeking(boolean convert) {
        startSeeking(null, convert);
    }

    /**
     * Mirrors startBuffering: ignored unless playing and not already seeking. While buffering, it
     * needs convert to fork buffer into seek, reset buffer and clear buffering.
     */
    public void startSeeking(Map<String, String> params, boolean convert) {
        // Seeks are ignored while an ad is playing
        if (getContext() != null) {
            // isAdPlaying returns a Boolean, so checking for null first avoids an unboxing
            // NullPointerException and treats null as no ad.
            if(getContext().getSettings().isAdPlaying() != null) {
                if(getContext().getSettings().isAdPlaying() == true){
                    return;
                }
            }
        }

        if (!getPlaybackState().isPlaying() || getPlaybackState().isSeeking()) {
            return;
        }
        if (getPlaybackState().isBuffering()) {
            if (!convert) {
                return;
            }
            AppLogger.log("Converting current buffer to seek");
            // Forked before buffer is reset, the same order startBuffering uses in the other
            // direction.
            getComponents().seek = getComponents().buffer.fork();
            getComponents().buffer.reset();
            getPlaybackState().setBuffering(false);
        } else {
            getComponents().seek.start();
        }
        getPlaybackState().setSeeking(true);
        for (PlayerListener listener : this.listeners) {
            listener.onSeekStart(params, convert);
        }
    }

    public void endSeeking() {
        endSeeking(null);
    }

    public void endSeeking(Map<String, String> params) {
        // Same ad check as startSeeking, so a seek begun before an ad and ended during it stays
        // open until an endSeeking call arrives after the ad.
        if (getContext() != null) {
            if(getContext().getSettings().isAdPlaying() != null) {
                if(getContext().getSettings().isAdPlaying() == true){
                    return;
                }
            }
        }
        if (getPlaybackState().isPlaying() && getPlaybackState().isSeeking()) {
            getPlaybackState().setSeeking(false);
            getComponents().seek.stop();
            getSession();
            for (PlayerListener listener : this.listeners) {
                listener.onSeekEnd(params);
            }
        }
    }

    public void startAd() {
        startAd(null);
    }

    /**
     * Acts only when started is not yet set, and sets it. Outside ad mode it starts the playback
     * and idle components. In ad mode it stops ended and starts playback only for a non-null
     * position other than PRE.
     */
    public void startAd(Map<String, String> params) {
        if (!getPlaybackState().isStarted()) {
            getPlaybackState().setStarted(true);
            if (!getPlaybackState().isAd()) {
                getComponents().playback.start();
                getComponents().idle.start();
            } else {
                AdPosition pos = getAdPosition();
                // With getAdPosition returning UNKNOWN, as here, the playback component starts; if
                // it returned PRE, playback would be left untouched.
                if (pos != null && getAdPosition() != AdPosition.PRE) {
                    getComponents().playback.start();
                }
                getComponents().ended.stop();
            }
            for (PlayerListener listener : this.listeners) {
                listener.onAdStart(params);
            }
        }
    }

    public void stop() {
        stop(null);
    }

    /**
     * Acts when started or in ad mode. The paused flag is read before reset so that reset cannot
     * change it. Idle is stopped while the other five components are reset.
     */
    public void stop(Map<String, String> params) {
        if (getPlaybackState().isStarted() || getPlaybackState().isAd()) {
            getSession();
            boolean isPaused = getPlaybackState().isPaused();
            getPlaybackState().reset();
            if (isPaused) {
                // When paused, the caller's params are replaced, not merged, by a new map holding
                // only pauseDuration. Its value is read from pause.elapsed(false) here, before
                // pause.reset below.
                params = new HashMap<String, String>() {
                    {
                        put("pauseDuration", String.valueOf(PlayerAdapter.this.getComponents().pause.elapsed(false)));
                    }
                };
            }
            getComponents().idle.stop();
            getComponents().playback.reset();
            getComponents().pause.reset();
            getComponents().buffer.reset();
            getComponents().seek.reset();
            getComponents().ended.reset();
            for (PlayerListener listener : this.listeners) {
                listener.onStop(params);
            }
        }
    }

    /**
     * Every transition reaches state and components through these two getters rather than the
     * fields, so overriding either changes the objects all transitions use.
     */
    public PlaybackState getPlaybackState() {
        return this.playbackState;
    }

    public ComponentSet getComponents() {
        return this.components;
    }

    /**
     * Like most getters from here down, returns null or throws NullPointerException; none of them
     * is called by the transition methods above.
     */
    public Double getPosition() {
        return null;
    }

    public PlayerT getPlayer() {
        return player;
    }

    public Boolean isLive() {
        throw new NullPointerException();
    }

    public Double getDuration() {
        return null;
    }

    public Integer getRetryCount() {
        return null;
    }

    public String getVideoUrl() {
        throw new NullPointerException();
    }

    public String getVideoTitle() {
        throw new NullPointerException();
    }

    public Double getVolume() {
        throw new NullPointerException();
    }

    public Double getBandwidth() {
        return null;
    }

    public String getContentId() {
        return null;
    }

    public Long getStartTime() {
        return null;
    }

    public Integer getVideoWidth() {
        return null;
    }

    public Integer getVideoHeight() {
        return null;
    }

    /**
     * Depends only on the paused flag: 0.0 when paused, otherwise 1.0, even if playback never
     * started.
     */
    public Double getPlaybackSpeed() {
        return getPlaybackState().isPaused() ? 0.0 : 1.0;
    }

    public String getAdId() {
        return null;
    }

    public String getSessionId() {
        return null;
    }

    public Long getLastUpdateTime() {
        return null;
    }

    public String getContentType() {
        return null;
    }

    public String getLanguage() {
        return null;
    }
}
