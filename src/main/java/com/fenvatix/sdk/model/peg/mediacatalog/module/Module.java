/*
 * An abstract module holding a list of layout titles.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;

import java.util.ArrayList;
import java.util.List;

public abstract class Module extends AbstractModule {

    private List<LayoutTitle> layoutTitles;

    /**
     * Never returns null: when no list is set, it returns a new empty ArrayList, so adding to that
     * result leaves this module unchanged.
     */
    public List<LayoutTitle> getTitles()
    {
        if(layoutTitles != null) return layoutTitles;
        return new ArrayList<>();
    }

    public void setLayoutTitles(List<LayoutTitle> layoutTitles) {
        this.layoutTitles = layoutTitles;
    }
}
