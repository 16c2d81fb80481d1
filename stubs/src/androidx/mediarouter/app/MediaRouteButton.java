// Stand-in for androidx.mediarouter (not served by the registry; no media route or Cast device
// is rebuilt): the Cast button, a view that draws its remote indicator.
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MediaRouteButton extends View {
    private Drawable remoteIndicator;

    public MediaRouteButton(Context context) {
        super(context);
    }

    public void setRemoteIndicatorDrawable(Drawable drawable) {
        remoteIndicator = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (remoteIndicator != null) {
            remoteIndicator.setBounds(0, 0, getWidth(), getHeight());
            remoteIndicator.draw(canvas);
        }
    }
}
