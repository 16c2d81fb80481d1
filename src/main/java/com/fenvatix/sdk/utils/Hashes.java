/*
 * Produces lowercase hex strings from message digests and HMACs, with SHA-512 shortcuts that pass
 * fixed algorithm names to the general methods. Both general methods return null when the
 * algorithm is unknown or hashing fails.
 */
package com.fenvatix.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hashes {

    static public String hexDigest(String text, String algorithm) {
        String digest = null;
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance(algorithm);

            final byte[] bytes = messageDigest.digest(text.getBytes(StandardCharsets.UTF_8));

            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits so that substring(1) keeps two with any
                // leading zero: byte 0x0a gives 266, then "10a", then "0a".
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            digest = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    static public String hmacHex(String key, String text, String algorithm) {

        try {
            // One name serves as both the key algorithm and the Mac algorithm, so it must be a Mac
            // name such as HmacSHA512.
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            return toHex(mac.doFinal(text.getBytes()));
        } catch (Exception e) {
            System.out.println("Error");
        }
        return null;
    }

    public static String toHex(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            // Formatter prints a negative byte as unsigned, so -1 becomes ff and every byte yields
            // exactly two digits.
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }

    static public String hmacSha512(String key, String value) {
        return hmacHex(key, value, "HmacSHA512");
    }

    static public String sha512(String text) {
        return hexDigest(text, "SHA-512");
    }

}
