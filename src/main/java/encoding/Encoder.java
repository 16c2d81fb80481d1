package encoding;

import android.util.Base64;

/**
 * The downloads API's request signature: the bytes in Base64, on one line.
 */
public final class Encoder {

    private Encoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
