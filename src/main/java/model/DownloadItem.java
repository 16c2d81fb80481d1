package model;

import java.io.File;
import java.util.Date;

/**
 * An entry of the downloads list: a movie, an episode, or a series with its episodes' download
 * states.
 */
public class DownloadItem extends Download {

    private String langName;
    private String imageUrl;

    // The name the download's view holder reads the title id by.
    public String getContentId() {
        return getTitleId();
    }

    // The names the downloads list (DownloadsPresenter, its rows) reads the download by.
    public String downloadId() {
        return getTitleId();
    }

    public String englishName() {
        return getName();
    }

    public String frenchName() {
        return getNameFr();
    }

    public String arabicName() {
        return getNameAr();
    }

    public String addonName() {
        return getAddonContent();
    }

    public String getRating() {
        return getParentalControl();
    }

    /**
     * The name in the user's language, as the list sets it; the English name until then.
     */
    public void setLangName(String langName) {
        this.langName = langName;
    }

    public String getTitle() {
        return langName != null ? langName : getName();
    }

    /**
     * The poster kept with the download (the downloads' image folder).
     */
    public void setImage(File image) {
        this.imageUrl = image != null ? image.getPath() : null;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The state a row of the list shows: the download's status, or 7 (expired) once a finished
     * download's expiry date has passed.
     */
    public Integer getCount() {
        Date expiry = getExpirationDate();
        return getStatus() == 3 && expiry != null && expiry.before(new Date()) ? 7 : getStatus();
    }
}
