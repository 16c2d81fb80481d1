// Stand-in for firebase-appindexing (not served by the registry; no app indexing service is
// rebuilt): a user action on a page (type, object name, URL, description, status), kept as given.
package com.google.firebase.appindexing;

public final class Action {
    private final String type;
    private final String name;
    private final String url;
    private final String description;
    private final String actionStatus;
    private final boolean upload;

    private Action(Builder builder) {
        type = builder.type;
        name = builder.name;
        url = builder.url;
        description = builder.description;
        actionStatus = builder.actionStatus;
        upload = builder.upload;
    }

    @Override
    public String toString() {
        return type + "(" + name + ", " + url + ", " + description + ", " + actionStatus + ", upload=" + upload + ")";
    }

    public static final class Builder {
        private final String type;
        private String name;
        private String url;
        private String description;
        private String actionStatus;
        private boolean upload = true;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(String name, String url, String description) {
            this.name = name;
            this.url = url;
            this.description = description;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        public Builder setMetadata(Metadata.Builder metadata) {
            upload = metadata.upload;
            return this;
        }

        /**
         * Builds even if setObject was never called, leaving the name and URL null; the library's
         * build() throws when setObject has not been called.
         */
        public Action build() {
            return new Action(this);
        }
    }

    public static final class Metadata {
        private Metadata() {
        }

        public static final class Builder {
            private boolean upload = true;

            public Builder setUpload(boolean upload) {
                this.upload = upload;
                return this;
            }
        }
    }
}
