/*
 * Builds an overlay of playback controls by looking up tagged views inside a supplied root view,
 * and drives a PlayerControl from buttons, the seek bar and key events while reporting each action
 * to registered ControlsListeners. The expected order is to construct it, call setAnchorView
 * (which binds the views and adds the root), then setPlayerControl, and then show or hide. show
 * attaches this view to the bottom of the anchor, starts a once-per-second progress refresh
 * through the handler and schedules an auto-hide message; hide detaches it and stops the refresh.
 * The shared flags showing and seeking control whether the view is re-added and whether the
 * refresh loop keeps running. The language, episode and bitrate buttons behave as mutually
 * exclusive toggles that keep the controls up while one of them is selected.
 */
package app.player.controls;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvatix.sdk.model.filmstrip.FilmStrip;
import com.fenvatix.sdk.player2.view.StarzFilmStripLayout;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.Colors;

import app.player.PlayerControl;

public class MediaControllerView extends FrameLayout implements ControllerApi {

    /**
     * Copy-on-write list, so a listener can add listeners during a callback without breaking the
     * loops that iterate over it.
     */
    private final CopyOnWriteArrayList<ControlsListener> listeners;
    private Context context;
    private ViewGroup anchorView;
    private View rootView;
    /**
     * Auto-hide delay in milliseconds, used by show calls that pass hiddenTimeout;
     * setDefaultHiddenTime replaces it.
     */
    private int hiddenTimeout = 4000;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private PlayerControl playerControl;
    /**
     * Message 1 hides the controls and message 2 refreshes progress; see ControlsHandler.
     */
    private Handler handler = new ControlsHandler(this);
    private ImageButton pauseButton;
    private ImageButton replayButton;
    private StarzFilmStripLayout filmStrip;
    /**
     * Only the replay click listener sets or clears this flag.
     */
    private boolean replaying;
    private ImageButton forwardButton;
    private ImageButton rewindButton;
    private ImageButton fullScreenButton;
    /**
     * Only the full-screen click listener sets or clears this flag.
     */
    private boolean fullScreen;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private ImageButton episodeButton;
    private ImageButton bitrateButton;
    private ImageButton languageButton;
    private TextView seasonView;
    private TextView titleView;

    public enum ControlEvent {
        UPDATE_PAUSE_PLAY, SHOW, HIDE, SEEK_START, SEEK_END, SEEKING, FF, RW;
    }

    public interface ControlsListener {
        void onControlEvent(ControlEvent event);
    }

    //seek
    private boolean seeking;
    /**
     * Set when a drag starts and cleared when progress reaches 1000.
     */
    private boolean userSeeking;
    private ProgressBar progressBar;
    private TextView timeView;

    /**
     * True only when the tablet pause button was found, so pauseButton is non-null whenever this
     * is set.
     */
    private boolean tablet = false;

    /**
     * Whether this view is currently added to anchorView; show adds the view only when this is
     * false.
     */
    private boolean showing;

    /**
     * Both arguments are required. Views are not bound here; binding happens in setAnchorView,
     * createRootView or onFinishInflate.
     */
    public MediaControllerView(Context context, View rootView) {
        super(context);

        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        if (rootView == null) {
            throw new IllegalArgumentException("rootView can not be null");
        }
        this.context = context;
        this.rootView = rootView;
        this.listeners = new CopyOnWriteArrayList<ControlsListener>();
    }



    /**
     * Any touch restarts the auto-hide timer. Returning false leaves the touch unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(hiddenTimeout);
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(hiddenTimeout);
        return false;
    }

    /**
     * Applies whatever next/previous listeners are assigned at bind time and disables a button
     * whose listener is null, so assigning these public fields later has no effect until the next
     * bind.
     */
    private void updateButtonListeners() {
        if (previousButton != null) {
            previousButton.setOnClickListener(previousClickListener);
            previousButton.setEnabled(previousClickListener != null);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(nextClickListener);
            nextButton.setEnabled(nextClickListener != null);
        }
    }

    /**
     * Resolves every control by tag rather than by id, and each one is optional: a missing tag
     * leaves its field null, and every other method checks for that. Each requestFocus call may
     * move focus, so show requests it on the pause button again.
     */
    private void bindViews(View view) {
        String tagResPause = "pauseMobile";
        // On a tablet the tablet pause button is tried first. If it is absent, tablet is reset and
        // the mobile button is used, so the thumb offset in onProgressChanged never reads a
        // missing button.
        if (DeviceUtils.isTablet(context)) {
            tagResPause = "pauseTablet";
            tablet = true;
        }
        pauseButton = (ImageButton) view.findViewWithTag(tagResPause);
        if (pauseButton==null){
            tablet=false;
            pauseButton = (ImageButton) view.findViewWithTag("pauseMobile");
        }

        if (pauseButton != null) {
            pauseButton.setVisibility(VISIBLE);
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(playPauseClickListener);
        }

        replayButton = (ImageButton) view.findViewWithTag("replay");
        if (replayButton != null) {
            replayButton.requestFocus();
            replayButton.setOnClickListener(replayClickListener);
        }

        forwardButton = (ImageButton) view.findViewWithTag("forward");
        if (forwardButton != null) {
            forwardButton.requestFocus();
            forwardButton.setOnClickListener(forwardClickListener);
        }

        rewindButton = (ImageButton) view.findViewWithTag("rewind");
        if (rewindButton != null) {
            rewindButton.requestFocus();
            rewindButton.setOnClickListener(rewindClickListener);
        }

        fullScreenButton = (ImageButton) view.findViewWithTag("ib_full_screen");
        if (fullScreenButton != null) {
            fullScreenButton.requestFocus();
            fullScreenButton.setOnClickListener(fullScreenClickListener);
        }

        filmStrip = (StarzFilmStripLayout) view.findViewWithTag("iv_filmstrip");
        if (filmStrip != null) {
            filmStrip.requestFocus();
        }

        languageButton = (ImageButton) view.findViewWithTag("btnLanguage");
        if (languageButton != null) {
            languageButton.requestFocus();
            languageButton.setOnClickListener(languageClickListener);
        }

        episodeButton = (ImageButton) view.findViewWithTag("btnEpisode");
        if (episodeButton != null) {
            episodeButton.requestFocus();
            episodeButton.setOnClickListener(episodeClickListener);
        }

        bitrateButton = (ImageButton) view.findViewWithTag("btnBitrate");
        if (bitrateButton != null) {
            bitrateButton.requestFocus();
            bitrateButton.setOnClickListener(bitrateClickListener);
        }

        titleView = (TextView) view.findViewWithTag("basicTitle");
        if (titleView != null) {
            titleView.requestFocus();
        }

        seasonView = (TextView) view.findViewWithTag("seasonSelected");
        if (seasonView != null) {
            seasonView.requestFocus();
        }

        progressBar = (ProgressBar) view.findViewWithTag("mediacontroller_progress");
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekBarChangeListener);
            }
            // The bar works on a 0..1000 scale, which updateProgress and onProgressChanged both
            // assume.
            progressBar.setMax(1000);
            // Returning true consumes the touch so the bar ignores it; the base
            // isInteractionLocked always returns false, so this only blocks touches in a subclass
            // that overrides it.
            progressBar.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return isInteractionLocked();
                }
            });
        }

        timeView = (TextView) view.findViewWithTag("time");

        // formatTime depends on these, so it must not be called before the views are bound.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        updateButtonListeners();
    }

    /**
     * Also gates the rewind and forward buttons.
     */
    public boolean isInteractionLocked() {
        return false;
    }


    /**
     * Binds the controls inside the root passed to the constructor and returns that same root.
     */
    public View createRootView() {
        bindViews(rootView);
        return rootView;
    }

    /**
     * Restores the white tint and clears the selected state; hide calls this for all three panel
     * buttons.
     */
    private void resetButtonColor(ImageButton button){
        if (button!=null) {
            button.setColorFilter(this.getResources().getColor(Colors.white));
            button.setSelected(false);
        }
    }
    /**
     * Toggles a panel button. Selecting it keeps the controls shown for one hour and tints it
     * orange; deselecting it hides the controls, which also resets every panel button's color.
     */
    private void setImageButtonSelectionView(ImageButton button) {
        if (button!=null) {
            button.setSelected(!button.isSelected());
            if (button.isSelected()) {
                show(3600000); // 60 * 60 * 1000
                button.setColorFilter(this.getResources().getColor(Colors.orange));
            } else {
                hide();
                resetButtonColor(button);
            }
        }
    }


    /**
     * Seeks only when more than 10 seconds have played: from 12000 with 10000 it goes to 2000,
     * while at 7000 nothing happens.
     */
    private void seekBackward(long milliseconds) {
        long currentPosition = playerControl.getCurrentPosition();
        if (currentPosition > 10000) {
            playerControl.seekTo(currentPosition - milliseconds);
        }
    }

    /**
     * Seeks only while the position is below the duration, and passes the sum to seekTo as is:
     * from 85000 of 90000 with 10000 it requests 95000.
     */
    private void seekForward(long milliseconds) {
        long currentPosition = playerControl.getCurrentPosition();
        if (currentPosition < playerControl.getDuration()) {
            playerControl.seekTo(currentPosition + milliseconds);
        }
    }

    /**
     * Returns the current position in milliseconds, or 0 when there is no player or a drag is in
     * progress, so the handler's refresh spacing falls back to a full second.
     */
    public long updateProgress() {

        if (playerControl == null || seeking) {
            return 0;
        }

        long position = playerControl.getCurrentPosition();
        long duration = playerControl.getDuration();

        if (progressBar != null) {
            if (duration > 0) {
                // Scales the position onto the 0..1000 bar: 45000 of 90000 gives 500.
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = playerControl.getBufferPercentage();
            // The buffer percentage of 0..100 is multiplied by 10 to match the 1000 scale.
            progressBar.setSecondaryProgress(percent * 10);
        }

        // The result is zero or negative while playing; its absolute value is the time left, so
        // 30000 of 90000 shows "01:00".
        long remaining = position - duration;

        if (timeView != null) {
            if (duration > 0) {
                timeView.setText(formatTime(Math.abs(remaining)));
            } else {
                timeView.setText("00:00");
            }

        }

        return position;
    }


    /**
     * Splits milliseconds into hours, minutes and seconds: 3725000 gives 3725 s, which is 1 h, 2
     * min and 5 s, shown as "01:02:05". Under an hour only minutes and seconds are shown, such as
     * "02:05".
     */
    public String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // The formatter appends to formatBuilder, so it is cleared first or the previous text
        // would stay in front.
        formatBuilder.setLength(0);

        return hours > 0 ?
                formatter.format(Locale.ENGLISH, "%02d:%02d:%02d", hours,
                        minutes, seconds).toString() :
                formatter.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Has no effect on the view tree until setAnchorView has supplied an anchor. When already
     * showing, it only refreshes the play/pause state, restarts the progress loop and reschedules
     * the hide.
     */
    public void show(int timeout) {
        if (!showing && anchorView != null) {
            updateProgress();

            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updatePauseEnabled();


            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
            );
            anchorView.addView(this, tlp);
            showing = true;

            for (ControlsListener controlsListener : listeners) {
                controlsListener.onControlEvent(ControlEvent.SHOW);
            }
        }
        notifyPlayPauseUpdate();

        // Starts a progress refresh right away; the handler then keeps re-posting it while the
        // controls are playing and showing.
        handler.sendEmptyMessage(2);
        Message msg = handler.obtainMessage(1);
        // A timeout of 0 leaves hide scheduling untouched, so a hide already queued still fires;
        // any other value replaces the pending hide.
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Notifies the listeners that the play/pause state should be refreshed.
     */
    public void notifyPlayPauseUpdate() {
        // Nothing is sent until the views are bound and a player is set.
        if (rootView != null && pauseButton != null && playerControl != null) {
            for (ControlsListener controlsListener : listeners) {
                controlsListener.onControlEvent(ControlEvent.UPDATE_PAUSE_PLAY);
            }
        }
    }


    /**
     * With no player every key is consumed. Play/pause and back/menu react only to the first down
     * event, while the seek keys act on every down event, including auto-repeats.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (playerControl == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // True only for the initial press, not for auto-repeat or key-up.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayback();
                show(hiddenTimeout);
                if (pauseButton!=null)
                pauseButton.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !playerControl.isPlaying()) {
                playerControl.start();
                for (ControlsListener controlsListener : listeners) {
                    // Listeners receive HIDE before the controls are shown again with the normal
                    // timeout.
                    controlsListener.onControlEvent(ControlEvent.HIDE);
                }
                notifyPlayPauseUpdate();
                show(hiddenTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && playerControl.isPlaying()) {
                playerControl.pause();
                notifyPlayPauseUpdate();
                show(hiddenTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys go to the default handling without showing the controls.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        if (playerControl.canSeekForward()
                && (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Fast-forward and D-pad right jump 15 s, but rewind and D-pad left jump only 5 s;
                // the on-screen buttons use 10 s for both.
                playerControl.seekTo(playerControl.getCurrentPosition() + 15000); // milliseconds
                showWithDefaultTimeout();
            }
            return true;
        } else if (playerControl.canSeekBackward()
                && (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                playerControl.seekTo(playerControl.getCurrentPosition() - 5000); // milliseconds
                showWithDefaultTimeout();
            }
            return true;
        }

        // Any other key shows the controls and then gets normal dispatch.
        show(hiddenTimeout);
        return super.dispatchKeyEvent(event);
    }

    public void showWithDefaultTimeout() {
        show(hiddenTimeout);
    }

    /**
     * When inflated from XML, the views are bound against the root given to the constructor.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (rootView != null) {
            bindViews(rootView);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(MediaControllerView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MediaControllerView.class.getName());
    }

    /**
     * Set the view that acts as the anchor for the control view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(ViewGroup view) {
        anchorView = view;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Replaces any earlier content, so calling this again rebinds the views and re-adds the
        // root at full size.
        removeAllViews();
        View v = createRootView();
        addView(v, frameParams);
    }


    @Override
    public void setPlayerControl(PlayerControl playerControl) {
        this.playerControl = playerControl;
        // Sends the play/pause refresh at once if the views are already bound.
        notifyPlayPauseUpdate();
    }

    /**
     * This only ever disables the pause button; enabling it again is left to setEnabled. An
     * IncompatibleClassChangeError from canPause is ignored and leaves the button as it was.
     */
    private void updatePauseEnabled() {
        if (playerControl == null) {
            return;
        }
        try {
            if (pauseButton != null && !playerControl.canPause()) {
                pauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }

    }

    /**
     * Hide the controls
     */
    public void hide() {
        // Does nothing before an anchor is set, so showing stays unchanged then.
        if (anchorView == null) {
            return;
        }
        resetButtonColor(languageButton);
        resetButtonColor(episodeButton);
        resetButtonColor(bitrateButton);

        // Removing a view that is not attached may throw, which is ignored; showing is cleared
        // either way.
        try {
            anchorView.removeView(this);
            handler.removeMessages(2);
        } catch (IllegalArgumentException ex) {
        }
        showing = false;
    }

    @Override
    public void setDefaultHiddenTime(int defaultHiddenTime) {
        this.hiddenTimeout = defaultHiddenTime;
    }

    public boolean isControllerShowing() {
        return showing;
    }

    /**
     * Changes only the flag, not the view tree, so setting it to true makes the next show skip
     * adding the view.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Sets the flag only once a player is set.
     */
    private void markFullScreen() {
        if (playerControl == null) {
            return;
        }
        fullScreen = true;
    }

    private final OnClickListener fullScreenClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            v.setSelected(!v.isSelected());

            if (v.isSelected()) {
                markFullScreen();
            } else {
                fullScreen = false;
            }

        }
    };


    /**
     * Sets the flag only once a player is set.
     */
    private void markReplaying() {
        if (playerControl == null) {
            return;
        }
        replaying = true;
    }

    private final OnClickListener replayClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            v.setSelected(!v.isSelected());

            if (v.isSelected()) {
                markReplaying();
            } else {
                replaying = false;
            }

            // The auto-hide timer restarts only while the player is playing.
            if (playerControl != null && playerControl.isPlaying()) {
                show(hiddenTimeout);
            }
        }
    };


    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    /**
     * Listeners get HIDE before start is called, and the play/pause refresh follows either way.
     */
    private void togglePlayback() {
        if (playerControl == null) {
            return;
        }

        if (playerControl.isPlaying()) {
            playerControl.pause();
        } else {
            for (ControlsListener controlsListener : listeners) {
                controlsListener.onControlEvent(ControlEvent.HIDE);
            }
            playerControl.start();
        }
        notifyPlayPauseUpdate();
    }

    private final OnClickListener playPauseClickListener = new OnClickListener() {
        public void onClick(View v) {
            if (playerControl == null) {
                return;
            }
            // Listeners get a play/pause refresh before the toggle and another one through
            // togglePlayback after it.
            notifyPlayPauseUpdate();
            togglePlayback();

            // The controls are re-shown only after switching to playing; after a pause, the
            // earlier show or hide timing stays in effect.
            if (playerControl.isPlaying()) {
                show(hiddenTimeout);
            }
        }
    };

    /**
     * Read only by updateButtonListeners during binding.
     */
    public View.OnClickListener nextClickListener;

    public View.OnClickListener previousClickListener;


    /**
     * Holds the view through a weak reference, so queued messages do not keep it alive; messages
     * are dropped once it is gone or has no player.
     */
    private static class ControlsHandler extends Handler {
        private final WeakReference<MediaControllerView> activityRef;

        public ControlsHandler(MediaControllerView controllerView) {
            activityRef = new WeakReference<MediaControllerView>(controllerView);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaControllerView controllerView = activityRef.get();
            if (controllerView == null || controllerView.playerControl == null) {
                return;
            }
            long pos;
            switch (msg.what) {
                case 1:
                    controllerView.hide();
                    break;
                case 2:
                    pos = controllerView.updateProgress();
                    if (!controllerView.seeking && controllerView.showing && controllerView.playerControl.isPlaying()) {
                        msg = obtainMessage(2);
                        // Aligns the next refresh to the next whole second of playback: at
                        // position 12345 it waits 655 ms. The loop stops while seeking, while
                        // hidden or while paused.
                        sendMessageDelayed(msg, 1000 -
                                (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Null listeners are ignored, while duplicates are kept and notified once for each time they
     * were added.
     */
    public void addListener(ControlsListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // show runs before seeking is set, so it still refreshes and queues a progress message.
        // That message is then removed at the end so the loop cannot move the bar during the drag.
        public void onStartTrackingTouch(android.widget.SeekBar bar) {
            userSeeking = true;
            show(60 * 60 * 1000);
            seeking = true;
            if (filmStrip != null && filmStrip.hasFilmStrip())
                filmStrip.setVisibility(VISIBLE);
            for (ControlsListener controlsListener : listeners) {
                controlsListener.onControlEvent(ControlEvent.SEEK_START);
            }
            handler.removeMessages(2);
        }

        public void onProgressChanged(android.widget.SeekBar bar, int progress, boolean fromuser) {
            if (playerControl == null) {
                return;
            }
            // Reaching the end of the bar clears userSeeking even when the change came from the
            // player rather than from a drag.
            if (progress == 1000){
                userSeeking=false;
            }

            if (!fromuser) {
                return;
            }

            // thumb
            Rect thumbRect  = bar.getThumb().getBounds();

            long duration = playerControl.getDuration();
            // Maps bar progress back to milliseconds: progress 250 of a 90000 duration gives
            // 22500.
            long newposition = (duration * progress) / 1000L;

            // position Offset of Thumb
            int position = 0;
            // On tablets the preview x is shifted by the pause button's width; see the tablet
            // field for why this button exists then.
            if (tablet) position = pauseButton.getWidth();

            int x = thumbRect.centerX() + position + bar.getThumb().getIntrinsicWidth()/2;

            // Seeks on every drag step, not only when the finger is released.
            playerControl.seekTo((int) newposition);
            if (filmStrip != null) {
                filmStrip.updatePreview(x, duration, newposition, formatTime((int) newposition));
            }
            for (ControlsListener controlsListener : listeners) {
                controlsListener.onControlEvent(ControlEvent.SEEKING);
            }
        }

        // seeking is cleared before updateProgress so the refresh is not skipped. The final
        // message restarts the per-second loop that was stopped when the drag began.
        public void onStopTrackingTouch(android.widget.SeekBar bar) {
            seeking = false;
            updateProgress();
            notifyPlayPauseUpdate();
            show(hiddenTimeout);
            if (filmStrip != null) {
                filmStrip.setVisibility(GONE);
            }
            for (ControlsListener controlsListener : listeners) {
                controlsListener.onControlEvent(ControlEvent.SEEK_END);
            }
            handler.sendEmptyMessage(2);
        }
    };

    /**
     * Jumps back 10 s through seekBackward, so nothing moves within the first 10 s of playback,
     * but RW is still sent to listeners.
     */
    private OnClickListener rewindClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isInteractionLocked() && playerControl != null) {
                seekBackward(10000);

                if (playerControl.isPlaying()) {
                    showWithDefaultTimeout();
                }
                for (ControlsListener controlsListener : listeners) {
                    controlsListener.onControlEvent(ControlEvent.RW);
                }
            }

        }
    };

    /**
     * Jumps ahead 10 s through seekForward, and FF is sent to listeners even when no seek
     * happened.
     */
    private OnClickListener forwardClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isInteractionLocked() && playerControl != null) {
                seekForward(10000);

                if (playerControl.isPlaying()) {
                    showWithDefaultTimeout();
                }
                for (ControlsListener controlsListener : listeners) {
                    controlsListener.onControlEvent(ControlEvent.FF);
                }
            }


        }
    };

    /**
     * Deselects whichever other panel is open, which also hides the controls, and then toggles
     * this one. The else-if is enough because at most one panel is selected at a time.
     */
    private OnClickListener languageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (episodeButton != null && episodeButton.isSelected()) {
                setImageButtonSelectionView(episodeButton);
            } else if (bitrateButton != null && bitrateButton.isSelected()) {
                setImageButtonSelectionView(bitrateButton);
            }
            setImageButtonSelectionView(languageButton);
        }
    };

    private OnClickListener episodeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (languageButton != null && languageButton.isSelected()) {
                setImageButtonSelectionView(languageButton);
            } else if (bitrateButton != null && bitrateButton.isSelected()) {
                setImageButtonSelectionView(bitrateButton);
            }
            setImageButtonSelectionView(episodeButton);
        }
    };

    private OnClickListener bitrateClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (languageButton != null && languageButton.isSelected()) {
                setImageButtonSelectionView(languageButton);
            } else if (episodeButton != null && episodeButton.isSelected()) {
                setImageButtonSelectionView(episodeButton);
            }
            setImageButtonSelectionView(bitrateButton);
        }
    };

    /**
     * Has no effect until the film-strip view has been bound.
     */
    @Override
    public void setFilmStrip(FilmStrip filmStrip) {
        if (this.filmStrip != null) {
            this.filmStrip.setmFilmStrip(filmStrip);
        }
    }

    /**
     * Goes through the overridden setEnabled below.
     */
    public void setControlsEnabled(boolean enabled) {
        this.setEnabled(enabled);
    }

    /**
     * Replaces the default language listener with one that toggles the panels the same way and
     * then forwards the click. It only applies after binding, and a later rebind restores the
     * default listener.
     */
    public void setLanguageClickListener(OnClickListener onSelectListener) {
        if (languageButton != null) {
            languageButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (episodeButton != null && episodeButton.isSelected()) {
                        setImageButtonSelectionView(episodeButton);
                    } else if (bitrateButton != null && bitrateButton.isSelected()) {
                        setImageButtonSelectionView(bitrateButton);
                    }
                    setImageButtonSelectionView(languageButton);
                    if (onSelectListener != null) {
                        onSelectListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Same pattern as setLanguageClickListener for the episode button.
     */
    public void setEpisodesClickListener(OnClickListener onSelectListener) {
        if (episodeButton != null) {
            episodeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (languageButton != null && languageButton.isSelected()) {
                        setImageButtonSelectionView(languageButton);
                    } else if (bitrateButton != null && bitrateButton.isSelected()) {
                        setImageButtonSelectionView(bitrateButton);
                    }
                    setImageButtonSelectionView(episodeButton);
                    if (onSelectListener != null) {
                        onSelectListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Same pattern as setLanguageClickListener for the bitrate button.
     */
    public void setBitrateClickListener(OnClickListener onSelectListener) {
        if (bitrateButton != null) {
            bitrateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (languageButton != null && languageButton.isSelected()) {
                        setImageButtonSelectionView(languageButton);
                    } else if (episodeButton != null && episodeButton.isSelected()) {
                        setImageButtonSelectionView(episodeButton);
                    }
                    setImageButtonSelectionView(bitrateButton);
                    if (onSelectListener != null) {
                        onSelectListener.onClick(v);
                    }

                }
            });
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }

        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }

        // Runs after enabling so a player that cannot pause keeps the pause button disabled.
        updatePauseEnabled();
        super.setEnabled(enabled);
    }

    /**
     * Requires the title view to have been bound; there is no null check here.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
