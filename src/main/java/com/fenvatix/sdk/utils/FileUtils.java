package com.fenvatix.sdk.utils;

import java.io.File;
import java.util.List;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file, or the folder with all it holds. False when something could not be
     * deleted.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= deleteRecursively(child);
            }
        }
        return file.delete() && deleted;
    }

    /**
     * Deletes the entries of the folder that are named in names, each with all it holds.
     */
    public static boolean deleteEntries(File dir, List<String> names) {
        boolean deleted = true;
        for (String name : names) {
            deleted &= deleteRecursively(new File(dir, name));
        }
        return deleted;
    }
}
