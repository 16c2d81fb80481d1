/*
 * Shows an end-of-playback screen over the player with a background image, a play-next image and a
 * five-second countdown. onViewCreated reads the image URL, season and episode from the arguments,
 * loads both images with Glide, and then calls bindViews, which sets the texts and click handlers
 * and starts the countdown. The host is stored as PlayerCallbacks in onAttach only when it is a
 * PlayerActivity. When the timer finishes or the play-next image is tapped, that host gets
 * onPlayerClosed, while tapping the dismiss text finishes the activity instead. Views are looked
 * up through a per-fragment cache that is cleared together with the view.
 */
package app.allabex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseFragment;
import app.dialogs.MessagesContract;
import app.imaging.ImageTransformation;
import app.player.launch.PlayerCallbacks;
import com.bumptech.glide.request.RequestOptions;
import app.ui.ViewIds;

import com.bumptech.glide.Glide;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.player.PlayerActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class PostPlayFragment extends BaseFragment {
   public static final PostPlayFragment.Companion Companion = new PostPlayFragment.Companion();
   public static final String ARG_IMAGE_URL = "title_image_url";
   public static final String ARG_SEASON_NUMBER = "season_number";
   public static final String ARG_EPISODE_NUMBER = "episode_number";
   public String imageUrl;
   public String seasonNumber;
   public String episodeNumber;
   public PlayerCallbacks playerControls;
   public CountDownTimer countDownTimer;
   /**
    * Caches views by id for the current root view; onDestroyView clears it so views from a
    * destroyed layout are never handed back.
    */
   public Map<Integer, View> viewCache18 = new LinkedHashMap<>();
   /**
    * Total countdown length and tick spacing in milliseconds; 5000 and 1000 give ticks labelled
    * roughly 5 down to 1.
    */
   public final long autoPlayDelay = 5000L;
   public final long countdownInterval = 1000L;

   @Override
   public int getLayoutResId() {
      return R.layout.fragment_post_play;
   }

   /**
    * Returns the cached view or searches under getView(); a miss (no root yet, or id absent)
    * returns null and is not stored, so the next call searches again.
    */
   public View findViewCached(int viewId) {
      Map<Integer, View> cache = this.viewCache18;
      View view = cache.get(viewId);
      if (view == null) {
         View root = this.getView();
         view = root != null ? root.findViewById(viewId) : null;
         if (view != null) {
            cache.put(viewId, view);
         }
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      this.viewCache18.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Stopping the timer here keeps its onFinish from calling onPlayerClosed after the screen is
      // gone.
      this.cancelCountdown();
      this.clearViewCache();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Only a PlayerActivity host is kept as the callback; with any other host playerControls
      // stays null, so the countdown finish and play-next tap close nothing.
      if (context instanceof PlayerActivity) {
         this.playerControls = (PlayerCallbacks)context;
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.readArguments();
      this.loadBackground(this.imageUrl);
      this.loadPlayNextImage(this.imageUrl);
      // bindViews also starts the countdown. onDestroyView cancels the timer, so a recreated view
      // starts one fresh countdown.
      this.bindViews();
   }

   public final void readArguments() {
      Bundle arguments = this.getArguments();
      // Each key is read on its own; with no arguments bundle all three stay null, and a key that
      // is absent also yields null.
      this.imageUrl = arguments != null ? arguments.getString(ARG_IMAGE_URL) : null;
      arguments = this.getArguments();
      this.seasonNumber = arguments != null ? arguments.getString(ARG_SEASON_NUMBER) : null;
      arguments = this.getArguments();
      this.episodeNumber = arguments != null ? arguments.getString(ARG_EPISODE_NUMBER) : null;
   }

   public final void loadBackground(String imageUrl) {
      // The custom transformation is applied to the background only; the play-next image gets just
      // the error drawable.
      final RequestOptions placeholder = new RequestOptions().transform(new ImageTransformation());
      RequestOptions requestOptions = placeholder.error(R.drawable.no_content_error_03);

      // After loading, the background is dimmed with the alpha from the alpha_images_bg integer
      // resource.
      Glide.with(this.getActivity()).load(imageUrl).apply(requestOptions).into((ImageView)this.findViewCached(ViewIds.imgBackground));
      ((ImageView)this.findViewCached(ViewIds.imgBackground)).setImageAlpha(this.getResources().getInteger(R.integer.alpha_images_bg));
   }

   public final void bindViews() {
      // Label texts come from the messages provider; without one they are set to null.
      TextView label = (TextView)this.findViewCached(ViewIds.textPlayNextLabel);
      if (label != null) {
         MessagesContract messages = this.getMessagesProvider();
         label.setText(messages != null ? messages.getString(R.string.new_episode) : null);
      }

      TextView dismissLabel = (TextView)this.findViewCached(ViewIds.textDismiss);
      if (dismissLabel != null) {
         MessagesContract messages = this.getMessagesProvider();
         dismissLabel.setText(messages != null ? messages.getString(R.string.dismiss_outro) : null);
      }

      ((LinearLayout)this.findViewCached(ViewIds.parentSkipOutro)).setVisibility(View.VISIBLE);
      ImageView playNext = (ImageView)this.findViewCached(ViewIds.imagePlayNext);
      if (playNext != null) {
         // Tapping the image stops the countdown and calls onPlayerClosed, the same call the
         // countdown makes when it runs out.
         playNext.setOnClickListener(it -> onPlayNextClick());
      }

      TextView dismiss = (TextView)this.findViewCached(ViewIds.textDismiss);
      if (dismiss != null) {
         dismiss.setOnClickListener(it -> onDismissClick());
      }

      // Started last, once the labels and listeners are in place.
      this.startCountdown();
   }

   public final void loadPlayNextImage(String imageUrl) {
      RequestOptions requestOptions = new RequestOptions().error(R.drawable.no_content_error_03);
      Glide.with(this.getActivity()).load(imageUrl).apply(requestOptions).into((ImageView)this.findViewCached(ViewIds.imagePlayNext));
   }

   public final void startCountdown() {
      // Only one timer runs at a time: a call while one exists does nothing, and cancelCountdown
      // resets the field so a later call can start a fresh one.
      if (this.countDownTimer == null) {
         final long autoPlayDelay = this.autoPlayDelay;
         final long countdownInterval = this.countdownInterval;
         this.countDownTimer = new CountDownTimer(autoPlayDelay, countdownInterval) {

            @Override
            public void onTick(long millis)
            {
               // toSeconds truncates, so the +1 rounds the label up: 4200 ms left gives 4 + 1 = 5,
               // and 200 ms left shows 1 rather than 0.
               int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis) + 1;
               TextView counter = (TextView) PostPlayFragment.this.findViewCached(ViewIds.textPlayNextCounter);
               if (counter != null) {

                  // The text is a space, the number, a space and its unit word, e.g. " 5 "
                  // followed by the seconds_up_three string.
                  counter.setText(" " + seconds + " " + PostPlayFragment.this.formatSecondsLabel(seconds));
               }
            }


            @Override
            public void onFinish()
            {
               // With no PlayerCallbacks host the countdown ends without any action.
               PlayerCallbacks control = PostPlayFragment.this.playerControls;
               if (control != null)
               {
                  control.onPlayerClosed();
               }
            }

         }.start();

      }
   }

   public final void cancelCountdown() {
      CountDownTimer timer = this.countDownTimer;
      if (timer != null) {
         timer.cancel();
      }

      // Clearing the field lets startCountdown build a new timer next time.
      this.countDownTimer = null;
   }

/**
 * Picks the unit string by count: 1 uses second, 2 uses seconds, 3 to 10 use seconds_up_three, and
 * 11 and above use seconds_up_ten. Zero or negative counts fall back to seconds. Without a
 * messages provider the result is null.
 */
public final String formatSecondsLabel(int seconds){
    if (seconds == 1) {
        MessagesContract msg = getMessagesProvider();
        return msg != null ? msg.getString(R.string.second) : null;
    } else if (seconds == 2) {
        MessagesContract msg = getMessagesProvider();
        return msg != null ? msg.getString(R.string.seconds) : null;
    } else if (seconds >= 3 && seconds < 11) {
        MessagesContract msg = getMessagesProvider();
        return msg != null ? msg.getString(R.string.seconds_up_three) : null;
    } else if (seconds >= 11) {
        MessagesContract msg = getMessagesProvider();
        return msg != null ? msg.getString(R.string.seconds_up_ten) : null;
    } else {
        MessagesContract msg = getMessagesProvider();
        return msg != null ? msg.getString(R.string.seconds) : null;
    }
}
    private void onPlayNextClick() {
        cancelCountdown();
        if (playerControls != null) {
            playerControls.onPlayerClosed();
        }
    }

    /**
     * Dismiss ends the hosting activity directly instead of going through PlayerCallbacks.
     */
    private void onDismissClick() {
        cancelCountdown();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Exposes the three argument keys so callers can build this fragment's arguments bundle.
     */
    public static final class Companion {
        public Companion() {}

        public final String imageKey() { return ARG_IMAGE_URL; }

        public final String seasonKey() { return ARG_SEASON_NUMBER; }

        public final String episodeKey() { return ARG_EPISODE_NUMBER; }
    }
}
