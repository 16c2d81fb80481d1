// Stand-in for androidx.mediarouter (not served by the registry; no media route or Cast device
// is rebuilt): the action provider that puts a MediaRouteButton into a menu.
package androidx.mediarouter.app;

import android.content.Context;
import android.view.View;

import androidx.core.view.ActionProvider;

public class MediaRouteActionProvider extends ActionProvider {
    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    /** The factory whose dialogs the button would open. */
    public void setDialogFactory(MediaRouteDialogFactory factory) {
        dialogFactory = factory;
    }

    public MediaRouteDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public MediaRouteButton onCreateMediaRouteButton() {
        return new MediaRouteButton(getContext());
    }

    @Override
    public View onCreateActionView() {
        return onCreateMediaRouteButton();
    }
}
