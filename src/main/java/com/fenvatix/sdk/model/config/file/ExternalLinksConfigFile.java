/*
 * Holds five link URLs for terms, FAQ, privacy policy and sharing, each exposed by a plain getter.
 */
package com.fenvatix.sdk.model.config.file;

public class ExternalLinksConfigFile {

    /**
     * Unassigned fields stay null, and the getters return them with no defaults.
     */
    private String portalTermsUrl;
    private String channelsTermsUrl;
    private String portalFAQUrl;
    private String privacyPolicyUrl;
    private String shareBaseUrl;

    public String getChannelsTermsUrl() {
        return channelsTermsUrl;
    }

    public String getPortalFAQUrl() {
        return portalFAQUrl;
    }

    public String getPortalTermsUrl() {
        return portalTermsUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getShareBaseUrl() {
        return shareBaseUrl;
    }
}
