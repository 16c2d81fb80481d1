/*
 * Enumerates four media actions. toString returns each one's lowercase text; for example,
 * WISH_LIST gives "wish_list".
 */
package com.fenvatix.sdk.model.peg;

public enum MediaDetailsActionsEnum {
    DETAIL_PAGE("detail_page"),
    WATCH("watch"),
    STOP("stop"),
    WISH_LIST("wish_list");

    private final String name;
    MediaDetailsActionsEnum(String name){
        this.name = name;
    }
    @Override
    public String toString() {
        return name;
    }
}
