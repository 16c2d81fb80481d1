package download2;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

public class DirClearTask extends DownloadTask {

    public final File dir;

    public DirClearTask(File dir, Handler handler) {
        super(handler);
        this.dir = dir;
    }

    /**
     * file must be non-null. If listFiles returns null on an I/O error, only the directory itself
     * is deleted, and that throws an IOException if it is not empty.
     */
    public final void deleteRecursively(File file) throws IOException {
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                for (File child : childFiles) {
                    deleteRecursively(child);
                }
            }
        }
        if (!file.delete() && file.exists()) {
            throw new IOException("Could not delete " + file);
        }
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            deleteRecursively(dir);
            msg.what = 8;
        } catch (IOException e) {
            msg.what = -1;
            e.printStackTrace();
        }
        // An interrupted task sends no message.
        if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public String getTag() {
        return DirClearTask.class.getName() + "|" + dir.toString();
    }
}
