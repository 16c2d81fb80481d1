package model;

/**
 * A downloaded movie in the downloads list.
 */
public class MovieDownload extends DownloadItem {
}
