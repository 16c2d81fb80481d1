// Stand-in for androidx.mediarouter (not served by the registry; no media route or Cast device
// is rebuilt): the base of the factories that make the route chooser dialogs.
package androidx.mediarouter.app;

public class MediaRouteDialogFactory {
}
