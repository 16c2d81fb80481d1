// Stand-in for the Infobip mobile-messaging SDK (not served by the registry; no push service is
// rebuilt): what identifies a user (phones, emails, external user id).
package org.infobip.mobile.messaging;

import java.util.Set;

public class UserIdentity {
    private Set<String> phones;
    private Set<String> emails;
    private String externalUserId;

    public void setPhones(Set<String> phones) {
        this.phones = phones;
    }

    public Set<String> getPhones() {
        return phones;
    }

    public void setEmails(Set<String> emails) {
        this.emails = emails;
    }

    public Set<String> getEmails() {
        return emails;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getExternalUserId() {
        return externalUserId;
    }
}
