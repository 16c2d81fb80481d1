/*
 * Parses the lock cookies returned with a media request into the values needed to keep a
 * concurrency lock alive and to release it. setCookiesInfo, run by the two-argument constructor or
 * called directly, picks out the LockControl, LockEncr and LockId cookies by name prefix. It then
 * uses getValueFromCookieKey to pull named parameters out of them. LockControl supplies the
 * heartbeat interval and the update and unlock URLs. LockId supplies the update id and sequence
 * token, and LockEncr the encrypted lock. The update-side setters let later values replace the
 * parsed ones.
 */
package com.fenvatix.sdk.model.theplatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Concurrency {

    private static final String ID_PARAM = "id";
    private static final String SEQUENCE_TOKEN_PARAM = "sequenceToken";
    private static final String ENCRYPTED_LOCK_PARAM = "_encryptedLock";
    private static final String HEARTBEAT_SECONDS_PARAM = "heartbeatSeconds";
    private static final String UPDATE_URL_PARAM = "updateURL";
    private static final String UNLOCK_URL_PARAM = "unlockURL";

    /**
     * Cookie name prefixes that setCookiesInfo matches; they do not overlap, so the order of its
     * checks does not matter.
     */
    private final String LOCK_CTRL_KEY = "LockControl";
    private final String LOCK_ID_KEY = "LockId";
    private final String LOCK_ENCR_LEY = "LockEncr";
    private String mediaURL;
    private int concurrencyHeartbeatInterval;
    private String unlockBaseUrl;
    private String updateBaseUrl;

    private String lockIdValue;
    private String updateIdValue;
    private String updateSeqValue;

    private String lockEncrValue;
    private String updateEncrValue;

    /**
     * Returns the parameter named paramKey from a cookie, or null if the cookie is null or the key
     * is absent. For example, LockId="id=abc&sequenceToken=42"; Path=/ splits on quotes into three
     * pieces. The middle piece, id=abc&sequenceToken=42, is split on & into a map, and "id" then
     * yields abc.
     */
    private String getValueFromCookieKey(String cookie, String paramKey) {
        String param = null;
        if (cookie == null) return param;

        // Get the string value between "
        String[] splitedbetweenComas = cookie.split("\"");
        String betweenComas;
        if (splitedbetweenComas.length > 1) {
            betweenComas = splitedbetweenComas[1];
        } else {
            // Without quotes the whole cookie string, name and attributes included, is parsed.
            betweenComas = cookie;
        }

        // Split reamins string by & and create a map
        String[] cookieSplitted = betweenComas.split("&");
        Map<String, String> keyValueMap = new HashMap<String, String>();
        if (cookieSplitted.length > 1) {
            for (String aCookieSplitted : cookieSplitted) {
                // Split by = and fill the map with key and values
                String[] keyValueSplit = aCookieSplitted.split("=");
                // Pieces with no '=' are skipped, and a repeated key keeps its last value.
                if (keyValueSplit.length > 1) {
                    String key = keyValueSplit[0];
                    // The value is taken with substring rather than from the split, so any further
                    // '=' stays in it: "a=b==" gives key a and value "b==".
                    String value = aCookieSplitted.substring(key.length() + 1);
                    keyValueMap.put(key, value);
                }
            }
            param = keyValueMap.get(paramKey);
        } else {
            // With no '&' the single piece is returned whatever key was asked for; for example,
            // "abc" comes back for both id and sequenceToken.
            param = cookieSplitted[0];
        }
        return param;
    }

    public void setCookiesInfo(List<String> cookiesList) {
        if (cookiesList == null) return;

        // Iterate the cookies list, matching each cookie by its name prefix
        for (String cookieStr : cookiesList) {
            if (cookieStr.startsWith(LOCK_CTRL_KEY)) {
                String intervalValue = getValueFromCookieKey(cookieStr, HEARTBEAT_SECONDS_PARAM);
                // Throws NumberFormatException if heartbeatSeconds is missing or not an integer,
                // which stops parsing of the remaining cookies.
                concurrencyHeartbeatInterval = Integer.valueOf(intervalValue);
                updateBaseUrl = getValueFromCookieKey(cookieStr, UPDATE_URL_PARAM);
                unlockBaseUrl = getValueFromCookieKey(cookieStr, UNLOCK_URL_PARAM);
            } else if (cookieStr.startsWith(LOCK_ENCR_LEY)) {
                lockEncrValue = cookieStr;
            } else if (cookieStr.startsWith(LOCK_ID_KEY)) {
                lockIdValue = cookieStr;
            }
        }

        // Extract IDs and encrypted lock values from lockEncrValue and lockIdValue
        updateIdValue = getValueFromCookieKey(lockIdValue, ID_PARAM);
        updateSeqValue = getValueFromCookieKey(lockIdValue, SEQUENCE_TOKEN_PARAM);
        updateEncrValue = getValueFromCookieKey(lockEncrValue, ENCRYPTED_LOCK_PARAM);

    }

    public Concurrency(String mediaURL, List<String> cookies) {
        this.mediaURL = mediaURL;
        setCookiesInfo(cookies);
    }

    public Concurrency() {
    }


    public int getConcurrencyHeartbeatInterval() {
        return concurrencyHeartbeatInterval;
    }

    public String getLockEncrValue() {
        return lockEncrValue;
    }

    public String getLockIdValue() {
        return lockIdValue;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public String getUnlockBaseUrl() {
        return unlockBaseUrl;
    }

    public String getUpdateBaseUrl() {
        return updateBaseUrl;
    }

    public String getUpdateEncrValue() {
        return updateEncrValue;
    }

    public String getUpdateIdValue() {
        return updateIdValue;
    }

    public String getUpdateSeqValue() {
        return updateSeqValue;
    }


    public void setUnlockBaseUrl(String unlockBaseUrl) {
        this.unlockBaseUrl = unlockBaseUrl;
    }

    public void setUpdateEncrValue(String updateEncrValue) {
        this.updateEncrValue = updateEncrValue;
    }

    public void setUpdateIdValue(String updateIdValue) {
        this.updateIdValue = updateIdValue;
    }

    public void setUpdateSeqValue(String updateSeqValue) {
        this.updateSeqValue = updateSeqValue;
    }
}
