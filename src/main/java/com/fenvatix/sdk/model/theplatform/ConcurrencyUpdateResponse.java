/*
 * Holds the result of a concurrency lock update: a new id, sequence token and encrypted lock,
 * which correspond to the update values that Concurrency exposes through its setters.
 */
package com.fenvatix.sdk.model.theplatform;

public class ConcurrencyUpdateResponse {

    public static class ConcurrencyUpdate {
        public String id;
        public String sequenceToken;
        public String encryptedLock;

        public String getEncryptedLock() {
            return encryptedLock;
        }

        public String getId() {
            return id;
        }

        public String getSequenceToken() {
            return sequenceToken;
        }

        public void setEncryptedLock(String encryptedLock) {
            this.encryptedLock = encryptedLock;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSequenceToken(String sequenceToken) {
            this.sequenceToken = sequenceToken;
        }
    }

    /**
     * Stays null unless populated from outside, since this class has no setter and no constructor
     * that sets it.
     */
    private ConcurrencyUpdate updateResponse;

    public ConcurrencyUpdate getUpdateResponse() {
        return updateResponse;
    }
}
