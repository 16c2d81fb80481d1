/*
 * Carries the same strip description as FilmStrip, but with the thumbnails as strings and an
 * explicit image count; every field is final and set once in the constructor.
 */
package com.fenvatix.sdk.model.filmstrip;

import java.io.Serializable;
import java.util.List;

/**
 * Contains definition of returned thumbnails,seekbar preview
 */
public class FilmStripResponse implements Serializable {


    private static final long serialVersionUID = 7923409712141402222L;
    private final int height;
    private final int width;
    private final List<String> thumbnails;
    private final int endTime;
    private final int startTime;
    /**
     * The count is passed in separately and is not derived from or checked against
     * thumbnails.size(), so the two can disagree.
     */
    private final int imageCount;

    /**
     * The argument order is height, width, start, end, count, thumbnails, even though the fields
     * declare endTime before startTime.
     */
    public FilmStripResponse(int height, int width, int startTime, int endTime, int imageCount, List<String> thumbnails) {
        this.height = height;
        this.width = width;
        this.thumbnails = thumbnails;
        this.imageCount = imageCount;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getHeight() {
        return height;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getStartTime() {
        return startTime;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public int getWidth() {
        return width;
    }
}
