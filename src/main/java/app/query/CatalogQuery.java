/*
 * Builds the request URL of a titles feed from a fixed set of query values. Builder collects the
 * values, build() turns them into an immutable CatalogQuery, and toUrl or toEncodedUrl render the
 * URL. Both share one routine that appends each set value as a named parameter, in a fixed order,
 * and leaves out unset ones. The two differ only in whether the values are URL-encoded.
 */
package app.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * A query of a titles feed: the feed URL with the answer's format ("form"), the availability
 * state that the titles must have, and, where set, the sort order, the range of titles, their
 * languages, program types, genres (tag ids) and custom-value filters, and the fields to answer.
 */
public final class CatalogQuery {

    /**
     * May already hold a query string; build then continues it with '&' instead of starting one
     * with '?'.
     */
    public final String baseUrl;
    public final String format;
    public final String availability;
    public final String sortBy;
    public final String range;
    public final List<String> languages;
    public final List<String> programTypes;
    public final List<String> genres;
    public final String programType;
    public final List<String> filters;
    public final List<String> fields;

    /**
     * Keeps the builder's list references as they are, so changing a list after build also changes
     * the URLs rendered later.
     */
    private CatalogQuery(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.format = builder.format;
        this.availability = builder.availability;
        this.sortBy = builder.sortBy;
        this.range = builder.range;
        this.languages = builder.languages;
        this.programTypes = builder.programTypes;
        this.genres = builder.genres;
        this.programType = builder.programType;
        this.filters = builder.filters;
        this.fields = builder.fields;
    }

    /**
     * Renders without encoding, so URLEncoder is never reached; the checked exception is rethrown
     * unchecked so callers need no catch.
     */
    public String toUrl() {
        try {
            return build(false);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encodes each value as UTF-8 form data: a list joined with '|', such as en|ar, comes out as
     * en%7Car, and spaces become '+'. Parameter names and the base URL are not encoded.
     */
    public String toEncodedUrl() throws UnsupportedEncodingException {
        return build(true);
    }

    private String build(boolean encode) throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder(baseUrl == null ? "" : baseUrl);
        char separator = url.indexOf("?") >= 0 ? '&' : '?';
        // The order of this table is the order of the parameters in the URL. Languages, program
        // types and tags are joined with '|'; custom values and fields are joined with ','.
        String[][] params = {
                {"form", format},
                {"byAvailabilityState", availability},
                {"sort", sortBy},
                {"range", range},
                {"byLanguages", join(languages, "|")},
                {"byProgramType", join(programTypes, "|")},
                {"programType", programType},
                {"byTags", join(genres, "|")},
                {"byCustomValue", join(filters, ",")},
                {"fields", join(fields, ",")},
        };
        for (String[] param : params) {
            // Skips unset values; an empty list joins to an empty string and is skipped the same
            // way, so no bare 'name=' is written.
            if (param[1] == null || param[1].isEmpty()) {
                continue;
            }
            url.append(separator).append(param[0]).append('=').append(encode ? URLEncoder.encode(param[1], "UTF-8") : param[1]);
            // Every parameter after the first is joined with '&'. Example: base 'feed', format
            // 'json' and languages [en, ar] give feed?form=json&byLanguages=en|ar.
            separator = '&';
        }
        return url.toString();
    }

    /**
     * Keeps null as null, so that parameter is dropped.
     */
    private static String join(List<String> values, String separator) {
        return values == null ? null : String.join(separator, values);
    }

    /**
     * Fields left unset stay null and are left out of the URL; build can be called again to make
     * further queries.
     */
    public static final class Builder {
        private String baseUrl;
        private String format;
        private String availability;
        private String sortBy;
        private String range;
        private List<String> languages;
        private List<String> programTypes;
        private List<String> genres;
        private String programType;
        private List<String> filters;
        private List<String> fields;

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

        public Builder sortBy(String sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public Builder range(String range) {
            this.range = range;
            return this;
        }

        public Builder languages(List<String> languages) {
            this.languages = languages;
            return this;
        }

        public Builder programTypes(List<String> programTypes) {
            this.programTypes = programTypes;
            return this;
        }

        public Builder genres(List<String> genres) {
            this.genres = genres;
            return this;
        }

        public Builder programType(String programType) {
            this.programType = programType;
            return this;
        }

        public Builder filters(List<String> filters) {
            this.filters = filters;
            return this;
        }

        public Builder fields(List<String> fields) {
            this.fields = fields;
            return this;
        }

        public CatalogQuery build() {
            return new CatalogQuery(this);
        }
    }
}
