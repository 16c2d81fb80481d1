/*
 * Enumerates three event types. toString returns each one's dotted string, such as "media.watch",
 * rather than the constant name.
 */
package com.fenvatix.sdk.model.peg;

public enum EventTypesEnum {
    MEDIA_DETAIL_PAGE("media.detail_page"),
    MEDIA_WATCH("media.watch"),
    MEDIA_WISH_LIST("media.wish_list");

    private final String name;
    EventTypesEnum(String name){
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
