/*
 * Holds an image's url and type as mutable strings, and declares string constants that callers can
 * compare against getType. The static Companion instance carries no state. Its public constructor
 * ignores its marker argument and delegates to the private one.
 */
package com.fenvatix.sdk.model.meadiaservice;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class Image implements Serializable {
    /**
     * Created once at class load with a null marker, which the Companion constructor never reads.
     */
    public static final Companion Companion = new Companion(null);
    public static final String POSTER = "PST";
    public static final String PSTV2 = "PSTV2";
    public static final String LANDSCAPE_POSTER = "landscape_poster_v1";
    public static final String SVG = "logo-svg";
    public static final String PNG = "logo-png";

    public static final String DHE = "DHE";

    private String url;
    private String type;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
