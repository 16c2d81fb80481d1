/*
 * A media module with a source URL fixed at construction; unlike HeroModule, it reports
 * MODULE_TYPE.HERO_STATIC.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public class HeroStaticModule extends MediaModule{
    private String sourceUrl;
    public HeroStaticModule(String sourceUrl){
        this.sourceUrl=sourceUrl;
    }
    public String getSourceUrl(){
        return sourceUrl;
    }

    @Override
    public MODULE_TYPE getType() {
        return MODULE_TYPE.HERO_STATIC;
    }
}
