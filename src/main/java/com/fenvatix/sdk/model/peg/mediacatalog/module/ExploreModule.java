/*
 * An explore module holding a title, a feed URL and an optional sub-name, with MODULE_TYPE.EXPLORE
 * as its type.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public class ExploreModule extends AbstractModule{
    private String title;
    private String subName;

    private String feedUrl;
    public ExploreModule(String name,String url){
        this.title=name;
        this.feedUrl=url;
    }

    /**
     * Calls the two-argument constructor first, so only subName is set here; when the other
     * constructor is used, subName stays null.
     */
    public ExploreModule(String name,String url,String subName) {
        this(name,url);
        this.subName=subName;
    }
    public String getFeedUrl() {
        return feedUrl;
    }

    public String getSubName() {
        return subName;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public MODULE_TYPE getType() {
        return MODULE_TYPE.EXPLORE;
    }
}
