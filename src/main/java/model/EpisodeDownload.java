package model;

/**
 * A downloaded episode of a series.
 */
public class EpisodeDownload extends DownloadItem {
}
