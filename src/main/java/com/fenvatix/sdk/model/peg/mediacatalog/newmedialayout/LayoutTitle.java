/*
 * Serves as the base for every layout title kind: Gson fills its fields from the reply, maps
 * "media" to mediaContentList and reads programType from numeric string codes. Subclasses add
 * continue-watching or series data, and getImage picks one thumbnail by type from images.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.model.peg.epg.MediaStream;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTag;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;

import java.util.List;

public abstract class LayoutTitle {
    /**
     * Names the JSON key that holds the program type, matching the programType field.
     */
    public static final String KEY_PROGRAM_TYPE = "programType";


    private String description;
    private String addonContent;

    private String brandContent;
    private ProgramType programType;

    @SerializedName("media")
    private List<Media.MediaContent> mediaContentList;

    private long id;
    private String title;
    private int ageRating;
    private List<BasicTitle.Thumbnail> images;

    private List<MediaStream> streamingUrl;

    private List<String> badges;

    private NextProgram next;
    private long tsStart;
    private long tsEnd;
    private boolean isLive;

    private String status;

    private boolean hasFrenchAudio;

    private List<BasicTag> tags;


    /**
     * Scans images in order and returns the first thumbnail whose type equals the given string; it
     * returns null when images is null, when no type matches, or when type is null.
     */
    public BasicTitle.Thumbnail getImage(String type) {
        if (images != null && images != null) {
            for (BasicTitle.Thumbnail thumbnail : images) {
                String type1 = thumbnail.type;
                // Checking type1 for null first stops a thumbnail with no type from throwing.
                if (type1 != null && type1.equals(type)) {
                    return thumbnail;
                }
            }
        }
        return null;
    }


    public boolean hasFrenchAudio(boolean frenchAudio){
       return hasFrenchAudio;
    }

    public String getAddonContent() {
        return addonContent;
    }

    public int getAgeRating() {
        return ageRating;
    }

    public String getBrandContent() {
        return brandContent;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    /**
     * Through these SerializedName annotations, Gson maps the JSON values "0", "1" and "2" to
     * movie, series and episode; any other value leaves programType null.
     */
    public enum ProgramType {
        @SerializedName("0")
        movie,
        @SerializedName("1")
        series,
        @SerializedName("2")
        episode
    }

    public List<BasicTitle.Thumbnail> getImages() {
        return images;
    }

    public List<Media.MediaContent> getMediaContentList() {
        return mediaContentList;
    }

    public NextProgram getNext() {
        return next;
    }

    public ProgramType getProgramType() {
        return programType;
    }

    public List<String> getBadges() {
        return badges;
    }

    public List<MediaStream> getStreamingUrl() {
        return streamingUrl;
    }

    public List<BasicTag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLive() {
        return isLive;
    }

    public String getStatus() {
        return status;
    }


    public long getTsEnd() {
        return tsEnd;
    }

    public long getTsStart() {
        return tsStart;
    }
}
