/*
 * Wraps the list of BasicTitle objects that Gson reads from the JSON key "titles", through the
 * annotation on the field.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BasicTitleResponse {
    @SerializedName("titles")
    private List<BasicTitle> basicTitleList;

    public List<BasicTitle> getBasicTitleList() {
        return basicTitleList;
    }

    public void setBasicTitleList(List<BasicTitle> basicTitleList) {
        this.basicTitleList = basicTitleList;
    }
}
