/*
 * Forwards a content type and a file to a single listener. setListener must have been called
 * before dispatchFile.
 */
package playback3;

import java.io.File;

public class FileEventDispatcher {

    public interface FileListener {

        void onFileReady(int contentType, File mediaFile);
    }

    public FileListener listener;

    public void dispatchFile(int contentType, File mediaFile) {
        listener.onFileReady(contentType, mediaFile);
    }

    public void setListener(FileListener listener) {
        this.listener = listener;
    }
}
