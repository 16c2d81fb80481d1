/*
 * Holds a query string and a token string, set in the constructor and then exposed only through
 * getters.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public class LayoutSnapshot {
    private String xQuery;
    private String xToken;
    public LayoutSnapshot(String xQuery,String xToken){
        this.xQuery=xQuery;
        this.xToken=xToken;
    }

    public String getxQuery() {
        return xQuery;
    }

    public String getxToken() {
        return xToken;
    }
}
