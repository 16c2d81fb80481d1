package app.http;

import java.util.Iterator;

/**
 * Read access shared by all messages. Header lookups ignore case, and a missing header reads as an
 * empty string rather than null.
 */
public interface HeaderContainer {
    /**
     * check whether a header is set
     * @param header the header name applied in case insensitive way
     * @return true, if a header element was found
     */
    boolean containsHeader(String header);

    /**
     * @return an iterator over all set header names
     */
    Iterator<String> headerNames();

    /**
     * @return the binary content of this message or null if the message does not contains content information
     */
     byte[] getContent();

    /**
     * @param header the header name applied in case insensitive way
     * @return the header value or empty string if no header was found
     */
    String getHeader(String header);
}
