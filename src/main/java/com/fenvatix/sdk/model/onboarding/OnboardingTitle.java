/*
 * Pairs an image string with a title id. Values are set only through the two-argument constructor
 * and read through getters.
 */
package com.fenvatix.sdk.model.onboarding;

public class OnboardingTitle {

    private String img;
    private String titleId;

    /**
     * Leaves both fields null.
     */
    public OnboardingTitle(){}

    public OnboardingTitle(String img, String titleId) {
        this.img = img;
        this.titleId = titleId;
    }

    public String getImg(){
        return img;
    }

    public String getTitleId(){
        return titleId;
    }
}
