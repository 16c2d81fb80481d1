/*
 * Analytics event that passes genre, title id and title name to the StringTriple base and keeps a
 * numeric content id and a source string as mutable public fields.
 */
package app.analytics2;

import app.model.StringTriple;

public final class ContentEvent extends StringTriple {
    public Long contentId;
    public String source;

    public ContentEvent(String genre, String titleId, String titleName, Long contentId, String source) {
        super(genre, titleId, titleName);
        this.contentId = contentId;
        this.source = source;
    }
}
