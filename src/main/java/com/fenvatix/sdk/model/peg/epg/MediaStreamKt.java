/*
 * Returns the first MediaStream in the list whose format equals the given one, or null when none
 * matches. Objects.equals is used, so a null format matches a stream whose format is null. The
 * list must not be null.
 */
package com.fenvatix.sdk.model.peg.epg;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MediaStreamKt {
    public static final MediaStream getMediaStream(List<MediaStream> list, String format) {
        Object obj;
        Iterator<MediaStream> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Objects.equals(((MediaStream) obj).getFormat(), format)) {
                break;
            }
        }
        return (MediaStream) obj;
    }
}
