/*
 * Holds the data for one media row: its id, category, order, titles and a call-to-action, reached
 * through a mix of getters and setters. isCTAAvailable folds cta and filter into a single check.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;

import java.util.List;

public class MediaModule extends AbstractModule {
    private long id;
    private String category; // can be null
    private int layoutOrder;
    private String title;
    private String friendlyTitle;
    /**
     * This field is public, so callers can write it directly as well as through setItems.
     */
    public int items;

    private boolean isDynamic;

    private String cta;

    private String filter;

    private String guid;

    /**
     * Public like items; setTitles replaces this reference, and this class defines no getter for
     * it.
     */
    public List<LayoutTitle> titles;

    public String getCategory() {
        return category;
    }

    public String getCta() {
        return cta;
    }

    public String getFilter() {
        return filter;
    }

    public String getFriendlyTitle() {
        return friendlyTitle;
    }

    public long getId() {
        return id;
    }

    public int getItems() {
        return items;
    }

    public int getLayoutOrder() {
        return layoutOrder;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns true only when cta and filter are both non-null and non-empty; for example, cta
     * "More" with filter "" gives false.
     */
    public boolean isCTAAvailable() { return cta != null && !cta.isEmpty() && filter  != null && !filter.isEmpty(); }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public void setTitles(List<LayoutTitle> titles) {
        this.titles = titles;
    }
}
