/*
 * A call-to-action entry placed among layout titles; its text, filter, page slug, module id and
 * token and query pair are all final and set once.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout;

public final class LayoutCTA extends LayoutTitle {

    private final long moduleId;

    private final String pageSlug;

    private final String filter;

    private final String text;

    private final String xToken;

    private final String xQuery;

    /**
     * The argument order differs from the field order: text and filter come first, and xToken
     * comes before xQuery, so callers must match the positions.
     */
    public LayoutCTA(String text, String filter, String pageSlug, long moduleId, String xToken, String xQuery) {
        super();
        this.text = text;
        this.filter = filter;
        this.pageSlug = pageSlug;
        this.moduleId = moduleId;
        this.xToken = xToken;
        this.xQuery = xQuery;
    }

    public final String getFilter() {
        return filter;
    }

    public final long getModuleId() {
        return moduleId;
    }

    public final String getPageSlug() {
        return pageSlug;
    }

    public final String getText() {
        return text;
    }

    public final String getXQuery() {
        return xQuery;
    }

    public final String getXToken() {
        return xToken;
    }
}
