/*
 * Connects the app to Infobip Mobile Messaging. The constructor configures the SDK and saves an
 * installation with push registration enabled. Afterwards, `handleEvent` reacts to two request
 * types. A user update personalizes the Infobip user with phone, email, external id and names. A
 * notification-preference request saves the installation again with the requested push flag. Both
 * SDK calls report back asynchronously to the nested listener classes, which only inspect the
 * result.
 */
package app.tracking;

import android.app.Application;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;

import app.analytics.AnalyticsEvent;
import analytics.EventHandler;

import java.util.Collections;
import java.util.HashSet;

import kotlin.text.StringsKt;

import app.user.NotificationPreferenceRequest;
import app.user.UpdateUserRequest;

import org.infobip.mobile.messaging.Installation;
import org.infobip.mobile.messaging.MobileMessaging;
import org.infobip.mobile.messaging.UserAttributes;
import org.infobip.mobile.messaging.UserIdentity;
import org.infobip.mobile.messaging.mobileapi.MobileMessagingError;
import org.infobip.mobile.messaging.mobileapi.Result;

public final class InfobipMessaging implements EventHandler {

  public final Application application;

  public InfobipMessaging(Application context) {
    application = context;
    initMessaging();
    // `initMessaging` must come first so the SDK is built before `saveInstallation` calls
    // `getInstance`.
    registerInstallation(true);
  }

  @Override
  public void handleEvent(AnalyticsEvent event) {
    if (event instanceof UpdateUserRequest) {
      personalizeUser(((UpdateUserRequest)event).getUser());
    }else if (event instanceof NotificationPreferenceRequest) {
      registerInstallation(((NotificationPreferenceRequest)event).getEnabled());
    }
  }

  /**
   * Each call saves a fresh `Installation` with only the push flag set. The listener receives the
   * same flag.
   */
  public final void registerInstallation(boolean enable) {
    Installation installation = new Installation();
    installation.setPushRegistrationEnabled(enable);
    MobileMessaging.getInstance(application).saveInstallation(installation,new InstallationListener(enable));
  }

  public static final class InstallationListener extends MobileMessaging.ResultListener<Installation> {
    /**
     * Kept only so the success branch can include the requested state.
     */
    public final boolean enabled;

    @Override
    public void onResult(Result<Installation, MobileMessagingError> result) {
      // The messages are built but never logged
      if (result.isSuccess()) {
        new StringBuilder().append("Successfully Enable Notification.").append(this.enabled);
      } else {
        new StringBuilder().append(result.getError().getCode()).append(", ").append(result.getError().getMessage());
      }
    }

    public InstallationListener(boolean enabled) {
      this.enabled = enabled;
    }
  }

  @Override
  public boolean accepts(AnalyticsEvent event) {
    return event instanceof UpdateUserRequest || event instanceof NotificationPreferenceRequest;
  }

  public final void initMessaging() {

    String applicationCode = application.getString(R.string.infobip_application_code);
    (new MobileMessaging.Builder(application)).withApplicationCode(applicationCode).withFullFeaturedInApps().withoutRegisteringForRemoteNotifications().build();
  }

  public final void personalizeUser(User user) {
    UserIdentity userIdentity = new UserIdentity();
    String mobile;
    // Reads the mobile number null-safely. A missing or blank number leaves the identity without
    // phones.
    if(user.getPhones() != null) {
      mobile = user.getPhones().getMobile();
    }else {
      mobile = null;
    }

    boolean mobileBlank = mobile == null || StringsKt.isBlank(mobile);
    if (!mobileBlank) {
      userIdentity.setPhones(new HashSet<>(Collections.singletonList(user.getPhones() != null ? user.getPhones().getMobile() : null)));
    }


    String email = user.getEmailAddress();

    boolean emailBlank = email == null || StringsKt.isBlank(email);
    // Email is added only when non-blank, as a one-element set.
    if (!emailBlank) {
      userIdentity.setEmails(new HashSet<>(Collections.singletonList(user.getEmailAddress() != null ? user.getEmailAddress() : "")));
    }

    // `getGlobalUserId` must be non-null here, or this line throws before anything is sent.
    userIdentity.setExternalUserId(user.getGlobalUserId().toString());
    UserAttributes userAttributes = new UserAttributes();
    // Missing first or last names are sent as empty strings.
    userAttributes.setFirstName(user.getFirstName() != null ? user.getFirstName() : "");
    userAttributes.setLastName(user.getLastName() != null ? user.getLastName() : "");
    MobileMessaging.getInstance(application).personalize(userIdentity,userAttributes,true, new UserPersonalizeListener());
  }

  
  public static final class UserPersonalizeListener extends MobileMessaging.ResultListener<org.infobip.mobile.messaging.User> {

    @Override
    public void onResult(Result<org.infobip.mobile.messaging.User, MobileMessagingError> result) {
      // The message is built but never logged
      if (!result.isSuccess()) {
        new StringBuilder().append(result.getError().getCode()).append(", ").append(result.getError().getMessage());
      }
    }

    public UserPersonalizeListener() {
    }
  }
}
