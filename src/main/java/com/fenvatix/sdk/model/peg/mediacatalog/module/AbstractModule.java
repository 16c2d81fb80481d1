/*
 * Defines the common base of layout modules: subclasses override getType to report a fixed
 * MODULE_TYPE, and the two enums name the module types and categories.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public abstract class AbstractModule {

    static final public String MODULE_TYPE_KEY="type";

    private MODULE_TYPE type;

    public enum MODULE_TYPE{
        UNKNOWN,
        hero,
        carousel,
        cw,
        EXPLORE,
        HERO_STATIC,
        CATALOGUE,
        WATCHLIST,
        MYSTARZLIST,
        DYNAMICSTREAMS,
        RATING,
        GENRES,
        CUSTOM,
        CHANNELS
    }

    /**
     * The constant names match the list category strings in Constants, so valueOf can map such a
     * string to its constant.
     */
    public enum MODULE_CATEGORY{
        UNKNOWN,
        Hero,
        List5Items,
        List5Org,
        List5TopW,
        List5TopT,
        ListBrandsDisabled,
        ListBrandsActive,
    }

    public MODULE_TYPE getType() {
        return type;
    }

}
