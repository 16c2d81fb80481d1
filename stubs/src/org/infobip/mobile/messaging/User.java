// Stand-in for the Infobip mobile-messaging SDK (not served by the registry; no push service is
// rebuilt): the personalized user, its identity and attributes together.
package org.infobip.mobile.messaging;

public class User {
    private final UserIdentity identity;
    private final UserAttributes attributes;

    public User(UserIdentity identity, UserAttributes attributes) {
        this.identity = identity;
        this.attributes = attributes;
    }

    public UserIdentity getIdentity() {
        return identity;
    }

    public UserAttributes getAttributes() {
        return attributes;
    }
}
