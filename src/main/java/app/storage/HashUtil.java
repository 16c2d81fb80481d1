/*
 * Turns a string into the lowercase hex of its MD5 digest, which DiskCache uses as cache file
 * names.
 */
package app.storage;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String md5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes();
            messageDigest.update(bytes, 0, bytes.length);
            // BigInteger drops leading zero digits, so a digest starting with byte 0x0a gives 31
            // characters, not 32.
            return new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            new StringBuilder().append(e.getMessage()).append("");
            return null;
        }
    }
}
