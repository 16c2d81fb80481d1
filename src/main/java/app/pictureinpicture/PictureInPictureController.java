/*
 * Builds picture-in-picture settings for an activity on API 26 and above. Each control is a
 * RemoteAction whose broadcast intent "player_control" carries a control_type extra, and
 * buildActions picks rewind, play or pause, and forward. applyParams updates only the actions on
 * the shared builder. buildPipParams also sets a 16:9 ratio and the video view's on-screen
 * rectangle as the source hint. Because the one builder is reused, the ratio and hint from
 * buildPipParams carry into later applyParams builds. Below API 26 the builder is null and both
 * methods do nothing.
 */
package app.pictureinpicture;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Rational;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

import com.lanlemex.shoq.R;

import java.util.ArrayList;
import java.util.List;

public final class PictureInPictureController {
    public final Activity activity;
    @RequiresApi(26)
    public final PictureInPictureParams.Builder pipParamsBuilder;

    public PictureInPictureController(Activity activity) {
        this.activity = activity;
        // Left null below API 26; every use is behind the same SDK check.
        this.pipParamsBuilder = Build.VERSION.SDK_INT >= 26 ? new PictureInPictureParams.Builder() : null;
    }

    public final RemoteAction createRemoteAction(@DrawableRes int iconResId, String label, int requestCode,
                                                 int controlType) {
        // The label serves as both title and content description. Distinct request codes keep the
        // four pending intents apart, and FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // one with the same code.
        return new RemoteAction(
                Icon.createWithResource(this.activity, iconResId),
                label, label,
                PendingIntent.getBroadcast(this.activity, requestCode,
                        new Intent("player_control")
                                .putExtra("control_type", controlType),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
        );
    }

    // The seek actions are left out when hideSeekActions is set; the middle action shows pause while playing.
    public final List<RemoteAction> buildActions(boolean isPlaying, boolean hideSeekActions) {
        // Extra values are 1 for rewind, 2 for both play and pause, and 0 for forward. Play and
        // pause therefore send the same control type and differ only in icon and request code (5
        // and 6).
        RemoteAction rewindAction = createRemoteAction(R.drawable.ic_10_sec_back_casting,
                "fast_backward", 4, 1);
        RemoteAction pauseAction = createRemoteAction(R.drawable.ic_pip_player_pause,
                "pause", 6, 2);
        RemoteAction playAction = createRemoteAction(R.drawable.ic_pip_player_play, "play", 5, 2);
        RemoteAction forwardAction = createRemoteAction(R.drawable.ic_10_sec_forward_casting, "fast_forward", 3, 0);

        ArrayList<RemoteAction> arrayList = new ArrayList<>();
        // Example: playing with seek shown gives [rewind, pause, forward]; paused with seek hidden
        // gives [play].
        if (!hideSeekActions) {
            arrayList.add(rewindAction);
        }
        arrayList.add(!isPlaying ? playAction : pauseAction);
        if (!hideSeekActions) {
            arrayList.add(forwardAction);
        }
        return arrayList;
    }

    public final void applyParams(boolean isPlaying, boolean hideSeekActions) {
        if (Build.VERSION.SDK_INT >= 26) {
            this.pipParamsBuilder.setActions(buildActions(isPlaying, hideSeekActions));
            // Any exception from applying the params is printed and swallowed, so the caller
            // continues either way.
            try {
                Activity activity = this.activity;
                if (activity != null) {
                    activity.setPictureInPictureParams(this.pipParamsBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final PictureInPictureParams buildPipParams(View videoFrame,
                                                       boolean isPlaying, boolean hideSeekActions) {
        if (Build.VERSION.SDK_INT >= 26) {
            // The aspect ratio is fixed at 16:9 whatever the video frame's own shape.
            Rational rational = new Rational(16, 9);
            Rect rect = new Rect();
            // Fills rect with the part of videoFrame currently visible on screen, in root
            // coordinates, for use as the enter animation's source hint.
            videoFrame.getGlobalVisibleRect(rect);
            // Unlike applyParams, applying these params here is not wrapped in a try block.
            PictureInPictureParams pipParams = this.pipParamsBuilder.setActions(buildActions(isPlaying, hideSeekActions)).setAspectRatio(rational)
                    .setSourceRectHint(rect).build();
            Activity activity = this.activity;
            if (activity != null) {
                activity.setPictureInPictureParams(pipParams);
            }
            return pipParams;
        }
        // Callers get null below API 26 and must handle it.
        return null;
    }
}
