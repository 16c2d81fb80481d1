/*
 * Holds two public string fields, level and blokingLevelFrench. getBlockingLevelFrench returns the
 * second one.
 */
package com.fenvatix.sdk.model.peg;

@SuppressWarnings("unused")
public class ConditionalBlocking {

    public String level;
    public String blokingLevelFrench;

    public String getLevel(){
        return level;
    }

    public String getBlockingLevelFrench(){
        return blokingLevelFrench;
    }
}
