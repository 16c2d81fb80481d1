package com.fenvatix.sdk.model.peg;

import com.fenvatix.sdk.model.peg.billing.BillingAccount;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Java serialization uses the fixed serialVersionUID. Changing it, or changing field types
 * incompatibly, stops earlier serialized instances from being read back. Serialization succeeds
 * only if every non-null object held in the fields is itself serializable.
 */
public class User implements Serializable{
    private static final long serialVersionUID = 1242342323L;

    /**
     * token, mediaAccessToken and the "sessionToken" entry of sessionInfo are three separate
     * values. Setting one never changes the others.
     */
    private String token;
    private String mediaAccessToken;
    private String globalUserId;
    private String state;
    /**
     * photoUrl and thumbnailUrl are public, so they can be assigned without going through their
     * setters.
     */
    public String photoUrl;
    public String thumbnailUrl;
    /**
     * Getters and setters pass these list references through unchanged, so a caller that mutates a
     * returned list changes this user.
     */
    private List<Profiles> profiles;
    private List<Device> devices;
    private UserSettings settings;
    private String userName;
    private String emailAddress;
    private String firstName;
    private String lastName;
    private String gender;
    private String locale;
    private UserPhones phones;
    private String zipcode;
    /**
     * Birth fields read 0 when unset. No range check is applied, so any int is accepted.
     */
    private int birthDay;
    private int birthMonth;
    private int birthYear;
    private String removeLoginEmail;
    private String country;
    private List<BillingAccount> billingAccounts;
    /**
     * The setters keep the is prefix (setIsActivate, setIsVerified, setIsLockedOut,
     * setIsFreeTrialEnabled), while the getters use it as the boolean prefix.
     */
    private boolean isActivate;
    private boolean isVerified;
    private boolean isLockedOut;
    private int tenantId;
    private String tenantShortName;
    private String tenantLongName;
    private boolean freeTrialEnabled;

    private UserPreference userPreference;
    /**
     * The map is created lazily by setAccessToken, so it stays null until the first call.
     */
    private HashMap<String,String> sessionInfo;

    /**
     * This creates sessionInfo on first use and stores the token under "sessionToken". That key
     * must match the one read in getAccessToken.
     */
    public void setAccessToken(String accessToken) {
        if (sessionInfo == null) {
            sessionInfo = new HashMap<>();
        }
        sessionInfo.put("sessionToken", accessToken);
    }

    private UserPreference getUserPreference() {
        return userPreference;
    }

    private void setUserPreference(UserPreference userPreference) {
        this.userPreference = userPreference;
    }

    /**
     * mobile is public as well as exposed through its accessors. The no-arg constructor leaves it
     * null.
     */
    public static class UserPhones implements Serializable{
        private static final long serialVersionUID = 1243213123L;

        public String mobile;
        public UserPhones (){}
        public UserPhones (String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Return Access token stored in the session info, NOT MEDIA ACCESS TOKEN
     * @return String Access token
     */
    public String getAccessToken() {
        // This returns null when no access token has been set, without creating the map.
        return sessionInfo == null ? null : sessionInfo.get("sessionToken");
    }

    /**
     * @return List<BillingAccount> the user's billing accounts
     */
    public List<BillingAccount> getBillingAccounts() {
        return billingAccounts;
    }

    /**
     * @return int Birth day of user
     */
    public int getBirthDay() {
        return birthDay;
    }

    /**
     * @return int Birth month of user
     */
    public int getBirthMonth() {
        return birthMonth;
    }

    /**
     * @return int Birth year of user
     */
    public int getBirthYear() {
        return birthYear;
    }

    /**
     * @return String Country of user
     */
    public String getCountry() {
        return country;
    }

    /**
     * Return the list of user device
     * @return List<Device>
     */
    public List<Device> getDevices() {
        return devices;
    }

    /**
     * @return String Email of user
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * @return String First name of user
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @return String Gender of user
     */
    public String getGender() {
        return gender;
    }

    /**
     * @return String GlobalUserId of user
     */
    public String getGlobalUserId() {
        return globalUserId;
    }

    /**
     * @return String Last name of user
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @return String Locale of user
     */
    public String getLocale() {
        return locale;
    }

    /**
     * @return String Media Access Token
     */
    public String getMediaAccessToken() {
        return mediaAccessToken;
    }

    /**
     * Return Phone Object which contains the mobile number
     * @return UserPhones
     */
    public UserPhones getPhones() {
        return phones;
    }

    /**
     * @return String Return photoUrl
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * @return List<Profiles> Profiles of user
     */
    public List<Profiles> getProfiles() {
        return profiles;
    }

    /**
     * @return String removeLoginEmail
     */
    public String getRemoveLoginEmail() {
        return removeLoginEmail;
    }

    /**
     * @return UserSettings User Settings
     */
    public UserSettings getSettings() {
        return settings;
    }

    /**
     * @return String state
     */
    public String getState() {
        return state;
    }

    /**
     * @return int tenantId
     */
    public int getTenantId() {
        return tenantId;
    }

    /**
     * @return String tenantLongName
     */
    public String getTenantLongName() {
        return tenantLongName;
    }

    /**
     * @return String tenantShortName
     */
    public String getTenantShortName() {
        return tenantShortName;
    }

    /**
     * @return String thumbnailUrl
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * @return String token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return String User name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return String user zip code
     */
    public String getZipcode() {
        return zipcode;
    }

    /**
     * @return boolean true if the user is activated
     */
    public boolean isActivate() {
        return isActivate;
    }

    /**
     * @return boolean true if free trial is enabled for the user
     */
    public boolean isFreeTrialEnabled() {
        return freeTrialEnabled;
    }

    /**
     * @return boolean true if the user is locked out
     */
    public boolean isLockedOut() {
        return isLockedOut;
    }

    /**
     * @return boolean true if the user is verified
     */
    public boolean isVerified() {
        return isVerified;
    }

    public void setBillingAccounts(List<BillingAccount> billingAccounts) {
        this.billingAccounts = billingAccounts;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGlobalUserId(String globalUserId) {
        this.globalUserId = globalUserId;
    }

    public void setIsActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }

    public void setIsFreeTrialEnabled(boolean freeTrialEnabled) {
        this.freeTrialEnabled = freeTrialEnabled;
    }

    public void setIsLockedOut(boolean isLockedOut) {
        this.isLockedOut = isLockedOut;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMediaAccessToken(String mediaAccessToken) {
        this.mediaAccessToken = mediaAccessToken;
    }

    public void setPhones(UserPhones phones) {
        this.phones = phones;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProfiles(List<Profiles> profiles) {
        this.profiles = profiles;
    }

    public void setRemoveLoginEmail(String removeLoginEmail) {
        this.removeLoginEmail = removeLoginEmail;
    }

    public void setSettings(UserSettings settings) {
        this.settings = settings;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantLongName(String tenantLongName) {
        this.tenantLongName = tenantLongName;
    }

    public void setTenantShortName(String tenantShortName) {
        this.tenantShortName = tenantShortName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
