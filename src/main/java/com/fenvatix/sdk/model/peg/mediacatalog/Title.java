/*
 * Extends Feed with credits, studio, country of origin and rating fields, and both Movie and
 * Series build on it. Its deprecated constructor makes a Title from an existing Feed by copying
 * Feed properties through getters and setters, leaving Title's own fields at their defaults.
 * TitleCredit describes one credit entry and has only getters, so its fields are filled by Gson's
 * reflection rather than through calls.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import java.util.List;

public class Title extends Feed {
    private String countryOfOrigin;
    private List<TitleCredit> titleCredits;
    private String studio;
    private String arContentRating;
    private String arAgeRating;
    /**
     * An int, so a missing rating reads as 0.
     */
    private int userRating;


    public Title() {
        super();
    }

    /**
     * Copies the listed Feed properties one by one after the implicit Feed no-arg constructor
     * runs. Any Feed property not listed here is not carried over, and countryOfOrigin,
     * titleCredits, studio and the two rating strings stay null while userRating stays 0. A null
     * feed throws NullPointerException at the first getter.
     */
    @Deprecated
    public Title (Feed feed) {
        setYear(feed.getYear());
        setMedia(feed.getMedia());
        setFriendlyTitle4Url(feed.getFriendlyTitle4Url());
        setMedia(feed.getMedia());
        setTitleId(feed.getTitleId());
        setTitle(feed.getTitle());
        setSortTitle(feed.getSortTitle());
        setDescription(feed.getDescription());
        setShortDescription(feed.getShortDescription());
        setLongDescription(feed.getLongDescription());
        setTitleLocalized(feed.getTitleLocalized());
        setSortTitleLocalized(feed.getSortTitleLocalized());
        setDescriptionLocalized(feed.getDescriptionLocalized());
        setShortDescriptionLocalized(feed.getShortDescriptionLocalized());
        setLongDescriptionLocalized(feed.getLongDescriptionLocalized());
        setTagIds(feed.getTagIds());
        setTags(feed.getTags());
        setImageMediaIds(feed.getImageMediaIds());
        setThumbnails(feed.getThumbnails());
    }

    public String getArAgeRating() {
        return arAgeRating;
    }

    public String getArContentRating() {
        return arContentRating;
    }

    public String getCountryOfOrigin() {
        return countryOfOrigin;
    }

    public String getStudio() {
        return studio;
    }

    public List<TitleCredit> getTitleCredits() {
        return titleCredits;
    }

    public int getUserRating() {
        return userRating;
    }

    public void setArAgeRating(String arAgeRating) {
        this.arAgeRating = arAgeRating;
    }

    public void setArContentRating(String arContentRating) {
        this.arContentRating = arContentRating;
    }

    public void setCountryOfOrigin(String countryOfOrigin) {
        this.countryOfOrigin = countryOfOrigin;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public void setTitleCredits(List<TitleCredit> titleCredits) {
        this.titleCredits = titleCredits;
    }

    public void setUserRating(int userRating) {
        this.userRating = userRating;
    }

    /**
     * One credit entry; order is an int that defaults to 0, and nothing here sorts credits by it.
     */
    public static class TitleCredit {

        private String creditType;
        private String personName;
        private String characterName;
        private int order;

        public String getCharacterName() {
            return characterName;
        }

        public String getCreditType() {
            return creditType;
        }

        public int getOrder() {
            return order;
        }

        public String getPersonName() {
            return personName;
        }
    }
}
