/*
 * Wraps a list of Episode objects; the list is public, and the setter stores the reference it is
 * given.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

import com.fenvatix.sdk.model.peg.mediacatalog.Episode;

import java.util.List;

public class LayoutEpisode{
    public List<Episode> titles;

    public List<Episode> getTitles() {
        return titles;
    }

    public void setTitles(List<Episode> titles) {
        this.titles = titles;
    }
}
