/*
 * Holds the description of a seekbar preview strip: its pixel height and width, a start and end
 * time, and the thumbnail images as raw byte arrays. All are set once by the constructor and read
 * back through getters.
 */
package com.fenvatix.sdk.model.filmstrip;

import java.io.Serializable;
import java.util.List;

public class FilmStrip implements Serializable {

    private static final long serialVersionUID = 7923409712141402222L;
    private final int height;
    private final int width;
    private final List<byte[]> thumbnails;
    private final int startTime;
    private final int endTime;

    /**
     * The arguments run height, width, start, end, then thumbnails, which differs from the field
     * order, so positional calls need care.
     */
    public FilmStrip(int height, int width, int startTime, int endTime, List<byte[]> thumbnails) {
        this.height = height;
        this.width = width;
        this.thumbnails = thumbnails;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getHeight() {
        return height;
    }

    public int getStartTime() {
        return startTime;
    }

    public List<byte[]> getThumbnails() {
        return thumbnails;
    }

    public int getWidth() {
        return width;
    }
}
