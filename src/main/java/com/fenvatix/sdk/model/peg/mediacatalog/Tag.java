/*
 * Adds module, image, genre and layout fields to those inherited from BasicTag; each is a plain
 * value set by Gson or the setters, with no validation.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

public class Tag extends BasicTag {

    private String tagGuid;
    private String tagId;
    private String tagImageType;
    private String tagModuleDescription;
    private String tagModuleUrl;
    private String tagModuleUrlTitleAdded;
    private String tagModuleUrlType;
    private String tagGenreType;
    /**
     * Stays 0 when the JSON omits it, which cannot be told apart from an explicit 0.
     */
    private int taglayoutOrder;

    /**
     * Gson uses this no-arg constructor when present, so the field defaults above apply to
     * deserialized tags.
     */
    public Tag() {
        super();
    }

    public String getTagGenreType() {
        return tagGenreType;
    }

    public String getTagGuid() {
        return tagGuid;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagImageType() {
        return tagImageType;
    }

    public String getTagModuleDescription() {
        return tagModuleDescription;
    }

    public String getTagModuleUrl() {
        return tagModuleUrl;
    }

    public String getTagModuleUrlTitleAdded() {
        return tagModuleUrlTitleAdded;
    }

    public String getTagModuleUrlType() {
        return tagModuleUrlType;
    }

    public int getTaglayoutOrder() {
        return taglayoutOrder;
    }

    public void setTagGenreType(String tagGenreType) {
        this.tagGenreType = tagGenreType;
    }

    public void setTagGuid(String tagGuid) {
        this.tagGuid = tagGuid;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagImageType(String tagImageType) {
        this.tagImageType = tagImageType;
    }

    public void setTagModuleDescription(String tagModuleDescription) {
        this.tagModuleDescription = tagModuleDescription;
    }

    public void setTagModuleUrl(String tagModuleUrl) {
        this.tagModuleUrl = tagModuleUrl;
    }

    public void setTagModuleUrlTitleAdded(String tagModuleUrlTitleAdded) {
        this.tagModuleUrlTitleAdded = tagModuleUrlTitleAdded;
    }

    public void setTagModuleUrlType(String tagModuleUrlType) {
        this.tagModuleUrlType = tagModuleUrlType;
    }

    public void setTaglayoutOrder(int taglayoutOrder) {
        this.taglayoutOrder = taglayoutOrder;
    }
}
