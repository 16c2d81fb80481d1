/*
 * Analytics event for a content view. Genre, title id and title name go to the StringTriple base,
 * while content id, source and a Long position stay as public fields.
 */
package app.analytics2;

import app.model.StringTriple;

public final class ContentViewEvent extends StringTriple {
    public Long contentId;
    public String source;
    public Long position;

    public ContentViewEvent(String genre, String titleId, String titleName, Long contentId, String source, Long position) {
        super(genre, titleId, titleName);
        this.contentId = contentId;
        this.source = source;
        this.position = position;
    }
}
