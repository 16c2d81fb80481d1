/*
 * Describes a user session: the stored User, the tokens and ids taken from it, a device id, a
 * language and an account status.
 */
package app.prefs;

import com.fenvatix.sdk.model.peg.User;

public interface UserSession {
    /**
     * UserSessionStore.setAccountStatus matches incoming text exactly against these values and
     * maps text that matches none of them to NOT_LOGGED_IN.
     */
    enum AccountStatus {
        ACTIVE("Active"),
        NOT_LOGGED_IN("Visitor"),
        PROSPECT("Prospect"),
        SELF_DEACTIVATED("Self-deactivated"),
        DISCONNECTED("Disconnected");
        public String value;
        AccountStatus(String value){
            this.value=value;
        }
    }

    String getAccessToken();

    AccountStatus getAccountStatus2();

    String getAuthorizationHeader();

    String getDeviceId();

    String getGlobalUserId();

    String getLanguage2();

    String getMediaAccessToken();

    String getParentalControl2();

    User getUser();

    void clearSession();

    void saveUserWithMediaToken(User user, String mediaToken);

    void saveUserWithoutMediaToken(User user);

    void setAccountStatus(String accountStatus);

    void setDefaultLanguage(String lang);

    void setDeviceId(String deviceId);

    void setUser(User user);
}
