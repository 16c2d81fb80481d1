/*
 * Helpers that DiskCache uses to write, read, delete and inspect files in an "otc" cache folder.
 * Each file operation first resolves that folder through getCacheDirectory, which chooses internal
 * or external cache storage by free space and creates the folder if needed. Expiry lives in each
 * file's modification time: writeFile sets it and getLastModified reads it back. Failed writes,
 * and reads that fail for any reason other than a missing file, delete the file.
 */
package app.storage;

import android.content.Context;
import android.os.StatFs;

import com.fenvatix.sdk.utils.StringUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileCache {
    public static String getCacheDirectory(Context context) {
        String absolutePath = null;
        // Internal cache is used only when more than 512 MB (0x200) is free there; otherwise the
        // external cache is used, and the result is null when that is unavailable too.
        if (getAvailableMb(context.getCacheDir().getAbsolutePath()) > 0x200) {
            absolutePath = context.getCacheDir().getAbsolutePath() + File.separator + "otc" + File.separator;
        } else if (context.getExternalCacheDir() != null) {
            absolutePath = context.getExternalCacheDir().getAbsolutePath() + File.separator + "otc" + File.separator;
        }
        if (absolutePath != null) {
            new File(absolutePath).mkdirs();
        }
        return absolutePath;
    }

    public static long getAvailableMb(String str) {
        StatFs statFs = new StatFs(str);
        // Free bytes divided by 1,048,576; for example, 262,144 available blocks of 4,096 bytes is
        // 1,073,741,824 bytes, which gives 1024.
        return (((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks())) / 0x100000L;
    }

    /**
     * Writes the data to the cache file, then moves the file's modification time forward by
     * the given offset; that time is later read back as the entry's expiry time.
     */
    public static boolean writeFile(Context context, String data, String fileName, long expiryOffset) {
        // Empty data is refused before any file is opened, so an older file under that name stays
        // untouched.
        if (StringUtils.isEmpty(data)) {
            return false;
        }
        boolean written = false;
        OutputStreamWriter writer = null;
        File file = null;
        try {
            file = new File(getCacheDirectory(context), fileName);
            FileOutputStream stream = new FileOutputStream(file);
            writer = new OutputStreamWriter(stream);
            writer.write(data);
            writer.flush();
            // Forces the bytes to storage before the write counts as successful.
            stream.getFD().sync();
            written = true;
        } catch (Exception e) {
            new StringBuilder().append(e.getMessage()).append("");
            // Removes a partly written file when the write fails.
            deleteFile(context, fileName);
        } finally {
            closeQuietly(writer);
            if (file != null) {
                // Runs even after a failure, and adds the offset to the time the write just set; a
                // write at T with 86,400,000 gives an expiry of T + 86,400,000.
                file.setLastModified(file.lastModified() + expiryOffset);
            }
        }
        return written;
    }

    public static boolean deleteFile(Context context, String str) {
        return new File(getCacheDirectory(context), str).delete();
    }

    public static boolean fileExists(Context context, String str) {
        return new File(getCacheDirectory(context), str).exists();
    }

    public static String readFile(Context context, String str) {
        String content = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(new File(getCacheDirectory(context), str)));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Line breaks are dropped as lines are joined, so only single-line content comes
                // back unchanged.
                sb.append(line);
            }
            inputStreamReader.close();
            content = sb.toString();
        } catch (FileNotFoundException e) {
            new StringBuilder().append("File not found: ").append(str);
        } catch (Exception e) {
            // Any other failure here, or a NoClassDefFoundError below, deletes the file so the
            // next read finds none.
            new StringBuilder().append(e.getMessage()).append("");
            deleteFile(context, str);
        } catch (NoClassDefFoundError e) {
            new StringBuilder().append("Invalid entry, deleting: ").append(str);
            deleteFile(context, str);
        } finally {
            closeQuietly(inputStreamReader);
        }
        return content;
    }

    public static long getLastModified(Context context, String str) {
        return new File(getCacheDirectory(context), str).lastModified();
    }

    /**
     * Swallows IOException so that cleanup in the finally blocks cannot replace a method's result
     * with an exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
