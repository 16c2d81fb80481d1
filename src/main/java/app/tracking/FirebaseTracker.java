/*
 * Routes app analytics events to Firebase Analytics and Firebase Performance. `accepts` decides
 * which events reach this handler, and `handleEvent` sends each one to exactly one logging method.
 * Most logging methods look up the `FirebaseAnalytics` instance for `context` and log an event
 * name with a `Bundle`. That name is either fixed or taken from the event type's Firebase value,
 * sometimes with a suffix read from the event's parameter map. Performance traces live in the
 * shared `traces` map, keyed by name: `startTrace` adds a started trace, and the stop methods stop
 * it and remove it, so the same name can run again later.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.fenvatix.sdk.model.peg.User;

import app.analytics.AnalyticsEvent;
import analytics.EventHandler;

import analytics.event.DetailsEvent;
import analytics.event.SignupStep;

import events.CheckoutEvent;
import events.ErrorEvent;
import events.OrderEvent;
import events.PaymentEvent;
import events.PaymentStrings;
import events.PlaybackSource;
import events.ProductEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import kotlin.text.StringsKt;

import locale.LocaleEvent;
import locale.LocaleItemEvent;

import payment.legacy.LegacyPaymentMethod;

import app.named.NamedBase;
import app.named.NamedRecord;
import app.named.NamedValue;
import app.named.UnnamedValue;

import purchase.PurchaseEvent;
import purchase.TransactionEvent;

import screen.ScreenViewEvent;

import app.analytics2.UserInfoEvent;

public final class FirebaseTracker implements EventHandler {

  public final Context context;
  /**
   * Holds only traces that have been started and not yet stopped. A name present here blocks a
   * second `startTrace` for that name.
   */
  public final HashMap<String, Trace> traces;

  public FirebaseTracker(Context context) {
    this.context = context;
    traces = new HashMap<>();
  }

  /**
   * The `instanceof` checks run in order and the first match wins, so an event that fits several
   * types is logged only by the earliest branch. An event that fits none is ignored without error.
   */
  @Override
  public void handleEvent(AnalyticsEvent event) {
    if (event instanceof PurchaseEvent) {
      logPurchase((PurchaseEvent) event);
    } else if (event instanceof TransactionEvent) {
      logSignupEvent((TransactionEvent) event);
    } else if (event instanceof ScreenViewEvent) {
      trackScreen((ScreenViewEvent) event);
    } else if (event instanceof LegacyPaymentMethod) {
      logCustomEvent((LegacyPaymentMethod) event);
    } else if (event instanceof LocaleEvent) {
      logUserEvent((LocaleItemEvent) event);
    } else if (event instanceof NamedValue) {
      startTrace((NamedValue) event);
    } else if (event instanceof NamedRecord) {
      stopTraceFor((NamedRecord) event);
    } else if (event instanceof UnnamedValue) {
      stopDetailTraces();
    } else if (event instanceof ErrorEvent) {
      logErrorEvent((ErrorEvent) event);
    } else if (event instanceof ProductEvent) {
      logProductEvent((ProductEvent) event);
    } else if (event instanceof PaymentEvent) {
      logPaymentEvent((PaymentEvent) event);
    } else if (event instanceof OrderEvent) {
      logOrderEvent((OrderEvent) event);
    } else if (event instanceof CheckoutEvent) {
      logCheckoutEvent((CheckoutEvent) event);
    } else if (event instanceof PlaybackSource) {
      logBundleEvent((PlaybackSource) event);
    } else if (event instanceof UserInfoEvent) {
      setUserProperties((UserInfoEvent) event);
    } else if(event instanceof PaymentStrings) {
      logSimpleEvent((PaymentStrings)event);
    }
  }

  /**
   * Every type except `PaymentStrings` is accepted by its class alone.
   */
  @Override
  public boolean accepts(AnalyticsEvent event) {
    if (event instanceof PurchaseEvent
        || event instanceof TransactionEvent
        || event instanceof ScreenViewEvent
        || event instanceof LegacyPaymentMethod
        || event instanceof LocaleEvent
        || event instanceof NamedBase) {
      return true;
    }
    if (event instanceof PlaybackSource) {
      return true;
    }
    if (event instanceof UserInfoEvent) {
      return true;
    }
    // The events that handleEvent logs under their type's Firebase name.
    if (event instanceof ErrorEvent
        || event instanceof ProductEvent
        || event instanceof PaymentEvent
        || event instanceof OrderEvent
        || event instanceof CheckoutEvent) {
      return true;
    }
    // Only accepted when a non-blank Firebase event name is set
    if(event instanceof PaymentStrings) {
      String value = ((PaymentStrings)event).getType().getFirebaseValue();
      // A `null` value or a whitespace-only one such as `"  "` rejects the event, so
      // `logSimpleEvent` never sees a blank name through this handler.
      return !(value == null || StringsKt.isBlank(value));
    }
    return false;
  }

  /**
   * Turns a missing key, or one mapped to `null`, into an empty string, and any other value into
   * its `String.valueOf` form. For example, a key mapped to `42` yields `"42"`, which lets callers
   * append the result to an event name without null checks.
   */
  public final String getStringValue(HashMap<String, Object> map, String key) {
    return map.get(key) != null ? String.valueOf(map.get(key)) : "";
  }

  /**
   * The trace is returned unstarted; `startTrace` starts it before storing it.
   */
  public final Trace createTrace(String name) {
    Trace trace = FirebasePerformance.getInstance().newTrace(name);
    return trace;
  }

  public final void logSimpleEvent(PaymentStrings event) {
    String firebaseValue = event.getType().getFirebaseValue();
    if (firebaseValue != null) {
      FirebaseAnalytics.getInstance(context).logEvent(firebaseValue, event.getBundle());
    }
  }

  /**
   * Skips logging when `eventName` is `null`. A `null` `valueName` is still logged, stored as
   * `null` under `item_name`.
   */
  public final void logItemEvent(String eventName, String valueName) {
    if (eventName != null) {
      Bundle bundle = new Bundle();
      bundle.putString("item_name", valueName);
      FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
  }

  public final void trackScreen(ScreenViewEvent event) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    WeakReference<Activity> reference = event.getActivity();
    Activity activity = reference != null ? reference.get() : null;
    // Throws `NullPointerException` when the event has no reference or the referenced activity has
    // already been garbage-collected. In that case no screen is set.
    Objects.requireNonNull(activity);
    firebaseAnalytics.setCurrentScreen(activity, event.getScreenName(), null);
  }

  public final void logBundleEvent(PlaybackSource playback) {
    if (playback.getEventName() != null) {
      Bundle bundle = playback.getBundle();
      FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
      String eventName = playback.getEventName();
      Objects.requireNonNull(eventName);
      firebaseAnalytics.logEvent(eventName, bundle);
    }
  }

  /**
   * Product, order and checkout events follow the same path. A `null` type name skips logging. If
   * the type name is set but `getType` returns `null`, `requireNonNull` throws.
   */
  public final void logProductEvent(ProductEvent event) {
    if (event.getTypeName() != null) {
      Bundle bundle = event.getBundle();
      FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
      ProductEvent.Type type = event.getType();
      Objects.requireNonNull(type);
      firebaseAnalytics.logEvent(type.getFirebaseValue(), bundle);
    }
  }

  public final void logOrderEvent(OrderEvent event) {
    if (event.getTypeName() != null) {
      Bundle bundle = event.getBundle();
      FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
      OrderEvent.Type type = event.getType();
      Objects.requireNonNull(type);
      firebaseAnalytics.logEvent(type.getFirebaseValue(), bundle);
    }
  }

  public final void logPaymentEvent(PaymentEvent event) {
    if (event.getTypeName() != null) {
      Bundle bundle = event.getBundle();
      PaymentEvent.Type type = event.getType();
      Objects.requireNonNull(type);
      String eventName = type.getFirebaseValue();
      // For the operator billing type, the operator value is appended with no separator. For
      // example, name `"P"` with operator `"X"` becomes `"PX"`. A missing operator value appends
      // `""` and leaves the name unchanged.
      if (Objects.equals(event.getTypeName(), PaymentEvent.Type.OperatorDCB.name())) {
        HashMap params = event.hashMap;
        eventName = eventName + getStringValue(params, PaymentEvent.Param.operatorKey());
      }
      // The card value is appended the same way for the credit-card type. Both checks compare the
      // type name, so at most one of the two appends applies.
      if (Objects.equals(event.getTypeName(), PaymentEvent.Type.CreditCard.name())) {
        HashMap params = event.hashMap;
        eventName = eventName + getStringValue(params, PaymentEvent.Param.cardKey());
      }
      FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
  }

  public final void logPurchase(PurchaseEvent event) {
    User user = event.getUser();
    // The user's global id goes out as `transaction_id`; with no user, `null` is stored instead.
    String transactionId = user != null ? user.getGlobalUserId() : null;
    Bundle bundle = new Bundle();
    bundle.putDouble("value", event.getValue());
    bundle.putString("currency", event.getCurrency());
    bundle.putString("transaction_id", transactionId);
    bundle.putString("location", event.getLocation());
    FirebaseAnalytics.getInstance(context).logEvent("purchase", bundle);
  }

  public final void logErrorEvent(ErrorEvent event) {
    if (event.getTypeName() != null) {
      Bundle bundle = event.getBundle();
      ErrorEvent.Type type = event.getType();
      Objects.requireNonNull(type);
      String eventName = type.getFirebaseValue();
      // For both `error` and `merge_error`, an underscore and the error code are appended. For
      // example, name `"E"` with code `500` becomes `"E_500"`. A missing code yields `"E_"`, with
      // the trailing underscore kept.
      if (Objects.equals(event.getTypeName(), ErrorEvent.Type.error.name())) {
        HashMap params = event.hashMap;
        eventName = eventName + "_" + getStringValue(params, ErrorEvent.Param.errorCodeKey());
      } else if (Objects.equals(event.getTypeName(), ErrorEvent.Type.merge_error.name())) {
        HashMap params = event.hashMap;
        eventName = eventName + "_" + getStringValue(params, ErrorEvent.Param.errorCodeKey());
      }
      FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
  }

  public final void logCheckoutEvent(CheckoutEvent event) {
    if (event.getTypeName() != null) {
      Bundle bundle = event.getBundle();
      FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
      CheckoutEvent.Type type = event.getType();
      Objects.requireNonNull(type);
      firebaseAnalytics.logEvent(type.getFirebaseValue(), bundle);
    }
  }

  public final void setUserProperties(UserInfoEvent event) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    // If either the user id or the subscription type is missing, stored analytics data is reset
    // first. Whichever properties are present are then set after that reset.
    if (event.getUserId() == null || event.getSubscriptionType() == null) {
      firebaseAnalytics.resetAnalyticsData();
    }

    if(event.getUserId() != null) {
      firebaseAnalytics.setUserProperty(PaymentStrings.UserProperties.userIdKey(), event.getUserId());
    }
    if(event.getSubscriptionType() != null) {
      firebaseAnalytics.setUserProperty(PaymentStrings.UserProperties.subscriptionTypeKey(), event.getSubscriptionType());
    }
    // The method of payment is set independently and does not trigger the reset.
    if(event.getMop() != null) {
      firebaseAnalytics.setUserProperty(PaymentStrings.UserProperties.mopKey(), event.getMop());
    }
  }

  public final void startTrace(NamedValue event) {
    String traceName = event.getName();
    // Null names are ignored, and a name that is already running is left alone. A repeated start
    // event therefore does not restart the timing.
    if (traceName != null && !traces.containsKey(traceName)) {
      Trace trace = createTrace(traceName);
      trace.start();
      traces.put(traceName, trace);
    }
  }

  /**
   * Stops only the two detail-page playback traces, and each one only if it is currently running.
   * Other open traces stay in the map.
   */
  public final void stopDetailTraces() {
    if (traces.containsKey(DetailsEvent.details_page_play_from_poster.getNameValue())) {
      stopTrace(DetailsEvent.details_page_play_from_poster.getNameValue());
    }
    if (traces.containsKey(DetailsEvent.details_page_play_from_episode_selector.getNameValue())) {
      stopTrace(DetailsEvent.details_page_play_from_episode_selector.getNameValue());
    }
  }

  public final void stopTrace(String name) {
    if (name != null) {
      Trace trace = traces.get(name);
      if (trace != null) {
        // The trace is stopped before its entry is removed, so the name is free for a new
        // `startTrace` afterwards.
        trace.stop();
        traces.remove(name);
      }
    }
  }

  public final void stopTraceFor(NamedRecord event) {
    // `startTrace` never stores a `null` key, so an event with a `null` name finds no entry and
    // does nothing.
    if (traces.containsKey(event.getName())) {
      stopTrace(event.getName());
    }
  }

  /**
   * This method and `logCustomEvent` both delegate to `logItemEvent`, taking the event name and
   * item name from their own event.
   */
  public final void logUserEvent(LocaleItemEvent event) {
    logItemEvent(event.getEventName(), event.getItemName());
  }

  public final void logCustomEvent(LegacyPaymentMethod event) {
    logItemEvent(event.getEventName(), event.getItemName());
  }

  public final void logSignupEvent(TransactionEvent event) {
    // The event name is fixed to the signup thank-you action, and the plan name is sent as the
    // item.
    logItemEvent(SignupStep.signup_thankyou.getAction(), event.getPlanName());
  }
}
