package model;

import java.util.Date;

/**
 * A downloaded movie in the downloads list.
 */
public class MovieDownload extends DownloadItem {

    // The names the movie's row (MovieDownloadViewHolder) reads the download by.
    public int getDownloadState() {
        return getCount();
    }

    public Date getExpiryDate() {
        return getExpirationDate();
    }

    public int getLengthWatched() {
        return getPlaybackTime();
    }
}
