/*
 * Gson model for a welcome page reply: a title, mobile and tablet background strings and a list of
 * Carousel entries, exposed through getters and setters that neither check nor copy values.
 */
package com.fenvatix.sdk.model.welcomepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WelcomePageResponse {

    @SerializedName("background_mobile")
    private String backgroundMobile;
    @SerializedName("background_tablet")
    private String backgroundTablet;
    /**
     * Stays null, not empty, when the JSON has no carousel key, so callers of getCarousel must
     * handle null.
     */
    private List<Carousel> carousel = null;
    private String title;

    public String getBackgroundMobile() {
        return backgroundMobile;
    }

    public String getBackgroundTablet() {
        return backgroundTablet;
    }

    public List<Carousel> getCarousel() {
        return carousel;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundMobile(String backgroundMobile) {
        this.backgroundMobile = backgroundMobile;
    }

    public void setBackgroundTablet(String backgroundTablet) {
        this.backgroundTablet = backgroundTablet;
    }

    public void setCarousel(List<Carousel> carousel) {
        this.carousel = carousel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
