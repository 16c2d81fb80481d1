/*
 * Plain Gson model for one carousel entry: a title and separate mobile and tablet image strings,
 * with getters and setters that do no checking.
 */
package com.fenvatix.sdk.model.welcomepage;

import com.google.gson.annotations.SerializedName;

public class Carousel {

    /**
     * The annotations map the JSON keys image_mobile and image_tablet; title matches its key
     * directly.
     */
    @SerializedName("image_mobile")
    private String imageMobile;
    @SerializedName("image_tablet")
    private String imageTablet;
    private String title;

    public String getImageMobile() {
        return imageMobile;
    }

    public String getImageTablet() {
        return imageTablet;
    }

    public String getTitle() {
        return title;
    }

    public void setImageMobile(String imageMobile) {
        this.imageMobile = imageMobile;
    }

    public void setImageTablet(String imageTablet) {
        this.imageTablet = imageTablet;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
