/*
 * Holds a message's headers and raw content; headers live in a case-insensitive sorted map, so
 * lookups, presence checks and overwrites all ignore the name's case.
 */
package app.http;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class AbstractMessage implements MessageWriter {
    public byte[] content;
    /**
     * Putting a name that differs only in case replaces the stored value but keeps the first
     * spelling of the key.
     */
    public TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    @Override
    public void addHeader(String header, String value) {
        headers.put(header, value);
    }

    @Override
    public boolean containsHeader(String header) {
        return headers.containsKey(header);
    }

    @Override
    public Iterator<String> headerNames() {
        return Collections.unmodifiableSet(headers.keySet()).iterator();
    }

    @Override
    public byte[] getContent() {
        return content;
    }

    @Override
    public void setContent(byte[] data) {
        content = data;
    }

    @Override
    public String getHeader(String header) {
        String result = headers.get(header);
        // A missing header yields an empty string, never null.
        return result == null ? "" : result;
    }
}
