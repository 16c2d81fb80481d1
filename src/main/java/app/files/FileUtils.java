/*
 * Wraps File construction, existence checks and length reads in instance methods that can be
 * overridden.
 */
package app.files;

import java.io.File;

public class FileUtils {

    public boolean exists(File file) {
        return file.exists();
    }

    public File newFile(String path) {
        return new File(path);
    }

    public long length(File file) {
        return file.length();
    }

}
