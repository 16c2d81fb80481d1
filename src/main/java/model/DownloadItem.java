package model;

/**
 * An entry of the downloads list: a movie, an episode, or a series with its episodes' download
 * states.
 */
public class DownloadItem extends Download {
    // The name the download's view holder reads the title id by.
    public String getContentId() {
        return getTitleId();
    }
}
