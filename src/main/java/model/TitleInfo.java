package model;

/**
 * The title a download belongs to (the movie, or the series of an episode), as the titles table
 * of the downloads database holds it.
 */
public class TitleInfo {

    private final String titleId;
    private final String name;
    private final String nameAr;
    private final String nameFr;
    private final boolean movie;
    private final String parentalControl;
    private final String addonContent;

    public TitleInfo(String titleId, String name, String nameAr, String nameFr, boolean movie, String parentalControl,
                     String addonContent) {
        this.titleId = titleId;
        this.name = name;
        this.nameAr = nameAr;
        this.nameFr = nameFr;
        this.movie = movie;
        this.parentalControl = parentalControl;
        this.addonContent = addonContent;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getName() {
        return name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameFr() {
        return nameFr;
    }

    public boolean isMovie() {
        return movie;
    }

    public String getParentalControl() {
        return parentalControl;
    }

    public String getAddonContent() {
        return addonContent;
    }
}
