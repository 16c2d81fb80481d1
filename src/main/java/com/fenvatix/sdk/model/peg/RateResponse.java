/*
 * Holds rating data. Only count and value are exposed, through getters that return ints defaulting
 * to 0.
 */
package com.fenvatix.sdk.model.peg;

public class RateResponse {

    private int count;
    private int value;
    private String aboutId;
    private double average;
    private String userId;

    private Object histogram;

    public int getCount() {
        return count;
    }

    public int getValue() {
        return value;
    }
}
