/*
 * Drives SMS-based payment verification for one plan. requestVerification asks the entitlement
 * manager to send a code and hands the returned transaction id to the listener, and submitCode
 * sends the entered code with that id. After a successful submit it waits three seconds, reloads
 * the user, then loads the payment subscriptions and lets onSubscriptionLoaded decide how to
 * finish. The loading indicator is shown when a request starts and hidden in the callback that
 * ends it. Failures refresh user settings and go through the base presenter's error handling.
 */
package payment2;

import android.os.Handler;

import account.UserApiManager;

import app.dialogs.MessagesContract;
import app.payment.BillingView;
import app.payment.PaymentsPresenter;

import account.service.PaymentService;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.RequestVerification;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import entitlement.EntitlementManager;

import events.MessageEvent;

import app.analytics.AnalyticsTracker;

import mvp.BasePresenter2;
import mvp.BaseView;

import payment.AddonsViewModel;

import kotlin.Unit;

public final class PaymentVerificationPresenter extends PaymentsPresenter implements VerificationPresenter {
    /**
     * Compared in submitCode's failure path. A match sends an ErrorMessageIncorrectOTP event
     * before the general error handling runs.
     */
    public final int errorCodeIncorrectOtp;
    /**
     * In this class it is used only for the incorrect-code event. It is a separate field from the
     * analyticsTracker handed to the base presenter.
     */
    public AnalyticsTracker messageHandler;
    public String planName;
    public int planId;
    public PaymentService subscriptionRepository;
    /**
     * Id looked up in the subscription response. When it is null, the subscription is treated as
     * not found.
     */
    public String subscriptionId;
    public PaymentListener listener;
    public EntitlementManager verificationRepository;
    public UserApiManager userRepository;
    /**
     * When true, and the subscription is not a custom add-on, success is reported through
     * showSubActivation's callback rather than directly.
     */
    public boolean showConfirmation;

    public PaymentVerificationPresenter(String planName, String subscriptionId, int planId, MessagesContract messagesContract, User user, PaymentService subscriptionRepository, EntitlementManager verificationRepository, UserApiManager userRepository, AnalyticsTracker messageHandler, PaymentListener listener, boolean showConfirmation, AnalyticsTracker analyticsTracker, AddonsViewModel addonsViewModel) {
        super(messagesContract, user, subscriptionRepository, verificationRepository, userRepository, listener, analyticsTracker, addonsViewModel, subscriptionId);
        this.planName = planName;
        this.subscriptionId = subscriptionId;
        this.planId = planId;
        this.subscriptionRepository = subscriptionRepository;
        this.verificationRepository = verificationRepository;
        this.userRepository = userRepository;
        this.messageHandler = messageHandler;
        this.listener = listener;
        this.showConfirmation = showConfirmation;
        this.errorCodeIncorrectOtp = 100014;
    }

    // Applies the default arguments for the bits set in mask.
    public PaymentVerificationPresenter(String planName, String subscriptionId, int planId, MessagesContract messagesContract, User user, PaymentService paymentService, EntitlementManager entitlementManager, UserApiManager userApiManager, AnalyticsTracker messageHandler, PaymentListener paymentListener, boolean showConfirmation, AnalyticsTracker analyticsTracker, AddonsViewModel addonsViewModel, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask stands for the parameter at zero-based position n, so 1024, 2048 and 4096
        // select showConfirmation, analyticsTracker and addonsViewModel. For example, mask 3072
        // gives showConfirmation false and analyticsTracker null, and keeps the addonsViewModel
        // that was passed. The marker argument is not used.
        this(planName, subscriptionId, planId, messagesContract, user, paymentService, entitlementManager, userApiManager, messageHandler, paymentListener, (mask & 1024) != 0 ? false : showConfirmation, (mask & 2048) != 0 ? null : analyticsTracker, (mask & 4096) != 0 ? null : addonsViewModel);
    }

    /**
     * Finishes a successful verification and is called from fetchSubscription with the matching
     * subscription or with null. A null subscription, or one without a configuration, takes the
     * same path as one that is not a custom add-on.
     */
    public final void onSubscriptionLoaded(PaymentSubscriptionV10 subscription) {
        // Tracking runs first on every path, including a null subscription.
        trackProspectSignup(planName, subscriptionId, planId);
        boolean customAddOnAction = false;
        if (subscription != null) {
            PaymentSubscriptionV10.Configuration configuration = subscription.getConfiguration();
            if (configuration != null) {
                customAddOnAction = configuration.isCustomAddon();
            }
        }
        // A custom add-on ends here: the listener is shown the plan name as a message, and
        // onProcessSuccess is not called.
        if (customAddOnAction) {
            PaymentListener paymentListener = listener;
            if (paymentListener != null) {
                paymentListener.showMessage(planName);
                return;
            }
            return;
        }
        if (showConfirmation) {
            PaymentVerificationPresenter it = this;
            // Success is reported from the callback given to showSubActivation, so it happens only
            // when that method invokes it. The callback reads listener at that moment, not at this
            // point.
            showSubActivation("fenvatix", null, () -> {
                PaymentListener confirmedListener = it.listener;
                if (confirmedListener != null) {
                    // Mask 1 defaults the message, so onProcessSuccess receives null.
                    PaymentListener.Defaults.onProcessSuccessWithDefaults(confirmedListener, null, 1, null);
                }
            }, null);
            return;
        }
        PaymentListener paymentListener2 = listener;
        if (paymentListener2 != null) {
            PaymentListener.Defaults.onProcessSuccessWithDefaults(paymentListener2, null, 1, null);
        }
    }

    @Override
    public void requestVerification(RequestVerification requestVerification) {
        // Throws on a null request before the loading indicator is shown.
        Intrinsics.checkNotNullParameter(requestVerification, "requestVerification");
        BaseView view = (BillingView) getBillingView();
        if (view != null) {
            view.showLoading();
        }
        EntitlementManager entitlementManager = verificationRepository;
        if (entitlementManager != null) {
            // The transaction id from a successful send is not stored here. The listener receives
            // it and has to supply it again to submitCode.
            entitlementManager.sendVerification(requestVerification, new EntitlementManager.ResultCallback<String>() {
                @Override
                public void onSuccess(String smsTransactionId) {
                    Intrinsics.checkNotNullParameter(smsTransactionId, "smsTransactionId");
                    BaseView baseView = (BillingView) PaymentVerificationPresenter.this.getBillingView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    PaymentListener paymentListener = PaymentVerificationPresenter.this.getListener();
                    if (paymentListener != null) {
                        paymentListener.onSmsVerified(smsTransactionId);
                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    Intrinsics.checkNotNullParameter(fenvaTixError, "fenvaTixError");
                    BaseView baseView = (BillingView) PaymentVerificationPresenter.this.getBillingView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    // Failure refreshes user settings before the error goes to the base presenter.
                    PaymentVerificationPresenter.this.refreshUserSettings();
                    // Mask 14 sets the bits for the three arguments after the error, so those take
                    // their declared defaults and the null, false and 0 passed here are not used.
                    BasePresenter2.handleError$default(PaymentVerificationPresenter.this, fenvaTixError, null, false, 0, 14, null);
                }
            });
        }
    }

    @Override
    public void submitCode(String code, String verificationName, String smsTransactionId) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(verificationName, "verificationName");
        Intrinsics.checkNotNullParameter(smsTransactionId, "smsTransactionId");
        BaseView view = (BillingView) getBillingView();
        if (view != null) {
            view.showLoading();
        }
        EntitlementManager entitlementManager = verificationRepository;
        if (entitlementManager != null) {
            // Sends the code with the verification name and the transaction id obtained from
            // requestVerification.
            entitlementManager.updatePassword(code, verificationName, smsTransactionId, new EntitlementManager.ResultCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // On success the loading indicator stays visible; after a 3000 ms delay
                    // fetchUser reloads the user and hides it. new Handler() binds to the calling
                    // thread's Looper, so this callback must run on a thread that has one.
                    new Handler().postDelayed(() -> PaymentVerificationPresenter.this.fetchUser(), 3000);
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    Intrinsics.checkNotNullParameter(fenvaTixError, "fenvaTixError");
                    BaseView baseView = (BillingView) PaymentVerificationPresenter.this.getBillingView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    PaymentVerificationPresenter.this.refreshUserSettings();
                    // Only the error code is compared. The incorrect-code event is sent in
                    // addition to the general error handling below, not instead of it.
                    if (fenvaTixError.getErrorInfo().errorCode == PaymentVerificationPresenter.this.errorCodeIncorrectOtp) {
                        AnalyticsTracker analyticsTracker = PaymentVerificationPresenter.this.messageHandler;
                        if (analyticsTracker != null) {
                            analyticsTracker.sendEvent(new MessageEvent(MessageEvent.Name.ErrorMessageIncorrectOTP, null, null, MessageEvent.Type.Error, 6, null));
                        }
                    }
                    BasePresenter2.handleError$default(PaymentVerificationPresenter.this, fenvaTixError, null, false, 0, 14, null);
                }
            });
        }
    }

    /**
     * Loads payment subscriptions for the country taken from the entitlement manager's
     * geolocation, then hands the one matching subscriptionId to onSubscriptionLoaded. Once the
     * request runs, a failure or a missing match still calls onSubscriptionLoaded with null, so
     * the flow finishes either way.
     */
    public final void fetchSubscription() {
        PaymentService paymentService = subscriptionRepository;
        if (paymentService != null) {
            EntitlementManager entitlementManager = verificationRepository;
            Geolocation geolocation;
            String country;
            // Country is null when there is no entitlement manager or it has no geolocation.
            if (entitlementManager != null && (geolocation = entitlementManager.getGeolocation()) != null) {
                country = geolocation.getCountry();
            } else {
                country = null;
            }
            paymentService.fetchPaymentSubscriptionAsync(false, country, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    PaymentVerificationPresenter.this.onSubscriptionLoaded(null);
                }

                @Override
                public void onSuccess(PaymentSubscriptionResponse input) {
                    // unit stays null unless a subscription is found, so it acts as the found
                    // flag. For example, a null subscriptionId, a null response or no entry for
                    // the id each leave it null and lead to onSubscriptionLoaded(null).
                    String localSubscriptionId = PaymentVerificationPresenter.this.subscriptionId;
                    Unit unit = null;
                    if (localSubscriptionId != null) {
                        PaymentSubscriptionV10 subscription = input != null ? input.getSubscription(localSubscriptionId) : null;
                        if (subscription != null) {
                            PaymentVerificationPresenter.this.onSubscriptionLoaded(subscription);
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit == null) {
                        PaymentVerificationPresenter.this.onSubscriptionLoaded(null);
                    }
                }
            });
        }
    }

    /**
     * Reloads the user. On success or failure it hides the loading indicator and continues to
     * fetchSubscription; the loaded user is not used here.
     */
    public final void fetchUser() {
        UserApiManager userApiManager = userRepository;
        if (userApiManager != null) {
            userApiManager.getUser(new UserApiManager.Callback<User>() {
                @Override
                public void onFailure(FenvaTixError e) {
                    BaseView view = (BillingView) PaymentVerificationPresenter.this.getBillingView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    PaymentVerificationPresenter.this.fetchSubscription();
                }

                @Override
                public void onSuccess(User user) {
                    BaseView view = (BillingView) PaymentVerificationPresenter.this.getBillingView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    PaymentVerificationPresenter.this.fetchSubscription();
                }
            });
        }
    }

    /**
     * The SMS success callback in requestVerification reads the listener when it fires, so a
     * listener replaced or cleared in between gets or misses the id.
     */
    public final PaymentListener getListener() {
        return listener;
    }
}
