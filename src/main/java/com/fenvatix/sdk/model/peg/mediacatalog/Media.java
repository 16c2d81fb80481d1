/*
 * Holds one catalog media record as Gson builds it: a Media carries its playable content entries,
 * thumbnails, ratings and intro and outro markers, and its nested types describe each part.
 * MediaContent and MediaThumbnails both extend BasicMedia, so every entry shares the same id, URL,
 * language, format and asset-type fields and adds only its own extras. Rating nests recursively
 * through subRatings. MediaContent.Releases derives a pid from its url the first time it is read.
 * Getters return the stored references, and nothing here validates a value.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Media {

    /**
     * Gson fills this from the JSON key "content" rather than from the field name, so changing the
     * annotation value changes which key is read and written.
     */
    @SerializedName("content")
    private List<MediaContent> mediaContentList;
    /**
     * Kept as the raw string: nothing here parses or checks its format, so callers must parse it
     * themselves.
     */
    private String availableDate;
    private String mediaId;
    private String mediaGuid;
    private String mediaTitle;
    private List<Rating> ratings;
    /**
     * Read from the JSON key "thumbnails".
     */
    @SerializedName("thumbnails")
    private List<MediaThumbnails> mediaThumbnailList;
    /**
     * These are boxed Longs, so a marker missing from the JSON stays null instead of becoming 0;
     * callers must check for null before unboxing, or a NullPointerException follows.
     */
    private Long introStartSeconds, introEndSeconds, outroStartSeconds, outroEndSeconds;

    public Long getIntroEndSeconds() {
        return introEndSeconds;
    }

    public Long getOutroEndSeconds() {
        return outroEndSeconds;
    }

    public Long getIntroStartSeconds() {
        return introStartSeconds;
    }

    public Long getOutroStartSeconds() {
        return outroStartSeconds;
    }

    public List<MediaContent> getMediaContentList() {
        return mediaContentList;
    }

    public String getAvailableDate() {
        return availableDate;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

	public String getMediaGuid() {
		return mediaGuid;
	}

	public String getMediaId() {
        return mediaId;
    }

    public List<Rating> getRatings() {
        return ratings;
    }

    public List<MediaThumbnails> getMediaThumbnailList() {
        return mediaThumbnailList;
    }

    public void setAvailableDate(String availableDate) {
        this.availableDate = availableDate;
    }

    public void setMediaContentList(List<MediaContent> mediaContentList) {
        this.mediaContentList = mediaContentList;
    }

	public void setMediaGuid(String mediaGuid) {
		this.mediaGuid = mediaGuid;
	}

	public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaThumbnailList(List<MediaThumbnails> mediaThumbnailList) {
        this.mediaThumbnailList = mediaThumbnailList;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public void setRatings(List<Rating> ratings) {
        this.ratings = ratings;
    }

    /**
     * A rating under one scheme; subRatings can hold further Ratings to any depth, and because the
     * fields are public, code can set them directly without setters.
     */
    public static class Rating {
        public String scheme;
        public String rating;
        public List<Rating> subRatings;

        public String getRating() {
            return rating;
        }

        public String getScheme() {
            return scheme;
        }

        public List<Rating> getSubRatings() {
            return subRatings;
        }
    }

    /**
     * A thumbnail entry: its id, URL and format fields come from BasicMedia, and width and height
     * stay 0 when the JSON omits them.
     */
    public static class MediaThumbnails extends BasicMedia {
        private int width;
        private int height;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Fields shared by content entries and thumbnails; Gson also fills inherited fields, so a
     * subclass gets these from the same JSON object as its own.
     */
    public static class BasicMedia {
        private String serverId;
        private String id;
        private String streamingUrl;
        private String downloadUrl;
        private String language;
        private String format;
        /**
         * assetTypes and assetTypeIds are separate lists, and nothing here keeps them the same
         * length or in step.
         */
        private List<String> assetTypes;
        private List<String> assetTypeIds;

        public List<String> getAssetTypeIds() {
            return assetTypeIds;
        }

        public List<String> getAssetTypes() {
            return assetTypes;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getFormat() {
            return format;
        }

        public String getId() {
            return id;
        }

        public String getLanguage() {
            return language;
        }

        public String getServerId() {
            return serverId;
        }

        public String getStreamingUrl() {
            return streamingUrl;
        }

        public void setAssetTypeIds(List<String> assetTypeIds) {
            this.assetTypeIds = assetTypeIds;
        }

        public void setAssetTypes(List<String> assetTypes) {
            this.assetTypes = assetTypes;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setStreamingUrl(String streamingUrl) {
            this.streamingUrl = streamingUrl;
        }
    }

    /**
     * One rendition of the media, adding release links, timing, bitrate and protection data to
     * BasicMedia's fields.
     */
    public static class MediaContent extends BasicMedia {
        private List<Releases> releases;
        /**
         * Primitive fields stay 0 when the JSON omits them, so a zero duration, bitrate or time
         * cannot be told apart from an absent one.
         */
        private float duration;
        private int bitrate;
        private String protectionScheme;
        private long startTimeInMillis;
        private long endTimeInMillis;

        /**
         * Format names held as plain Strings; a check against getFormat() needs equals, since ==
         * compares identity.
         */
        public static final String FORMAT_ISM = "ISM";
        public static final String FORMAT_M3U = "M3U";
        public static final String FORMAT_DASH = "MPEG-DASH";
        public static final String FORMAT_DFXP = "DFXP";
        public static final String FORMAT_FILMSTRIP = "Filmstrip";

        /**
         * Asset type names, also plain Strings, so they too are matched with equals.
         */
        public static final String ASSET_TYPE_PLAYREADY_VU = "hss_playready_vu";
        public static final String ASSET_TYPE_PLAYREADY_SPA = "hss_playready_spa";
        public static final String ASSET_TYPE_NEW_ABOBE_HLS_VU = "hls_primetime_vu";
        public static final String ASSET_TYPE_ABOBE_HLS = "hls_primetime_aaxs";
        public static final String ASSET_TYPE_NEW_ABOBE_HLS_SPA = "hls_primetime_spa";
        public static final String ASSET_TYPE_WIDEVINE_VU = "dash_widevine_vu";
        public static final String ASSET_TYPE_WIDEVINE_SPA = "dash_widevine_spa";
        public static final String ASSET_TYPE_WIDEVINE_HEVC_SPA = "dash_widevine_hevc_spa";
        public static final String ASSET_TYPE_WIDEVINE_OD_SPA = "dash_widevine_od_spa";
        public static final String ASSET_TYPE_WIDEVINE_HEVC_OD_SPA = "dash_widevine_hevc_od_spa";
        public static final String ASSET_TYPE_TRAILER_DASH = "dash_t";
        public static final String ASSET_TYPE_TRAILER_HLS = "hls_t";

        public static final String ASSET_TYPE_DFXP_EN_SPA = "dfxp_en_spa";
        public static final String ASSET_TYPE_DFXP_AR_SPA = "dfxp_ar_spa";

        public int getBitrate() {
            return bitrate;
        }

        public float getDuration() {
            return duration;
        }

        public long getEndTimeInMillis() {
            return endTimeInMillis;
        }

        public String getProtectionScheme() {
            return protectionScheme;
        }

        public List<Releases> getReleases() {
            return releases;
        }

        public long getStartTimeInMillis() {
            return startTimeInMillis;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        /**
         * Takes an int and widens it into the float field, so this setter cannot store a
         * fractional duration.
         */
        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTimeInMillis(long endTimeInMillis) {
            this.endTimeInMillis = endTimeInMillis;
        }

        public void setProtectionScheme(String protectionScheme) {
            this.protectionScheme = protectionScheme;
        }

        public void setReleases(List<Releases> releases) {
            this.releases = releases;
        }

        public void setStartTimeInMillis(long startTimeInMillis) {
            this.startTimeInMillis = startTimeInMillis;
        }

        /**
         * A release link whose pid is either set directly or derived from url.
         */
        public static class Releases {
            private String url;
            private String restrictionId;
            private String pid;

            /**
             * Derives pid on first call as the text after the last '/' in url and caches it, so a
             * later setUrl does not change it. A url ending in "/abc" gives "abc"; a url with no
             * '/' gives the whole url, since lastIndexOf returns -1 and -1 + 1 is 0; a trailing
             * '/' gives an empty string. If pid and url are both null, this throws
             * NullPointerException.
             */
            public String getPid() {
                if (pid == null) {
                    pid = url.substring(url.lastIndexOf("/") + 1);
                }
                return pid;
            }

            public String getRestrictionId() {
                return restrictionId;
            }

            public String getUrl() {
                return url;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setRestrictionId(String restrictionId) {
                this.restrictionId = restrictionId;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
