/*
 * Holds one catalog tag: a title, a scheme and a map of alternative titles keyed by the SDK's
 * version name. getTagTitle asks SdkCore for that name on each call and prefers the matching map
 * entry over the plain title, so either form can be set in any order.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import java.util.HashMap;

import app.sdk.SdkCore;

public class BasicTag {
    public static final String TAG_SCHEME_GENRE = "urn:peg:genre";
    public static final String TAG_SCHEME_CATEGORY = "urn:peg:category";

    public String tagTitle;
    private String tagScheme;
    private HashMap<String, String> tagTitleLocalized;

    public String getTagTitle() {
        String version = "";

        try {
            version = SdkCore.getInstance().getVersionName();
        } catch (Exception e) {
        }

        // An absent map, a missing key or an empty entry falls back to tagTitle; with version name
        // "k", a map {"k":"X"} gives "X" and {"k":""} gives tagTitle.
        if (this.tagTitleLocalized != null && this.tagTitleLocalized.containsKey(version) && !this.tagTitleLocalized.get(version).isEmpty()) {
            return tagTitleLocalized.get(version);
        }
        return this.tagTitle;
    }

    public String getTagScheme() {
        return tagScheme;
    }

    public HashMap<String, String> getTagTitleLocalized() {
        return tagTitleLocalized;
    }

    public void setTagScheme(String tagScheme) {
        this.tagScheme = tagScheme;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setTagTitleLocalized(HashMap<String, String> tagTitleLocalized) {
        this.tagTitleLocalized = tagTitleLocalized;
    }
}
