/*
 * Answers key requests from a licence stored on disk instead of a server. Every key request
 * returns the file's bytes, and provisioning requests get an empty array.
 */
package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

public class OfflineLicenseCallback implements MediaDrmCallback {

    public final File licenseFile;

    public OfflineLicenseCallback(File licenseFile) {
        this.licenseFile = licenseFile;
    }

    /**
     * The array is sized from the file length before reading; a missing file has length 0 and
     * yields an empty array, and on any exception the trace is printed and the array is returned
     * anyway.
     */
    public static byte[] readFileBytes(File licenseFile) {
        byte[] fileData = new byte[(int) licenseFile.length()];
        try (FileInputStream fis = new FileInputStream(licenseFile)) {
            fis.read(fileData);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileData;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
        // The UUID and the request are ignored, so each call returns the same file contents.
        return readFileBytes(licenseFile);
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) throws MediaDrmCallbackException {
        return new byte[0];
    }
}
