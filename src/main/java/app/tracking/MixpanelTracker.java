/*
 * Sends page-view and purchase events to Mixpanel. The constructor registers a `Platform` super
 * property once. `trackPageView` rebuilds the shared property objects from scratch and fills them
 * with login, user type, language and page; for the transaction step it also adds payment details.
 * It then tracks the event under its type name. `trackPurchase` derives the plan name and payment
 * detail from the transaction, then reports it through `trackPageView` as a transaction-step page
 * view.
 */
package app.tracking;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.utils.StringUtils;

import app.analytics.AnalyticsEvent;
import analytics.EventHandler;

import analytics.event.SubscriptionStep;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import payment.PageViewEvent;

import purchase.TransactionEvent;

public final class MixpanelTracker implements EventHandler {
  public final MixpanelAPI mixpanelAPI;
  /**
   * Both property objects are replaced on every page view, so values from one event never carry
   * into the next.
   */
  public JSONObject superProperties;
  public JSONObject eventProperties;

  public MixpanelTracker(MixpanelAPI mixpanelAPI) {
    this.mixpanelAPI = mixpanelAPI;
    superProperties = new JSONObject();
    eventProperties = new JSONObject();
    registerSuperProperties();
  }

  @Override
  public void handleEvent(AnalyticsEvent event) {
    if (event instanceof TransactionEvent) {
      trackPurchase((TransactionEvent)event);
    } else if (event instanceof PageViewEvent) {
      trackPageView((PageViewEvent)event);
    }
  }

  public final void trackPageView(PageViewEvent event) {
    eventProperties = new JSONObject();
    // The reset must happen before `setUserInfo`, which writes into these objects.
    superProperties = new JSONObject();
    setUserInfo(event.getUser(), event.getUserType(), event.getLanguage());

    try {
      if (!StringUtils.isEmpty(event.getPage())) {
        eventProperties.put("Page", event.getPage());
        superProperties.put("Page", event.getPage());
      }

      // Payment fields are added only for the transaction step. Under org.json, putting a `null`
      // value removes the key instead of storing it.
      if (Objects.equals(event.getType(), SubscriptionStep.TRANSACTION.getS())) {
        eventProperties.put("MOP", event.getMop());
        superProperties.put("MOP", event.getMop());
        superProperties.put("PI_Detail", event.getPiDetail());
        eventProperties.put("PI_Detail", event.getPiDetail());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String type = event.getType();
    // An event with no type still builds its properties but is not sent.
    if (type != null) {
      sendToMixpanel(type, eventProperties);
    }

  }

  public final void trackPurchase(TransactionEvent event) {
    String creditCheck = event.getPlanName();
    // The plan name must be non-null, or this throws before anything is tracked.
    Objects.requireNonNull(creditCheck);
    String paymentDetail = null;
    // Checks run in order: `credit`, then `Voucher`, then `_week`. Plans matching either of the
    // first two use the coupon code as the payment detail.
    if (!creditCheck.contains("credit")) {
      String voucherCheck = event.getPlanName();
      Objects.requireNonNull(voucherCheck);
      if (!voucherCheck.contains("Voucher")) {
        String weekCheck = event.getPlanName();
        Objects.requireNonNull(weekCheck);
        if (weekCheck.contains("_week")) {
          String fullName = event.getPlanName();
          Objects.requireNonNull(fullName);
          String searchedName = event.getPlanName();
          Objects.requireNonNull(searchedName);
          // Cuts the plan name at the first `_week`; for example, `gold_week_1` becomes `gold`.
          // The payment detail stays `null` in this case.
          String shortName = fullName.substring(0, searchedName.indexOf("_week"));
          event.setPlanName(shortName);
        } else if (!StringUtils.isEmpty(event.getPaymentMethod())) {
          paymentDetail = event.getPaymentMethod();
        }
      } else {
        paymentDetail = event.getCouponCode();
      }
    } else {
      paymentDetail = event.getCouponCode();
    }

    this.trackPageView(new PageViewEvent(SubscriptionStep.TRANSACTION.getS(), "ThankYouFragment", event.getPlanName(), paymentDetail, event.getUser(), event.getUserType(), event.getLanguage(), event.getAmount()));
  }

  public final void setUserInfo(User user, String userType, String language) {
    this.setLoginInfo(user);

    try {
      superProperties.put("User Type", userType);
      eventProperties.put("User Type", userType);
      superProperties.put("Language", language);
      eventProperties.put("Language", language);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Mixpanel attaches registered super properties to every later `track` call, so `Platform` goes
   * with each event.
   */
  public final void registerSuperProperties() {
    JSONObject properties = new JSONObject();
    try {
      properties.put("Platform", "android");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    this.mixpanelAPI.registerSuperProperties(properties);
  }

  public final void setLoginInfo(User user) {
    if (user != null) {
      try {
        String id = user.getUserName();
        // Login falls back to the email address when the user name is empty. With a `null` user,
        // no login or id fields are added.
        if (StringUtils.isEmpty(id)) {
          id = user.getEmailAddress();
        }

        superProperties.put("Login", id);
        eventProperties.put("Login", id);
        superProperties.put("User ID", user.getGlobalUserId());
        eventProperties.put("User ID", user.getGlobalUserId());
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

  }

  @Override
  public boolean accepts(AnalyticsEvent event) {
    return event instanceof TransactionEvent || event instanceof PageViewEvent;
  }

  public final void sendToMixpanel(String event, JSONObject eventProperties) {
    this.mixpanelAPI.track(event, eventProperties);
  }
}
