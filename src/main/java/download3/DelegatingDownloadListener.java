package download3;

/**
 * Download listener that forwards events to another listener when one is set.
 */
public class DelegatingDownloadListener implements DownloadListener {

    /**
     * The field is public and mutable. While it is null, events are dropped.
     */
    public DownloadListener listener;

    @Override
    public void onDownloadEvent(final String event, final String downloadItem) {
        if (null != listener) {
            listener.onDownloadEvent(event, downloadItem);
        }
    }
}
