/*
 * Keeps the User serialized as Base64 under "user" and answers token, id, language and status
 * queries from it. On first use, each getter loads cachedUser from the store if needed and fills
 * its own field, so later reads skip deserialization. setUser and clearSession null these fields,
 * so the next getter works from the newly stored user or finds none. The device id has its own
 * key.
 */
package app.prefs;

import android.content.Context;

import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.utils.Base64Serialization;
import storage.PreferenceStore;

public class UserSessionStore extends PreferenceStore implements UserSession {

    public String defaultLanguage = "en";
    public User cachedUser;

    public String accessToken, mediaAccessToken, globalUserId, language;
    public AccountStatus accountStatus;

    public UserSessionStore(Context context) {
        super(context);
    }

    /**
     * Returns null when nothing is stored under "user", even if cachedUser is set. Otherwise it
     * returns cachedUser or a freshly deserialized copy, which it does not cache; the calling
     * getters assign it.
     */
    @Override
    public User getUser() {
        if((String)get("user")==null) return null;

        if(cachedUser!=null)
            return cachedUser;

        return (User) Base64Serialization.deserializeFromBase64((String)get("user"));
    }


    @Override
    public String getAuthorizationHeader() {
        // With no stored user, getAccessToken returns null and the result is "Bearer null".
        return "Bearer " + getAccessToken();
    }

    @Override
    public String getMediaAccessToken() {
        if(mediaAccessToken==null){
            if(cachedUser==null) {
                cachedUser = getUser();
                if (cachedUser == null)
                    return null;
            }

            mediaAccessToken = cachedUser.getMediaAccessToken();
        }

        return mediaAccessToken;
    }

    @Override
    public String getAccessToken() {
        if(accessToken==null) {
            if(cachedUser==null) {
                cachedUser = getUser();
                if (cachedUser == null)
                    return null;
            }
            accessToken = cachedUser.getAccessToken();
        }
        return accessToken;
    }

    @Override
    public void setDeviceId(String deviceId) {
        if(deviceId!=null)put("USER_DEVICE_ID", deviceId);
        else remove("USER_DEVICE_ID");
    }

    @Override
    public void setUser(User user) {
        globalUserId =  accessToken = mediaAccessToken = null;
        cachedUser = null;
        language = null;
        accountStatus = null;

        put("user", Base64Serialization.serializeToBase64(user));
    }

    @Override
    public void clearSession(){
        // defaultLanguage is not reset, so a fallback set with setDefaultLanguage survives a
        // cleared session.
        cachedUser = null;
        accessToken = mediaAccessToken = globalUserId = language = null;
        accountStatus = null;
        clear();
    }

    @Override
    public String getGlobalUserId() {
        if(globalUserId==null){
            if(cachedUser==null) {
                cachedUser = getUser();
                if (cachedUser == null)
                    return null;
            }

            globalUserId = cachedUser.getGlobalUserId();
        }

        return globalUserId;
    }

    /**
     * The match is exact and case-sensitive. "Prospect", "Active", "Disconnected" and
     * "Self-deactivated" map to their constants, and anything else, including null and "Visitor",
     * becomes NOT_LOGGED_IN. The result is held only in the field.
     */
    @Override
    public void setAccountStatus(String value) {
        AccountStatus status = AccountStatus.PROSPECT;

        if(!AccountStatus.PROSPECT.value.equals(value)) {
            status = AccountStatus.ACTIVE;
            if(!AccountStatus.ACTIVE.value.equals(value)) {
                status = AccountStatus.DISCONNECTED;
                if(!AccountStatus.DISCONNECTED.value.equals(value)) {
                    status = AccountStatus.SELF_DEACTIVATED;
                    if(!AccountStatus.SELF_DEACTIVATED.value.equals(value))
                        status = AccountStatus.NOT_LOGGED_IN;
                }
            }
        }

            accountStatus = status;
    }

    @Override
    public String getLanguage2() {
        // With no stored user, defaultLanguage is returned but not cached. A user without settings
        // leaves language null, so the lookup repeats on the next call.
        if(language==null){
            if(cachedUser==null) {
                cachedUser = getUser();
                if (cachedUser == null)
                    return defaultLanguage;
            }

            if(cachedUser.getSettings()!=null)
                language = cachedUser.getSettings().getLanguage();

        }

        return language;
    }

    @Override
    public AccountStatus getAccountStatus2() {
        if(accountStatus==null){
            if(cachedUser==null) {
                cachedUser = getUser();
                // With no stored user, NOT_LOGGED_IN is cached until setUser, clearSession or
                // setAccountStatus replaces it.
                if (cachedUser==null)
                    return accountStatus = AccountStatus.NOT_LOGGED_IN;
            }
            if(cachedUser.getSettings()!=null){
                setAccountStatus(cachedUser.getSettings().getAccountStatus());
            }else accountStatus = AccountStatus.NOT_LOGGED_IN;

        }

        return accountStatus;
    }

    /**
     * The tokens are read before setUser, because setUser clears the cached fields. The access
     * token and global user id always come from the previously stored user, overwrite those in the
     * given user, and become null if no user was stored. A null or empty mediaToken keeps the
     * previous media token. user must not be null.
     */
    @Override
    public void saveUserWithMediaToken(User user, String mediaToken) {
        if(mediaToken!=null && !mediaToken.equals("")) {
            user.setMediaAccessToken(mediaToken);
            mediaAccessToken = mediaToken;
        }else{
            user.setMediaAccessToken(getMediaAccessToken());
        }

        user.setAccessToken(getAccessToken());
        user.setGlobalUserId(getGlobalUserId());

        setUser(user);
    }

    @Override
    public String getParentalControl2() {
        // Unlike the other getters, this value is not cached and is read from the user's settings
        // on each call.
        if(cachedUser==null){
            cachedUser = getUser();
            if(cachedUser==null)return null;
        }
        if(cachedUser.getSettings()==null)
            return null;
        else return cachedUser.getSettings().getParentalControl();

    }

    @Override
    public void setDefaultLanguage(String lang) {
        if(lang!=null) defaultLanguage = lang;
    }

    @Override
    public String getDeviceId() {
        // Returns an empty string, not null, when no device id is stored.
        String deviceId = (String)get("USER_DEVICE_ID");
        if(deviceId!=null)return deviceId;
        else return "";
    }

    @Override
    public void saveUserWithoutMediaToken(User user){
        saveUserWithMediaToken(user, null);
    }
}
