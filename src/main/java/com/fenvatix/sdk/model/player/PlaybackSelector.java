package com.fenvatix.sdk.model.player;

import java.util.List;

/**
 * The playback selector's answer: the stream providers in the order to try them, each with its
 * host and the protocols it serves.
 */
public class PlaybackSelector {

    private List<Providers> providers;

    public List<Providers> getProviders() {
        return providers;
    }

    public static class Providers {
        private String host;
        private Custom custom;

        public String getHost() {
            return host;
        }

        public Custom getCustom() {
            return custom;
        }

        public static class Custom {
            private List<Protocol> protocol;

            public List<Protocol> getProtocol() {
                return protocol;
            }

            public static class Protocol {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
