/*
 * Turns any Serializable object into a Base64 string through Java object serialization and back
 * again, plus a helper that renders null as empty text, which StringUtils uses when joining a
 * single element. Failures are printed and reported as null instead of being thrown.
 */
package com.fenvatix.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Base64Serialization {

    /**
     * Returns null when writing fails, for example when the object graph holds a field that is not
     * serializable; flag 0 is Base64.DEFAULT.
     */
    public static String serializeToBase64(Serializable object) {
        String result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.close();
            result = new String(Base64.encodeToString(baos.toByteArray(), 0));
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return result;
    }

    /**
     * Deserializes an object from its Base64 form.
     *
     * @param base64 the Base64 encoded serialized object
     * @return the serializable, or null if it could not be read
     */
    public static Serializable deserializeFromBase64(String base64) {
        // Decoding sits outside the try, so malformed Base64 throws instead of returning null.
        byte[] data = Base64.decode(base64, 0);
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            return (Serializable) ois.readObject();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
        return null;
    }

    public static String toStringOrEmpty(Object object) {
        return object == null ? "" : object.toString();
    }
}
