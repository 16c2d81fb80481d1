/*
 * Pairs a module id with its list of layout titles, both read-only.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout;

import java.util.List;

public class ModuleResponseTitles {
    private long id;
    private List<LayoutTitle> titles;

    public long getId() {
        return id;
    }

    public List<LayoutTitle> getTitles() {
        return titles;
    }
}
