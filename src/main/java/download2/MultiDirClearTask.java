/*
 * Deletes four directory trees in a fixed order on the thread that runs the task, then reports the
 * outcome to the Handler in a Message.
 */
package download2;

import android.os.Handler;
import android.os.Message;

import app.drm.OfflineLicenseCallback;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class MultiDirClearTask extends DownloadTask {
    /**
     * A fixed UUID that every constructor call copies into storageId.
     */
    public static final UUID STORAGE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);

    public final File dataDir;
    public final File filesDir;
    public final File cacheDir;
    public final File tempDir;
    public final OfflineLicenseCallback diskCache;
    public final UUID storageId;

    public MultiDirClearTask(File fileDir, File dataDir, File cacheDir, File tempDir, Handler handler) {
        super(handler);
        this.dataDir = dataDir;
        this.filesDir = fileDir;
        this.cacheDir = cacheDir;
        this.tempDir = tempDir;
        // Constructed from dataDir when the task is created, before run deletes that directory.
        this.diskCache = new OfflineLicenseCallback(dataDir);
        this.storageId = STORAGE_UUID;
    }

    /**
     * Null arguments are skipped and the boolean returned by delete() is not checked, so this
     * method itself never throws an IOException.
     */
    public final void deleteRecursively(File file) throws IOException {
        if (file != null) {
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                }
            }
            file.delete();
        }
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            deleteRecursively(dataDir);
            deleteRecursively(filesDir);
            deleteRecursively(cacheDir);
            deleteRecursively(tempDir);
            // what is 8 once all four calls return and -1 if an IOException escapes; the message
            // is not sent when the thread has been interrupted.
            msg.what = 8;
        } catch (IOException e) {
            msg.what = -1;
            e.printStackTrace();
        }
        if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public String getTag() {
        return MultiDirClearTask.class.getName() + "|" + dataDir.toString();
    }
}
