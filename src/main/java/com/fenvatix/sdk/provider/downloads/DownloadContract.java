/*
 * Builds the download provider's content URIs: a base URI on ContentDownloadProvider.AUTHORITY,
 * one collection URI per table ("titles", "downloads"), and item URIs that append an id to it.
 */
package com.fenvatix.sdk.provider.downloads;

import android.net.Uri;

public class DownloadContract {
    public static final Uri BASE_URI = Uri.parse("content://" + ContentDownloadProvider.AUTHORITY);

    public static Uri getBaseUri() {
        return BASE_URI;
    }

    public static class TitleEntry {
        public static final Uri CONTENT_URI = DownloadContract.getBaseUri().buildUpon().appendPath("titles").build();

        public static Uri buildTitleUri(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

    public static class DownloadTaskEntry {
        public static final Uri CONTENT_URI = DownloadContract.getBaseUri().buildUpon().appendPath("downloads").build();

        public static Uri buildDownloadUri(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }
    }

}
