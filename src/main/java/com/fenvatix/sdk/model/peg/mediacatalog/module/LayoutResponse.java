/*
 * Holds a layout reply: Gson fills the module list from "modules" and the two strings from
 * "x-query" and "x-token".
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LayoutResponse{
    @SerializedName("modules")
    private List<MediaModule> moduleList;

    @SerializedName("x-query")
    private String xQuery;

    @SerializedName("x-token")
    private String xToken;

    public List<MediaModule> getModules() {
        return moduleList;
    }

    public void setModules(List<MediaModule> moduleList) {
        this.moduleList = moduleList;
    }

    /**
     * Returns a new LayoutSnapshot on each call, pairing the query string with the token string.
     */
    public LayoutSnapshot getSnapshot() {
        return new LayoutSnapshot(xQuery,xToken);
    }
}
