/*
 * Decorates an analytics tracker. track writes extra properties into each event's own hashMap,
 * then forwards the event to the delegate. The user, delegate, distinct id, country and device
 * type are read from the SdkFacade once, at construction. Login state is instead asked of the
 * facade on every payment event. Playback-source events gain user fields, payment events gain
 * package, identity, status and timing fields, and other events pass through unchanged.
 */
package app.analytics;

import android.content.Context;

import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.utils.DeviceUtils;

import app.manager.UserApi;

import app.resources2.SdkFacade;

import entitlement.EntitlementManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import session.SessionConfig;

import events.PaymentStrings;
import events.PlaybackSource;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import tracking.EventTracker;

/**
 * SuperPropertiesEnricher analytics tracker decorator
 * Handles the enrichment of some super properties and delegation to the wrapped tracker.
 * Adds global, session and/or user-specific event properties.
 */
public final class SuperPropertiesEnricher implements EventTracker {

  /**
   * Null when the facade is null. track then still edits events but forwards nothing.
   */
  public AnalyticsTracker delegate = null;
  public final Context context;
  public final SdkFacade profile;
  public final User user;
  public final SimpleDateFormat dateFormat;
  public String country;
  public String deviceType;
  public String distinctId;

  public SuperPropertiesEnricher(final Context context, final SdkFacade profile) {
    this.context = context;
    this.profile = profile;
    this.user = (profile == null) ? null : profile.getUser();
    this.delegate = profile == null ? null : profile.getAnalyticsTracker();
    final SessionConfig sessionConfig = profile != null ? profile.getSessionConfig() : null;
    this.distinctId = sessionConfig != null ? sessionConfig.getDistinctId() : null;
    // Null if the facade, its entitlement manager, the geolocation or the country is null. Payment
    // events then get no country key from here.
    this.country = (profile == null)
        ? null
        : Optional.ofNullable(profile.getEntitlementManager())
        .map(EntitlementManager::getGeolocation)
        .map(Geolocation::getCountry).orElse(null);
    this.deviceType = DeviceUtils.isTablet(context) ? "tablet" : "mobile";
    // Locale.ENGLISH keeps the output independent of the device locale. Z renders the zone as a
    // numeric offset such as +0100.
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
  }

  @Override
  public void track(final AnalyticsEvent event) {
    if (event == null) {
      return;
    }
    // These are independent checks, not else-if: an event matching both types gets the user fields
    // and the payment fields.
    if (event instanceof PlaybackSource) {
      this.attachUserId(event);
    }
    if (event instanceof PaymentStrings) {
      final PaymentStrings paymentEvent = (PaymentStrings) event;
      // Any Number is narrowed with intValue before storing, so a Long 42 is stored as Integer 42
      // and a Double 3.7 as 3.
      final Number pckId = paymentEvent.getPackageId();
      if (pckId != null) {
        final int pckIdNum = pckId.intValue();
        paymentEvent.hashMap.put(PaymentStrings.Companion.getPackageIdKey(), pckIdNum);
      }
      final String pckName = paymentEvent.getPackageName();
      if (pckName != null) {
        paymentEvent.hashMap.put(PaymentStrings.Companion.getPackageNameKey(), pckName);
      }
      // Fields are written only when non-null, but put replaces any value the caller already
      // stored under the same key.
      if (this.country != null) {
        paymentEvent.hashMap.put(PaymentStrings.Companion.getCountryKey(), this.country);
      }
      if (this.distinctId != null) {
        paymentEvent.hashMap.put(PaymentStrings.Companion.getDistinctIdKey(), this.distinctId);
      }
      final HashMap<String, Object> eventHashMap = paymentEvent.hashMap;
      // User status is filled in only when the caller left it unset. The login state value is
      // lowercased, so "Guest" would become "guest".
      if (!eventHashMap.containsKey(PaymentStrings.Companion.getUserStatusKey()) && profile != null) {
        final UserApi.UserStatus loginState = profile.getLoginState();
        final String optStr = loginState != null
            ? loginState.value : null;
        final String normalisedOptStr = optStr != null
            ? optStr.toLowerCase() : null;
        final String userStatus = normalisedOptStr != null
            ? normalisedOptStr : null;
        if (userStatus != null) {
          paymentEvent.hashMap.put(PaymentStrings.Companion.getUserStatusKey(), userStatus);
        }
      }
      final String paymentCode = paymentEvent.getPaymentCode();
      if (paymentCode != null) {
        paymentEvent.hashMap.put(PaymentStrings.Companion.getPaymentCodeKey(), paymentCode);
      }
      // These three are always written, and putAll overwrites any caller values. Logged-in is "no"
      // when the facade is null, and the timestamp is taken when track runs.
      final Pair<String, Object>[] hmpairs = new Pair[]{
          TuplesKt.to(PaymentStrings.Companion.getLoggedInKey(), (profile != null && profile.isLoggedIn())
                            ? "yes"
                            : "no"),
          TuplesKt.to(PaymentStrings.Companion.getTimestampKey(), this.dateFormat.format(new Date())),
          TuplesKt.to(PaymentStrings.Companion.getDeviceTypeKey(), this.deviceType)
      };
      final Map<String, Object> extraProperties = MapsKt.mapOf(hmpairs);
      paymentEvent.hashMap.putAll(extraProperties);
    }
    final AnalyticsTracker objRef = this.delegate;
    if (objRef != null) {
      objRef.trackEvent(event);
    }
  }

  /**
   * Adds the User object itself and its global user id. With no user it does nothing; with a user,
   * a null event throws NullPointerException, so callers other than track must pass a non-null
   * event.
   */
  public final void attachUserId(final AnalyticsEvent event) {
    if (this.user != null) {
      final Map<String, Object> eventHashMap = event.hashMap;
      eventHashMap.put(PlaybackSource.Companion.getUserKey(), this.user);
      eventHashMap.put(PlaybackSource.Companion.getGlobalUserIdKey(), this.user.getGlobalUserId());
    }
  }
}
