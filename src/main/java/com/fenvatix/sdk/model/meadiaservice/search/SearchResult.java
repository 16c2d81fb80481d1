package com.fenvatix.sdk.model.meadiaservice.search;

import com.fenvatix.sdk.model.meadiaservice.Image;
import com.fenvatix.sdk.utils.CollectionUtils;

import java.util.List;

/**
 * One search hit; every field stays at its default (0, false or null) until set.
 */
public class SearchResult {

    private long id;

    private String type;

    private int programType;

    private String title;

    private List<Image> images;

    private List<String> badges;

    private String addonContent;

    private boolean hasFrenchAudio;

    /**
     * Get the "id" of the result
     *
     * @return the "id" of the result.
     */
    public long getId() {
        return id;
    }


    /**
     * Returns the "type"
     *
     * @return The "type" of the result
     */
    public String getType() {
        return type;
    }


    /**
     * Gets program type
     *
     * @return the program type.
     */
    public int getProgramType() {
        return programType;
    }


    /**
     * Returns the title of the media
     *
     * @return The title
     */
    public String getTitle() {
        return title;
    }


    /**
     * Gets images.
     *
     * @return the images
     */
    public List<Image> getImages() {
        return images;
    }


    /**
     * Returns the image by type of the media
     *
     * @param type the type
     * @return The image by type
     */
    public Image getImageByType(String type) {
        // Stays null when images is empty or holds no image of the requested type.
        Image image = null;

        if (!CollectionUtils.isEmpty(images)) {
            // The loop never breaks, so a later image of the same type overwrites an earlier one
            // and the last match is returned.
            for (Image mImage : images) {
                // Images with a null type are skipped, so passing a null type never matches.
                if (mImage.getType() != null && mImage.getType().equals(type)) {
                    image = mImage;
                }
            }
        }

        return image;
    }

    public String getAddonContent() {
        return addonContent;
    }


    public List<String> getBadges() {
        return badges;
    }

    public boolean hasFrenchAudio(boolean b) {
        return hasFrenchAudio;
    }


    public SearchResult() {
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        this.type = type;
    }


    /**
     * Sets program type.
     *
     * @param programType the program type
     */
    public void setProgramType(int programType) {
        this.programType = programType;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Sets images.
     *
     * @param images the images
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

}
