/*
 * Holds one user's account settings as a serializable bean: many String fields covering request
 * state, deactivation, login and sharing flags, referral, tax, trial and consent values, plus a
 * list of nested Addon entries. Every scalar value, including dates, counts and flags, is kept as
 * a String, so nothing is parsed or validated here and unset fields read as null. Each getter
 * reads one field and each setter writes one field, so nothing ties fields together and calls can
 * come in any order. The four PARENTAL_RATING constants give fixed rating codes as strings.
 */
package com.fenvatix.sdk.model.peg;

import java.io.Serializable;
import java.util.List;

public class UserSettings implements Serializable{
    
    /**
     * Fixed version id for Java serialization: while it stays the same, streams written by older
     * builds still deserialize after compatible field changes, and changing it makes those streams
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1242246223L;
    
    /**
     * Rating codes are numeric Strings, so compare them with equals rather than ==. Sorting them
     * as text gives the wrong order: "15".compareTo("7") is negative because '1' sorts before '7',
     * so a numeric ranking must parse them first, e.g. Integer.parseInt("15") gives 15, which
     * beats 7.
     */
    public static final String PARENTAL_RATING_G = "1";
    public static final String PARENTAL_RATING_PG = "7";
    public static final String PARENTAL_RATING_15 = "15";
    public static final String PARENTAL_RATING_MA = "18";
    
    /**
     * Each field below defaults to null and changes only through its own setter, where one exists,
     * keeping the text exactly as given, so date fields hold whatever format the caller supplied.
     */
    private String requestState;
    private String requestStateDate;
    private String requestStateLastChanged;
    private String deactivationReason;
    private String deactivationText;
    private String lastDeactivationDate;
    private String keepMeLoggedIn;
    private String billingPhone;
    private String countrySignUp;
    private String verificationEmailSent;
    private String parentalControl;
    /**
     * Has a getter but no setter in this class, so none of its methods change it and a new
     * instance reports null.
     */
    private String accountRequestedStatus;
    private String lopdDeletion;
    private String activationDate;
    /**
     * Kept as a String, so any arithmetic needs parsing first, and Integer.parseInt on null or
     * non-digit text throws NumberFormatException.
     */
    private String referralPoints;
    private String random;
    private String profileType;
    private String referralFreeMonths;
    private String terms;
    private String taxSubdivision1;
    private String freeTrialEndDate;
    private String subscribe;
    private String discountEndDate;
    private String recoCG;
    private String vip;
    private String feedback;
    private String taxCountry;
    private String googleLogin;
    /**
     * Capitalized field name; its accessors are getCampaignID and setCampaignID, and the setter
     * writes it without this. because its parameter differs in case.
     */
    private String CampaignID;
    private String googleShare;
    private String inviteReferralCode;
    private String facebookLogin;
    private String ownerId;
    private String tutorial;
    private String twitterLogin;
    private String facebookShare;
    private String twitterShare;
    private String countryUser;
    private String language;
    private String sharingAllowed;
    private String customerType;
    private String accountStatus;
    private String checkbox;
    private String confirmEmail;
    private String lastChangePassword;
    private String freeTrial;
    private String newsletter;
    /**
     * Because UserSettings is Serializable, the list implementation and every Addon in it must
     * also be serializable for the whole object to serialize.
     */
    private List<Addon> addons;
    
    /**
     * One entry of the addons list. It declares no serialVersionUID, so Java derives one from the
     * class's shape and a change to its members can make earlier serialized data unreadable.
     */
    public static class Addon implements Serializable {
    
        private String addonId;
        private String name;
        private String requestedState;
        private String status;
        
        /**
         * Private, as is setAddonId, so addonId can be read or written only from code inside
         * UserSettings and its nested types.
         */
        private String getAddonId() {
            return addonId;
        }
        
        private void setAddonId(String addonId) {
            this.addonId = addonId;
        }
        
        public String getName() {
            return name;
        }
        
        public String getRequestedState() {
            return requestedState;
        }
        
        public String getStatus() {
            return status;
        }
        
        public void setName(String name) {
            this.name = name;
        }
        
        public void setRequestedState(String requestedState) {
            this.requestedState = requestedState;
        }
        
        public void setStatus(String status) {
            this.status = status;
        }
    }
    
    public String getAccountRequestedStatus() {
        return accountRequestedStatus;
    }
    
    public String getAccountStatus() {
        return accountStatus;
    }
    
    public String getActivationDate() {
        return activationDate;
    }
    
    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object; returns null if setAddons was never called.
     */
    public List<Addon> getAddons() {
        return addons;
    }
    
    public String getBillingPhone() {
        return billingPhone;
    }
    
    public String getCampaignID() {
        return CampaignID;
    }
    
    public String getCheckbox() {
        return checkbox;
    }
    
    public String getConfirmEmail() {
        return confirmEmail;
    }
    
    public String getCountrySignUp() {
        return countrySignUp;
    }
    
    public String getCountryUser() {
        return countryUser;
    }
    
    public String getCustomerType() {
        return customerType;
    }
    
    public String getDeactivationReason() {
        return deactivationReason;
    }
    
    public String getDeactivationText() {
        return deactivationText;
    }
    
    public String getDiscountEndDate() {
        return discountEndDate;
    }
    
    public String getFacebookLogin() {
        return facebookLogin;
    }
    
    public String getFacebookShare() {
        return facebookShare;
    }
    
    public String getFeedback() {
        return feedback;
    }
    
    public String getFreeTrial() {
        return freeTrial;
    }
    
    public String getFreeTrialEndDate() {
        return freeTrialEndDate;
    }
    
    public String getGoogleLogin() {
        return googleLogin;
    }
    
    public String getGoogleShare() {
        return googleShare;
    }
    
    public String getInviteReferralCode() {
        return inviteReferralCode;
    }
    
    public String getKeepMeLoggedIn() {
        return keepMeLoggedIn;
    }
    
    public String getLanguage() {
        return language;
    }
    
    public String getLastChangePassword() {
        return lastChangePassword;
    }
    
    public String getLastDeactivationDate() {
        return lastDeactivationDate;
    }
    
    public String getLopdDeletion() {
        return lopdDeletion;
    }
    
    public String getNewsletter() {
        return newsletter;
    }
    
    public String getOwnerId() {
        return ownerId;
    }
    
    /**
     * Returns the raw String; nothing here checks it against the PARENTAL_RATING codes, so callers
     * must compare with equals and handle null or other values.
     */
    public String getParentalControl() {
        return parentalControl;
    }
    
    public String getProfileType() {
        return profileType;
    }
    
    public String getRandom() {
        return random;
    }
    
    public String getRecoCG() {
        return recoCG;
    }
    
    public String getReferralFreeMonths() {
        return referralFreeMonths;
    }
    
    public String getReferralPoints() {
        return referralPoints;
    }
    
    public String getRequestState() {
        return requestState;
    }
    
    public String getRequestStateDate() {
        return requestStateDate;
    }
    
    public String getRequestStateLastChanged() {
        return requestStateLastChanged;
    }
    
    public String getSharingAllowed() {
        return sharingAllowed;
    }
    
    public String getSubscribe() {
        return subscribe;
    }
    
    public String getTaxCountry() {
        return taxCountry;
    }
    
    public String getTaxSubdivision1() {
        return taxSubdivision1;
    }
    
    public String getTerms() {
        return terms;
    }
    
    public String getTutorial() {
        return tutorial;
    }
    
    public String getTwitterLogin() {
        return twitterLogin;
    }
    
    public String getTwitterShare() {
        return twitterShare;
    }
    
    public String getVerificationEmailSent() {
        return verificationEmailSent;
    }
    
    public String getVip() {
        return vip;
    }
    
    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }
    
    /**
     * Stores the text unchanged; no date format is checked, so an empty or malformed value is kept
     * as given.
     */
    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }
    
    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null clears it.
     */
    public void setAddons(List<Addon> addons) {
        this.addons = addons;
    }
    
    public void setBillingPhone(String billingPhone) {
        this.billingPhone = billingPhone;
    }
    
    /**
     * Assigns without this. because parameter campaignID differs from field CampaignID only in
     * case; renaming the parameter to CampaignID would make this a self-assignment and leave the
     * field unchanged.
     */
    public void setCampaignID(String campaignID) {
        CampaignID = campaignID;
    }
    
    public void setCheckbox(String checkbox) {
        this.checkbox = checkbox;
    }
    
    public void setConfirmEmail(String confirmEmail) {
        this.confirmEmail = confirmEmail;
    }
    
    public void setCountrySignUp(String countrySignUp) {
        this.countrySignUp = countrySignUp;
    }
    
    public void setCountryUser(String countryUser) {
        this.countryUser = countryUser;
    }
    
    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }
    
    public void setDeactivationReason(String deactivationReason) {
        this.deactivationReason = deactivationReason;
    }
    
    public void setDeactivationText(String deactivationText) {
        this.deactivationText = deactivationText;
    }
    
    public void setDiscountEndDate(String discountEndDate) {
        this.discountEndDate = discountEndDate;
    }
    
    public void setFacebookLogin(String facebookLogin) {
        this.facebookLogin = facebookLogin;
    }
    
    public void setFacebookShare(String facebookShare) {
        this.facebookShare = facebookShare;
    }
    
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
    
    public void setFreeTrial(String freeTrial) {
        this.freeTrial = freeTrial;
    }
    
    public void setFreeTrialEndDate(String freeTrialEndDate) {
        this.freeTrialEndDate = freeTrialEndDate;
    }
    
    public void setGoogleLogin(String googleLogin) {
        this.googleLogin = googleLogin;
    }
    
    public void setGoogleShare(String googleShare) {
        this.googleShare = googleShare;
    }
    
    public void setInviteReferralCode(String inviteReferralCode) {
        this.inviteReferralCode = inviteReferralCode;
    }
    
    public void setKeepMeLoggedIn(String keepMeLoggedIn) {
        this.keepMeLoggedIn = keepMeLoggedIn;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
    public void setLastChangePassword(String lastChangePassword) {
        this.lastChangePassword = lastChangePassword;
    }
    
    public void setLastDeactivationDate(String lastDeactivationDate) {
        this.lastDeactivationDate = lastDeactivationDate;
    }
    
    public void setLopdDeletion(String lopdDeletion) {
        this.lopdDeletion = lopdDeletion;
    }
    
    public void setNewsletter(String newsletter) {
        this.newsletter = newsletter;
    }
    
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    
    /**
     * Accepts any String, including null and values outside the PARENTAL_RATING codes.
     */
    public void setParentalControl(String parentalControl) {
        this.parentalControl = parentalControl;
    }
    
    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }
    
    public void setRandom(String random) {
        this.random = random;
    }
    
    public void setRecoCG(String recoCG) {
        this.recoCG = recoCG;
    }
    
    public void setReferralFreeMonths(String referralFreeMonths) {
        this.referralFreeMonths = referralFreeMonths;
    }
    
    /**
     * Stores the text as given; a value such as "12" stays the String "12", not the number 12.
     */
    public void setReferralPoints(String referralPoints) {
        this.referralPoints = referralPoints;
    }
    
    public void setRequestState(String requestState) {
        this.requestState = requestState;
    }
    
    public void setRequestStateDate(String requestStateDate) {
        this.requestStateDate = requestStateDate;
    }
    
    public void setRequestStateLastChanged(String requestStateLastChanged) {
        this.requestStateLastChanged = requestStateLastChanged;
    }
    
    public void setSharingAllowed(String sharingAllowed) {
        this.sharingAllowed = sharingAllowed;
    }
    
    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }
    
    public void setTaxCountry(String taxCountry) {
        this.taxCountry = taxCountry;
    }
    
    public void setTaxSubdivision1(String taxSubdivision1) {
        this.taxSubdivision1 = taxSubdivision1;
    }
    
    public void setTerms(String terms) {
        this.terms = terms;
    }
    
    public void setTutorial(String tutorial) {
        this.tutorial = tutorial;
    }
    
    public void setTwitterLogin(String twitterLogin) {
        this.twitterLogin = twitterLogin;
    }
    
    public void setTwitterShare(String twitterShare) {
        this.twitterShare = twitterShare;
    }
    
    public void setVerificationEmailSent(String verificationEmailSent) {
        this.verificationEmailSent = verificationEmailSent;
    }
    
    /**
     * Like every setter in this class, assigns one field and touches no other, so setters can be
     * called in any order.
     */
    public void setVip(String vip) {
        this.vip = vip;
    }
}
