/*
 * Holds one download as a mutable bean whose fields mirror the downloads table, filled either all
 * at once from a stored row or partly when a new download is queued. The row constructor sets
 * every column except parentalControl and addonContent, which only their setters fill. The
 * new-download constructor sets only the title, names, episode position, asset type and duration,
 * and stamps the creation time. Every other field keeps Java's default, 0 or null, until a setter
 * fills it in. extendExpiry changes the expiry relative to its current value, and getContentType
 * answers the same constant for every download.
 */
package model;

import com.google.android.exoplayer2.C;

import java.util.Date;

/**
 * One downloaded (or downloading) title, a movie or an episode, as the downloads database holds it
 * (the columns of its downloads table): the title and its parent (the series), the names in the
 * three languages, the stream bitrate and size, the status and progress, where playback stopped,
 * and when the download was made, finished and expires.
 */
public class Download {

    /**
     * Stays 0 for a download built by the new-download or empty constructor until setId gives it
     * the stored row's id.
     */
    private long id;
    private String parentTitleId;
    private String titleId;
    private String parentName;
    private String parentNameFr;
    private String parentNameAr;
    private String name;
    private String nameAr;
    private String nameFr;
    private int videoBitrate;
    /**
     * Plain int code; DownloadItem.getCount reports status 3 as 7 once the expiry date has passed.
     */
    private int status;
    /**
     * Whole percent; getProgress hands the same value back as a float.
     */
    private int progressPercentage;
    private long estimatedSize;
    /**
     * Where playback stopped, as an int; MovieDownload reads it as the length watched.
     */
    private int playbackTime;
    private int seasonNumber;
    private int episodeNumber;
    private Date creationDate;
    private Date finishDate;
    /**
     * Null until set from a row or by setExpirationDate; while null, extendExpiry leaves it null.
     */
    private Date expirationDate;
    private String assetType;
    private float duration;
    /**
     * Neither constructor sets this or addonContent; only their setters do, so a download read
     * through the row constructor has both null.
     */
    private String parentalControl;
    private String addonContent;

    /**
     * Leaves every field at its default, including a null creation date, unlike the new-download
     * constructor.
     */
    public Download() {
    }

    /**
     * A download as DownloadDao reads it from a row of the downloads table.
     */
    public Download(long id, String parentTitleId, String titleId, String parentName, String parentNameFr,
                    String parentNameAr, String name, String nameAr, String nameFr, int videoBitrate, int status,
                    int progressPercentage, long estimatedSize, int playbackTime, int seasonNumber,
                    int episodeNumber, Date creationDate, Date finishDate, Date expirationDate, String assetType,
                    float duration) {
        // Takes the parent names in the order English, French, Arabic, while the new-download
        // constructor takes English, Arabic, French; a caller moving between them must reorder
        // those arguments.
        this.id = id;
        this.parentTitleId = parentTitleId;
        this.titleId = titleId;
        this.parentName = parentName;
        this.parentNameFr = parentNameFr;
        this.parentNameAr = parentNameAr;
        this.name = name;
        this.nameAr = nameAr;
        this.nameFr = nameFr;
        this.videoBitrate = videoBitrate;
        this.status = status;
        this.progressPercentage = progressPercentage;
        this.estimatedSize = estimatedSize;
        this.playbackTime = playbackTime;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.creationDate = creationDate;
        this.finishDate = finishDate;
        this.expirationDate = expirationDate;
        this.assetType = assetType;
        this.duration = duration;
    }

    /**
     * A new download of titleId (an episode of parentTitleId, or the movie itself), not started yet.
     */
    public Download(String parentTitleId, String titleId, String parentName, String parentNameAr, String parentNameFr,
                    String name, String nameAr, String nameFr, int seasonNumber, int episodeNumber, String assetType,
                    float duration) {
        // Leaves id, bitrate, status, progress, size and playback time at 0 and the finish and
        // expiry dates null, so a new download reads as status 0 at 0 percent.
        this.parentTitleId = parentTitleId;
        this.titleId = titleId;
        this.parentName = parentName;
        this.parentNameAr = parentNameAr;
        this.parentNameFr = parentNameFr;
        this.name = name;
        this.nameAr = nameAr;
        this.nameFr = nameFr;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.assetType = assetType;
        this.duration = duration;
        // Stamped with the current time at construction, whereas the row constructor takes the
        // stored date.
        this.creationDate = new Date();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getParentTitleId() {
        return parentTitleId;
    }

    public void setParentTitleId(String parentTitleId) {
        this.parentTitleId = parentTitleId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentNameFr() {
        return parentNameFr;
    }

    public void setParentNameFr(String parentNameFr) {
        this.parentNameFr = parentNameFr;
    }

    public String getParentNameAr() {
        return parentNameAr;
    }

    public void setParentNameAr(String parentNameAr) {
        this.parentNameAr = parentNameAr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getNameFr() {
        return nameFr;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(int progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    // The name the download's view holder reads the percentage by.
    public float getProgress() {
        // Widens the stored int without scaling, so 45 percent comes back as 45.0, not 0.45.
        return progressPercentage;
    }

    public long getEstimatedSize() {
        return estimatedSize;
    }

    public void setEstimatedSize(long estimatedSize) {
        this.estimatedSize = estimatedSize;
    }

    public int getPlaybackTime() {
        return playbackTime;
    }

    public void setPlaybackTime(int playbackTime) {
        this.playbackTime = playbackTime;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getParentalControl() {
        return parentalControl;
    }

    public void setParentalControl(String parentalControl) {
        this.parentalControl = parentalControl;
    }

    public String getAddonContent() {
        return addonContent;
    }

    public void setAddonContent(String addonContent) {
        this.addonContent = addonContent;
    }
    /**
     * Moves the expiry the given number of days later.
     */
    public void extendExpiry(int days) {
        // A download with no expiry date is not given one; extending it does nothing.
        if (expirationDate != null) {
            // The 24L makes the product long before it grows: 30 days is 30 × 86,400,000 =
            // 2,592,000,000 ms, past the int maximum of 2,147,483,647, so int arithmetic would
            // wrap. A negative count moves the expiry earlier.
            expirationDate = new Date(expirationDate.getTime() + days * 24L * 60 * 60 * 1000);
        }
    }
    /**
     * The downloads are DASH (ExoPlayer's content type).
     */
    public int getContentType() {
        // Ignores assetType and every other field, so movies and episodes alike report DASH.
        return C.TYPE_DASH;
    }
}
