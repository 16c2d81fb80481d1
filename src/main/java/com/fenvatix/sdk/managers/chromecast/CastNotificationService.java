/*
 * Foreground service that keeps a cast-playback notification alive and routes its toggle and stop
 * actions to the ChromecastPlayer taken from SdkCore in onCreate. Callers start it with
 * startNotificationService and bind through LocalBinder to reach the instance. postNotification
 * optionally loads a thumbnail through one shared ArtworkLoader, center-crops it, and reposts
 * notification id 1 via startForeground.
 */
package com.fenvatix.sdk.managers.chromecast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.fenvatix.sdk.provider.chromecast.LoadedMedia;

import notifications.CastNotificationHelper;
import app.resources2.DimenIds;
import app.sdk.SdkCore;

/**
 * Service managing a Cast Notification.
 */
public class CastNotificationService extends Service {

  /**
   * Intent action strings matched by onStartCommand; any other action is ignored.
   */
  public static final String ACTION_TOGGLE_PLAYBACK = "com.fenvatix.sdk.managers.chromecast.action.toggleplayback";
  public static final String ACTION_STOP = "com.fenvatix.sdk.managers.chromecast.action.stop";

  /**
   * Static, so one load is pending across all service instances; loadThumbnail cancels the
   * previous task and the completion callback clears the field.
   */
  public static ArtworkLoader thumbnailTask;

  public interface BitmapCallback {
    void onImageReady(@Nullable Bitmap bitmap);
  }

  public final IBinder binder;
  public CastNotificationHelper notificationHelper;
  public ChromecastPlayer player;

  public static Intent startNotificationService(Context context) {
    Intent intent = new Intent(context, CastNotificationService.class);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        // On API 26 and above a service started this way must call startForeground soon after,
        // which onCreate does with the initial notification; exceptions here are swallowed.
        context.startForegroundService(intent);
      } catch (Exception e) {
        e.getMessage();
      }
    } else {
      context.startService(intent);
    }
    return intent;
  }

  public CastNotificationService() {
    super();
    binder = new LocalBinder();
    this.notificationHelper = new CastNotificationHelper();
  }

  public class LocalBinder extends Binder {
    public CastNotificationService getService() {
      return CastNotificationService.this;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    try {
      // Uses the same notification id 1 as showNotification, so later posts replace this initial
      // notification.
      startForeground(1, notificationHelper.buildInitialNotification(this));
    } catch (Exception e) {
      e.getMessage();
    }
    player = SdkCore.getInstance().getChromecastPlayer();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      String action = intent.getAction();
      if (ACTION_TOGGLE_PLAYBACK.equals(action)) {
        togglePlayback();
      } else if (ACTION_STOP.equals(action)) {
        stopCasting();
      }
    }
    // START_STICKY asks the system to recreate the service after it is killed; a restart may
    // deliver a null intent, which the null check skips.
    return START_STICKY;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  public void stopNotification() {
    stopForeground(true);
    stopSelf();
  }

  public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
    if (source == null) {
      return null;
    }

    int sourceWidth = source.getWidth();
    int sourceHeight = source.getHeight();

    // Compute the scaling factors to fit the new height and width,
    // respectively. To cover the final image,the final scaling will be the bigger
    // of these two.
    float xScale = (float) newWidth / sourceWidth;
    float yScale = (float) newHeight / sourceHeight;
    // Example: a 200x100 source into 50x50 gives xScale 0.25, yScale 0.5, scale 0.5, so the scaled
    // 100x50 image sits at left -25 and its sides are cropped.
    float scale = Math.max(xScale, yScale);

    // Now get the size of the source bitmap when scaled
    float scaledWidth = scale * sourceWidth;
    float scaledHeight = scale * sourceHeight;

    // Let's find out the upper left coordinates if the scaled bitmap
    // should be centered in the new size, give the amount of size it
    // should be cropped
    float left = (newWidth - scaledWidth) / 2;
    float top = (newHeight - scaledHeight) / 2;

    RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

    Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
    Canvas canvas = new Canvas(dest);
    canvas.drawBitmap(source, null, targetRect, null);
    return dest;
  }

  public static Bitmap resizeBitmap(Bitmap bitmap, int widthForBitmap, int heightForBitmap) {
    return scaleCenterCrop(bitmap, widthForBitmap, heightForBitmap);
  }

  /**
   * Loads a thumbnail from a URL.
   */
  public final void loadThumbnail(String url, BitmapCallback callback) {
    if (thumbnailTask != null) {
      // The previous task is asked to cancel without interruption and is then replaced in the
      // static field.
      thumbnailTask.cancel(false);
    }
    thumbnailTask = new ArtworkLoader(new ArtworkLoader.BitmapCallback() {
      @Override
      public void onImageReady(Bitmap bitmap) {
        callback.onImageReady(bitmap);
        // Clearing after the callback leaves no load pending, so the next call has nothing to
        // cancel.
        thumbnailTask = null;
      }
    });
    thumbnailTask.execute(Uri.parse(url));
  }

  /**
   * Posts (or updates) the notification being shown.
   */
  public final void showNotification(Class<?> activityClass, String title, LoadedMedia media, @Nullable Bitmap thumbnail, boolean isActivityShowing) {
    try {
      // Re-posting under id 1 updates the existing foreground notification in place; failures are
      // swallowed.
      startForeground(1, notificationHelper.buildNotification(this, activityClass, title, media, thumbnail, isActivityShowing));
    } catch (Exception e) {
      e.getMessage();
    }
  }

  public void postNotification(final Class<?> activityClass, final String title, final LoadedMedia media, final boolean isActivityShowing) {
    // Without a thumbnail URL the notification is posted at once with no image.
    if (media.getMediaThumbnail() != null) {
      loadThumbnail(media.getMediaThumbnail(), new BitmapCallback() {
        @Override
        public void onImageReady(Bitmap bitmap) {
          int width = (int) getResources().getDimension(DimenIds.ccl_notification_image_size);
          int height = (int) getResources().getDimension(DimenIds.ccl_notification_image_size);
          // If the bitmap is null, scaleCenterCrop returns null and the notification is shown
          // without an image.
          bitmap = resizeBitmap(bitmap, width, height);
          showNotification(activityClass, title, media, bitmap, isActivityShowing);
        }
      });
    } else {
      showNotification(activityClass, title, media, null,isActivityShowing);
    }
  }

  public final void stopCasting() {
    player.stopPlayback();
    stopNotification();
  }

  public final void togglePlayback() {
    player.togglePlayback();
  }
}
