package com.fenvatix.sdk.model.meadiaservice.search;

import java.util.List;

/**
 * The catalog's answer to a search: the hits, keywords that complete the query and "did you
 * mean" suggestions. Lists are null when the server leaves them out.
 */
public class SearchResponse {

    private List<SearchResult> results;

    private List<String> keywords;

    private List<String> didUMean;

    public List<SearchResult> getResults() {
        return results;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<String> getDidUMean() {
        return didUMean;
    }
}
