package app.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A query of the MPX titles feed: the feed URL with the answer's format ("form") and, when set,
 * the availability state that the titles must have.
 */
public final class CatalogQuery {

    public final String baseUrl;
    public final String format;
    public final String availability;

    private CatalogQuery(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.format = builder.format;
        this.availability = builder.availability;
    }

    public String toUrl() {
        StringBuilder url = new StringBuilder(baseUrl).append(baseUrl.contains("?") ? "&" : "?");
        url.append("form=").append(format);
        if (availability != null) {
            url.append("&byAvailabilityState=").append(availability);
        }
        return url.toString();
    }

    public String toEncodedUrl() throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder(baseUrl).append(baseUrl.contains("?") ? "&" : "?");
        url.append("form=").append(URLEncoder.encode(format, "UTF-8"));
        if (availability != null) {
            url.append("&byAvailabilityState=").append(URLEncoder.encode(availability, "UTF-8"));
        }
        return url.toString();
    }

    public static final class Builder {
        private String baseUrl;
        private String format;
        private String availability;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setFormat(String format) {
            this.format = format;
            return this;
        }

        public Builder setAvailability(String availability) {
            this.availability = availability;
            return this;
        }

        public CatalogQuery build() {
            return new CatalogQuery(this);
        }
    }
}
