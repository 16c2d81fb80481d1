/*
 * Analytics event that passes genre, id and name to the StringTriple base and keeps content id and
 * source as public fields.
 */
package app.analytics2;

import app.model.StringTriple;

public final class GenreSearchEvent extends StringTriple {
    public String source;
    public Long contentId;

    public GenreSearchEvent(String genre, String id, String name, Long contentId, String source) {
        super(genre, id, name);
        this.contentId = contentId;
        this.source = source;
    }
}
