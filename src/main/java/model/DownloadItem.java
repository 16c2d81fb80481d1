package model;

/**
 * An entry of the downloads list: a movie, an episode, or a series with its episodes' download
 * states.
 */
public class DownloadItem extends Download {
}
