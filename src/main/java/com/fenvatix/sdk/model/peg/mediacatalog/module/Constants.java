/*
 * Holds the category strings that media modules can carry; several equal MODULE_CATEGORY constant
 * names, while the catch-up and live-channel strings have no matching constant.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public final class Constants {

    public static final String CATEGORY_LIST5ITEMS="List5Items";
    public static final String CATEGORY_CATCHUP="ListCatchUpEvents";
    public static final String CATEGORY_LIST5ORG="List5Org";
    public static final String CATEGORY_LIST5TOPW="List5TopW";
    public static final String CATEGORY_LIST5TOPT="List5TopT";
    public static final String CATEGORY_ListBrandsDisabled="ListBrandsDisabled";
    public static final String CATEGORY_ListBrandsActive="ListBrandsActive";

    public static final String CATEGORY_ListLiveChannels="ListLiveChannels";

    /**
     * A single shared instance of an empty nested class, whose private constructor blocks any
     * other instance.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }
    }

}
