/*
 * Enumerates fixed values whose toString gives a text form: PERCENT_25 yields "0.25", PERCENT_90
 * yields "0.9" and ADD yields "add".
 */
package com.fenvatix.sdk.model.peg;

public enum MediaDetailsValuesEnum {
    PERCENT_0("0"),
    PERCENT_25("0.25"),
    PERCENT_50("0.5"),
    PERCENT_75("0.75"),
    PERCENT_90("0.9"),
    ADD("add");
    private final String name;

    MediaDetailsValuesEnum(String name){
        this.name = name;
    }
    @Override
    public String toString() {
        return name;
    }
}
