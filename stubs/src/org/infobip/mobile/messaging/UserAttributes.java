// Stand-in for the Infobip mobile-messaging SDK (not served by the registry; no push service is
// rebuilt): a user's names.
package org.infobip.mobile.messaging;

public class UserAttributes {
    private String firstName;
    private String lastName;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }
}
