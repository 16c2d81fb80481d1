package download3;

/**
 * Interface for download events.
 */
public interface DownloadListener {

    /**
     * Notifies a download event.
     *
     * @param event        download event.
     * @param downloadItem download item that this event is related to.
     */
    void onDownloadEvent(String event, String downloadItem);
}
