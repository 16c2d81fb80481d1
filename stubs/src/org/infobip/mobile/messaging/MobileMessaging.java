// Stand-in for the Infobip mobile-messaging SDK (not served by the registry; no push service is
// rebuilt): keeps this device's installation and the personalized user here and answers each
// call at once. Calls made before the SDK is built with an application code fail.
package org.infobip.mobile.messaging;

import android.content.Context;

import org.infobip.mobile.messaging.mobileapi.MobileMessagingError;
import org.infobip.mobile.messaging.mobileapi.Result;

public class MobileMessaging {
    private static MobileMessaging instance;

    private String applicationCode;
    private Installation installation = new Installation();
    private User user;

    private MobileMessaging() {
    }

    public static synchronized MobileMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new MobileMessaging();
        }
        return instance;
    }

    public void saveInstallation(Installation installation, ResultListener<Installation> listener) {
        MobileMessagingError error = notBuilt();
        if (error == null) {
            this.installation = installation;
        }
        listener.onResult(new Result<>(error == null ? installation : null, error));
    }

    public Installation getInstallation() {
        return installation;
    }

    /** Sets who this device's user is, replacing any earlier one. */
    public void personalize(UserIdentity identity, UserAttributes attributes, boolean forceDepersonalize,
                            ResultListener<User> listener) {
        MobileMessagingError error = notBuilt();
        if (error == null) {
            user = new User(identity, attributes);
        }
        listener.onResult(new Result<>(error == null ? user : null, error));
    }

    public User getUser() {
        return user;
    }

    private MobileMessagingError notBuilt() {
        return applicationCode == null || applicationCode.isEmpty()
                ? new MobileMessagingError("NO_APPLICATION_CODE", "the SDK was not built with an application code")
                : null;
    }

    public abstract static class ResultListener<T> {
        public abstract void onResult(Result<T, MobileMessagingError> result);
    }

    public static class Builder {
        private final Context context;
        private String applicationCode;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withApplicationCode(String applicationCode) {
            this.applicationCode = applicationCode;
            return this;
        }

        /** In-app messages need the push service, which is not rebuilt. */
        public Builder withFullFeaturedInApps() {
            return this;
        }

        /** Push registration is not rebuilt, so there is nothing to leave out. */
        public Builder withoutRegisteringForRemoteNotifications() {
            return this;
        }

        public MobileMessaging build() {
            MobileMessaging messaging = getInstance(context);
            messaging.applicationCode = applicationCode;
            return messaging;
        }
    }
}
