package com.fenvatix.sdk.managers.concurrency;

/**
 * A refused stream lock: the subscription (its package) the streams play under and how many may
 * play at once.
 */
public class ConcurrencyLimit {

    public final String subName;
    public final int limit;

    public ConcurrencyLimit(String subName, int limit) {
        this.subName = subName;
        this.limit = limit;
    }

    @Override
    public String toString() {
        return subName + ":" + limit;
    }
}
