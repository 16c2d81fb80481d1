/*
 * Holds the values of one tracking event as strings: time, user agent, image id and position,
 * email language, campaign id and user id. The nested enum gives one constant per field, and each
 * constant's toString is exactly that field's name, so callers can use the constants as keys
 * spelled like the fields. The accessors only read and write the fields.
 */
package com.fenvatix.sdk.model.peg;

public class Tracking {
    private String trackingEventTime;
    private String trackingUserAgent;
    private String trackingImageId;
    private String trackingImagePosition;
    private String trackingEmailLang;
    private String trackingCampaignId;
    private String trackingUserId;

    /**
     * Example: EMAIL_LANG.toString() returns trackingEmailLang, the same text as the field name,
     * while name() still returns EMAIL_LANG; string concatenation and String.valueOf use toString.
     */
    public enum TrackingParams {
        USER_AGENT("trackingUserAgent"),
        IMAGE_ID("trackingImageId"),
        CAMPAIGN_ID("trackingCampaignId"),
        IMAGE_POSITION("trackingImagePosition"),
        EMAIL_LANG("trackingEmailLang"),
        USER_ID("trackingUserId"),
        EVENT_TIME("trackingEventTime");

        /**
         * Set once by the constructor and never changed, so each constant always maps to one fixed
         * string.
         */
        private String string;

        TrackingParams(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    public String getTrackingCampaignId() {
        return trackingCampaignId;
    }

    public String getTrackingEmailLang() {
        return trackingEmailLang;
    }

    public String getTrackingEventTime() {
        return trackingEventTime;
    }

    public String getTrackingImageId() {
        return trackingImageId;
    }

    public String getTrackingImagePosition() {
        return trackingImagePosition;
    }

    public String getTrackingUserAgent() {
        return trackingUserAgent;
    }

    public String getTrackingUserId() {
        return trackingUserId;
    }

    public void setTrackingCampaignId(String trackingCampaignId) {
        this.trackingCampaignId = trackingCampaignId;
    }

    public void setTrackingEmailLang(String trackingEmailLang) {
        this.trackingEmailLang = trackingEmailLang;
    }

    public void setTrackingEventTime(String trackingEventTime) {
        this.trackingEventTime = trackingEventTime;
    }

    public void setTrackingImageId(String trackingImageId) {
        this.trackingImageId = trackingImageId;
    }

    public void setTrackingImagePosition(String trackingImagePosition) {
        this.trackingImagePosition = trackingImagePosition;
    }

    public void setTrackingUserAgent(String trackingUserAgent) {
        this.trackingUserAgent = trackingUserAgent;
    }

    public void setTrackingUserId(String trackingUserId) {
        this.trackingUserId = trackingUserId;
    }
}
