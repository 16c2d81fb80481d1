package com.fenvatix.sdk.managers.concurrency;

import java.util.List;

/**
 * The media service's concurrency check (concurrency/check/{userId}): for each subscription
 * package of the user, how many streams play under it now.
 */
public class ConcurrencyCheck {

    private List<Package> packages;

    public List<Package> getPackages() {
        return packages;
    }

    public static class Package {
        private String subName;
        private Integer playingCount;

        public String getSubName() {
            return subName;
        }

        public Integer getPlayingCount() {
            return playingCount;
        }
    }
}
