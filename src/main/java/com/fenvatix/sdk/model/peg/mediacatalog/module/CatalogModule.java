/*
 * A media module carrying a feed URL set at construction, with MODULE_TYPE.CATALOGUE as its type.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public class CatalogModule extends MediaModule{
    private String feedUrl;
    public CatalogModule(String url){
        feedUrl=url;
    }
    public String getFeedUrl() {
        return feedUrl;
    }
    @Override
    public MODULE_TYPE getType() {
        return MODULE_TYPE.CATALOGUE;
    }
}
