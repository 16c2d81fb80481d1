package com.fenvatix.sdk.model.mapper;

import com.android.billingclient.api.Purchase;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserPreference;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.model.peg.addons.AddonPaymentMethod;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.GoogleWalletMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;
import com.fenvatix.sdk.utils.GooglePurchaseKt;

import entitlement.EntitlementManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The type User mapper.
 */
public class UserMapper {

  /**
   * Key names in the request maps; renaming a value changes what is sent.
   */
  private static final String ESB_USER_SURNAME = "surname";
  private static final String ESB_USER_IDENTIFIER = "userIdentifier";
  private static final String ESB_USER_NAME = "name";
  private static final String ESB_USER_CONFIRM_EMAIL = "confirmEmail";
  private static final String ESB_USER_PLAYBACK_PREFERENCES = "playback";
  private static final String ESB_USER_QUESTIONNAIRE_PREFERENCES = "questionnaires";
  private static final String ESB_USER_PASSWORD = "password";
  private static final String ESB_PARENTAL_CONTROL = "parental_control";
  private static final String ESB_USER_SETTINGS = "settings";
  private static final String ESB_USER_TERMS = "termsAndConditions";

  /**
   * Update parental map.
   *
   * @param parentalControl the parental control
   * @return the map
   */
  public static HashMap<String, Object> updateParental(String parentalControl) {
    // Nests parental control inside a settings object. updateParentalWithoutPassword sends it as a
    // top-level parental_control key instead.
    HashMap<String, Object> map = new HashMap<>();
    UserSettings settings = new UserSettings();
    settings.setParentalControl(parentalControl);
    map.put(ESB_USER_SETTINGS, settings);
    return map;
  }

  /**
   * Update parental without password map.
   *
   * @param parentalControl the parental control
   * @return the map
   */
  public static HashMap<String, Object> updateParentalWithoutPassword(String parentalControl) {
    HashMap<String, Object> map = new HashMap<>();
    map.put(ESB_PARENTAL_CONTROL, parentalControl);
    return map;
  }

  /**
   * Update tax country.
   *
   * @param country     the country
   * @param subdivision the subdivision
   * @return the map
   */
  public static HashMap<String, Object> updateTaxCountry(String country,
                                                         String subdivision) {
    HashMap<String, Object> map = new HashMap<>();
    UserSettings settings = new UserSettings();
    settings.setTaxCountry(country);
    settings.setTaxSubdivision1(subdivision);
    map.put(ESB_USER_SETTINGS, settings);
    return map;
  }

  /**
   * Update playback preference map.
   *
   * @param playback the playback
   * @return the map
   */
  public static HashMap<String, Object> updatePlaybackPreference(UserPreference.Playback playback) {
    // Sends a fresh Playback built from audio, subtitles and bitrate, not the passed object. A
    // null playback throws NullPointerException.
    HashMap<String, Object> map = new HashMap<>();
    map.put(ESB_USER_PLAYBACK_PREFERENCES, new UserPreference.Playback(playback.getAudio(),
        playback.getSubtitles(), playback.getBitrate()));
    return map;
  }

  public static HashMap<String, String> checkUsername(String username) {
    HashMap<String, String> map = new HashMap<>();
    map.put("username", username);
    return map;
  }

  /**
   * Check pass map.
   *
   * @param pass   the pass
   * @param userId the user id
   * @return the map
   */
  public static HashMap<String, String> checckPass(String pass, String userId) {
    // Both values go into a String-valued map. A null pass or userId is kept as a null entry.
    HashMap<String, String> map = new HashMap<>();
    map.put("password", pass);
    map.put("userId", userId);
    return map;
  }

  /**
   * Update questionnaire preference map.
   *
   * @param questionnaires the questionnaires
   * @return the map
   */
  public static HashMap<String, Object> updateQuestionnairePreference(
      UserPreference.Questionnaires.RESULT questionnaires) {
    HashMap<String, Object> map = new HashMap<>();
    // Wraps the result in a new Questionnaires object under the questionnaires key.
    map.put(ESB_USER_QUESTIONNAIRE_PREFERENCES, new UserPreference.Questionnaires(questionnaires));
    return map;
  }

  /**
   * Update profile map.
   *
   * @param profile the profile
   * @return the map
   */
  public static HashMap<String, Object> updateProfile(User profile) {
    HashMap<String, Object> map = new HashMap<>();
    // Zero means unset: a day, month or year of 0 is left out. First name, last name and gender
    // are always put, even when null.
    if (profile.getBirthDay() != 0) {
      map.put("birthDay", profile.getBirthDay());
    }
    if (profile.getBirthMonth() != 0) {
      map.put("birthMonth", profile.getBirthMonth());
    }
    if (profile.getBirthYear() != 0) {
      map.put("birthYear", profile.getBirthYear());
    }
    map.put("firstName", profile.getFirstName());
    map.put("lastName", profile.getLastName());
    map.put("gender", profile.getGender());
    if (profile.getPhones() != null) {
      // Only the mobile number is copied. Other phone fields in the profile are not sent.
      User.UserPhones phones = new User.UserPhones();
      phones.setMobile(profile.getPhones().getMobile());
      map.put("phones", phones);
    }
    if (profile.getSettings() != null) {
      // Only language and user country are copied. Other settings in the profile are not sent.
      UserSettings settings = new UserSettings();
      settings.setLanguage(profile.getSettings().getLanguage());
      settings.setCountryUser(profile.getSettings().getCountryUser());
      map.put("settings", settings);
    }
    return map;
  }

  /**
   * Update email map.
   *
   * @param login_email   the login email
   * @param updateEmail   the update email
   * @return the map
   */
  public static HashMap<String, String> updateEmail(String login_email, String updateEmail) {
    HashMap<String, String> map = new HashMap<>();
    // The new address goes under emailAddress and the first argument under removeLoginEmail. The
    // arguments are in the opposite order to these keys.
    map.put("emailAddress", updateEmail);
    map.put("removeLoginEmail", login_email);
    return map;
  }

  /**
   * Update pass map.
   *
   * @param oldPassword             the old password
   * @param newPassword             the new password
   * @param invalidatePreviousToken the invalidate previous token
   * @return the map
   */
  public static HashMap<String, String> updatePass(String oldPassword, String newPassword,
                                                   boolean invalidatePreviousToken) {
    HashMap<String, String> map = new HashMap<>();
    map.put("currentPassword", oldPassword);
    map.put("newPassword", newPassword);
    // Sent as the text "true" or "false", because the map holds only Strings.
    map.put("invalidatePreviousTokens", String.valueOf(invalidatePreviousToken));
    return map;
  }

  /**
   * Update addon payment map.
   *
   * @param addonId   the addon id
   * @param paymentId the payment id
   * @param values    the values
   * @return the map
   */
  public static HashMap<String, Object> updateAddonPaymentMap(String addonId, String paymentId,
                                                              AddonPaymentMethod.PaymentMethodParams.PaymentValues values) {
    // Builds the same body as activateAddonWithPaymentMap but without a discount. values must be
    // non-null.
    HashMap<String, Object> paymentVal = new HashMap<>();
    HashMap<String, Object> payment = new HashMap<>();
    paymentVal.put("paymentPlanId", addonId);
    paymentVal.put("paymentMethodName", paymentId);
    payment.put("language", values.getLanguage());
    payment.put("pin", values.getPin());
    payment.put("token", values.getToken());
    payment.put("customerBillingEmail", values.getCustomerBillingEmail());
    payment.put("merchantReference", values.getMerchantReference());
    paymentVal.put("paymentMethodParams", payment);
    return paymentVal;
  }

  /**
   * Activate addon map map.
   *
   * @param addonId  the addon id
   * @param discount the discount
   * @return the map
   */
  public static HashMap<String, String> activateAddonMap(String addonId, String discount) {
    HashMap<String, String> map = new HashMap<>();
    map.put("paymentPlanId", addonId);
    // A null discount is left out rather than sent as a null entry.
    if (discount != null){
      map.put("discountValue", discount);
    }
    return  map;
  }

  /**
   * Activate addon with payment map map.
   *
   * @param addonId   the addon id
   * @param paymentId the payment id
   * @param values    the values
   * @param discount  the discount
   * @return the map
   */
  public static HashMap<String, Object> activateAddonWithPaymentMap(String addonId,
                                                                    String paymentId,
                                                                    String discount,
                                                                    AddonPaymentMethod.PaymentMethodParams.PaymentValues values) {
    HashMap<String, Object> paymentVal = new HashMap<>();
    HashMap<String, Object> payment = new HashMap<>();
    paymentVal.put("paymentPlanId", addonId);
    paymentVal.put("paymentMethodName", paymentId);
    // A null discount is left out rather than sent as a null entry.
    if (discount != null){
      paymentVal.put("discountValue", discount);
    }
    // values must be non-null; each getter result is put even when null.
    payment.put("language", values.getLanguage());
    payment.put("pin", values.getPin());
    payment.put("token", values.getToken());
    payment.put("customerBillingEmail", values.getCustomerBillingEmail());
    payment.put("merchantReference", values.getMerchantReference());
    paymentVal.put("paymentMethodParams", payment);
    return paymentVal;
  }

    /**
     * Activate addon with google inapp map.
     *
     * @param addonId        the addon id
     * @param subscriptionId the subscription id used for a deferred purchase
     * @return the map
     */
    public static HashMap<String, Object> activateAddonWithGoogleInApp( Purchase purchase, String addonId, String subscriptionId, boolean isDeferred) {
        // A purchase takes precedence over isDeferred. If purchase is null and isDeferred is
        // false, paymentMethodParams is an empty map.
        HashMap<String, Object> paymentVal = new HashMap<>();
        HashMap<String, Object> googleparams = new HashMap<>();
        paymentVal.put("paymentPlanId", addonId);
        paymentVal.put("paymentMethodName", "google_iap");

        if(purchase != null) {

            googleparams.put("mPurchaseTime", purchase.getPurchaseTime());
            googleparams.put("subscriptionToken", purchase.getPurchaseToken());
            googleparams.put("mOrderId", purchase.getOrderId());
            googleparams.put("subscriptionId", GooglePurchaseKt.getSkuString(purchase));
            googleparams.put("mPurchaseState", purchase.getPurchaseState());
        } else  if(isDeferred) {
            googleparams.put("mPurchaseTime", System.currentTimeMillis());
            googleparams.put("subscriptionToken", GooglePaymentMapper.DEFERRED_SUBSCRIPTION);
            googleparams.put("mOrderId", GooglePaymentMapper.DEFERRED_ORDER);
            googleparams.put("subscriptionId", subscriptionId);
            googleparams.put("mPurchaseState", 0);
        }

        paymentVal.put("paymentMethodParams", googleparams);
        return paymentVal;
    }

    /**
     * Create billing with google billing account.
     *
     * @param purchase the purchase
     * @param billPlanId the plan id
     * @return the billing account
     */
    public static BillingAccount createBillingWithGoogle(Purchase purchase,int billPlanId, String paymentPlanId, boolean isDeferred) {
        // Matches GooglePaymentMapper.createBillingWithGoogle step for step. Change both together
        // so the two paths send the same wallet data.
        BillingAccount billingAccount = new BillingAccount();
        List<PaymentMethod> paymentMethods = new ArrayList<>();

        GoogleWalletMethod googleWallet = new GoogleWalletMethod();
        if (purchase != null) {
            googleWallet.setSubscriptionToken(purchase.getPurchaseToken());
            googleWallet.setSubscriptionId(GooglePurchaseKt.getSkuString(purchase));
            googleWallet.setmDeveloperPayload(purchase.getDeveloperPayload());
            googleWallet.setmOrderId(purchase.getOrderId());
            googleWallet.setmPackageName(purchase.getPackageName());
            googleWallet.setmPurchaseTime(purchase.getPurchaseTime());
            googleWallet.setmPurchaseState(purchase.getPurchaseState());
            googleWallet.setmSignature(purchase.getSignature());
        } else if(isDeferred){
            googleWallet.setSubscriptionId(paymentPlanId);
            googleWallet.setSubscriptionToken(GooglePaymentMapper.DEFERRED_SUBSCRIPTION);
            googleWallet.setmOrderId(GooglePaymentMapper.DEFERRED_ORDER);
            googleWallet.setmPurchaseTime(System.currentTimeMillis());
            googleWallet.setmPurchaseState(0);
        }
        paymentMethods.add(googleWallet);
        billingAccount.setPaymentMethods(paymentMethods);
        billingAccount.setPaymentPlanId(billPlanId);
        return billingAccount;
    }


    /**
     * Deactivate addon map map.
     *
     * @param reason          the reason
     * @param deactivationText the deactivation text
     * @return the map
     */
    public static HashMap<String, String> deactivateAddonMap(String reason, String deactivationText) {
    HashMap<String, String> map = new HashMap<>();
    map.put("deactivationReason", reason);
    map.put("deactivationText", deactivationText);
    return map;
  }

    /**
     * Gets map for register.
     *
     * @param userName the user name
     * @param pass     the pass
     * @param values   the values
     * @return the map for register
     */
    public static HashMap<String, Object> getMapForRegister(String userName, String pass, HashMap<EntitlementManager.RegisterField,Object> values) {
    // userName and values must be non-null. A null userName throws at the contains check.
    HashMap<String, Object> map = new HashMap<>();
    // Optional fields are added only when present, so an absent name or surname is left out rather
    // than sent as null.
    if (values.get(EntitlementManager.RegisterField.NAME)!=null) {
      map.put(ESB_USER_NAME, values.get(EntitlementManager.RegisterField.NAME).toString());
    }
    if (values.get(EntitlementManager.RegisterField.SURNAME)!=null) {
      map.put(ESB_USER_SURNAME, values.get(EntitlementManager.RegisterField.SURNAME).toString());
    }
    map.put(ESB_USER_IDENTIFIER, userName);
    // An email-style identifier is also sent as confirmEmail. Anything without '@' is sent only as
    // userIdentifier.
    if (userName.contains("@")) {
      map.put(ESB_USER_CONFIRM_EMAIL, userName);
    }
    // Terms acceptance is always sent as true.
    map.put(ESB_USER_TERMS, true);
    map.put(ESB_USER_PASSWORD, pass);

    HashMap<String, Object> settings = new HashMap<>();
    // Settings keys come from each RegisterField's toString(), not from the ESB constants above.
    if (values.get(EntitlementManager.RegisterField.CAMPAIGN_ID)!=null) {
      settings.put(EntitlementManager.RegisterField.CAMPAIGN_ID.toString(), values.get(EntitlementManager.RegisterField.CAMPAIGN_ID).toString());
    }
    if (values.get(EntitlementManager.RegisterField.LANGUAGE)!=null) {
      settings.put(EntitlementManager.RegisterField.LANGUAGE.toString(), values.get(EntitlementManager.RegisterField.LANGUAGE).toString());
    }
    if (values.get(EntitlementManager.RegisterField.COUNTRY_SIGNUP)!=null) {
      settings.put(EntitlementManager.RegisterField.COUNTRY_SIGNUP.toString(), values.get(EntitlementManager.RegisterField.COUNTRY_SIGNUP).toString());
    }
    if (values.get(EntitlementManager.RegisterField.COUNTRY_USER)!=null) {
      settings.put(EntitlementManager.RegisterField.COUNTRY_USER.toString(), values.get(EntitlementManager.RegisterField.COUNTRY_USER).toString());
    }

    // The settings map is always included, even when no optional values were given.
    map.put(ESB_USER_SETTINGS, settings);
    return map;
  }
}
