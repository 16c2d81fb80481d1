/*
 * Holds a region and a list of onboarding titles, readable only through getters. getTitles returns
 * the stored list itself, not a copy.
 */
package com.fenvatix.sdk.model.onboarding;

import java.util.ArrayList;

public class OnboardingTitlesResponse {

    private String region;
    private ArrayList<OnboardingTitle> titles;

    public String getRegion(){
        return region;
    }

    public ArrayList<OnboardingTitle> getTitles(){
        return titles;
    }
}
