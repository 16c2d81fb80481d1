/*
 * Runs the payment step: submitPaymentName loads the billing account and keeps its last
 * subscription. It then fetches payment methods for the user's geolocated country and tells the
 * flow view which method matches the name and whether a subscription exists. sendVerification
 * requests an SMS code and passes back its transaction id; on failure it logs an analytics error
 * event and shows the error. The stored subscription is written before loadPaymentMethods reads
 * it, and onDestroy clears flowView so late callbacks skip it.
 */
package app.payment2;

import app.analytics.AnalyticsTracker;

import app.payment.BillingView;
import app.payment.PaymentsPresenter;

import app.dialogs.MessagesContract;

import app.errors.ErrorCategory;

import app.manager.UserApi;

import account.service.PaymentService;

import mvp.BasePresenter2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import entitlement.EntitlementManager;

import events.MessageEvent;

import payment.AddonsViewModel;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.RequestVerification;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import utils.UserNameUtils;

public final class PaymentPresenter extends PaymentsPresenter implements SmsVerificationView {
    /**
     * Supplies both the geolocation that picks the country and the SMS verification call.
     */
    public EntitlementManager verificationService;
    public AnalyticsTracker messageHandler;
    public PaymentService billingService2;
    /**
     * Cleared by onDestroy; every flow callback checks it for null first.
     */
    public PaymentFlowView flowView;
    public UserApi tracker;
    /**
     * Last subscription of the most recently loaded billing account; a parsing failure leaves any
     * earlier value in place.
     */
    public Subscription subscription3;

    public PaymentPresenter(MessagesContract resources, User user, PaymentService paymentService, EntitlementManager entitlementManager,
                            UserApi userTracker, AnalyticsTracker messageHandler, PaymentFlowView view,
                            AddonsViewModel addonsViewModel) {
        super(resources, user, paymentService, entitlementManager, userTracker, view, null, addonsViewModel, null);
        billingService2 = paymentService;
        verificationService = entitlementManager;
        tracker = userTracker;
        this.messageHandler = messageHandler;
        flowView = view;
    }

    /**
     * Only bit 0x80 of the mask matters, replacing addonsViewModel with null; the marker is
     * ignored.
     */
    public PaymentPresenter(MessagesContract resources, User user, PaymentService paymentService, EntitlementManager entitlementManager,
                            UserApi userTracker, AnalyticsTracker messageHandler, PaymentFlowView view,
                            AddonsViewModel addonsViewModel, int mask, DefaultConstructorMarker marker) {
        this(resources, user, paymentService, entitlementManager, userTracker, messageHandler, view,
                (mask & 0x80) != 0 ? null : addonsViewModel);
    }

    /**
     * Loading shown here is hidden by the billing failure path or by the callbacks of
     * loadPaymentMethods.
     */
    @Override
    public void submitPaymentName(final String paymentName) {
        BillingView view = (BillingView) getView();
        if (view != null) {
            view.showLoading();
        }
        PaymentService paymentService = billingService2;
        if (paymentService != null) {
            paymentService.loadBillingAccountCallback(false, false, new PaymentService.ResultCallback<BillingAccount>() {
                @Override
                public void onSuccess(final BillingAccount billingAccount) {
                    // Get the userSubscription
                    setSubscription(billingAccount != null && billingAccount.getSubscriptions() != null ? (Subscription) CollectionsKt.lastOrNull(billingAccount.getSubscriptions()) : null);
                    // lastOrNull picks the final subscription, so an account with an empty list
                    // ends in onNoSubscription.
                    loadPaymentMethods(paymentName, getSubscription3());
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    // A parsing error still goes on to load the payment methods
                    if ((fenvaTixError != null ? fenvaTixError.getErrorType() : null) != ErrorCategory.PARSING) {
                        BillingView view2 = (BillingView) getView();
                        if (view2 != null) {
                            view2.hideLoading();
                        }
                        BasePresenter2.showError$default(PaymentPresenter.this, fenvaTixError, null, false, 0, 14, null);
                    } else {
                        // On this path the subscription from any earlier successful load is
                        // reused, or null if there was none.
                        loadPaymentMethods(paymentName, getSubscription3());
                    }
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later callbacks then find no flow view and skip their flow calls, while loading and
        // errors still go to the base view.
        flowView = null;
    }

    /**
     * Success hands the transaction id to the flow view; failure hides loading, sends a generic
     * error event, calls the inherited refreshUserSettings and then shows the error, in that
     * order.
     */
    @Override
    public void sendVerification(RequestVerification requestVerification) {
        BillingView view = (BillingView) getView();
        if (view != null) {
            view.showLoading();
        }
        EntitlementManager verService = verificationService;
        if (verService != null) {
            verService.sendVerification(requestVerification, new EntitlementManager.ResultCallback<String>() {
                @Override
                public void onSuccess(String smsTransactionId) {
                    // A null transaction id throws here before loading is hidden.
                    Intrinsics.checkNotNullParameter(smsTransactionId, "smsTransactionId");
                    BillingView view = (BillingView) getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    PaymentFlowView flowView = getFlowView();
                    if (flowView != null) {
                        flowView.onSmsTransactionId(smsTransactionId);
                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    Intrinsics.checkNotNullParameter(fenvaTixError, "fenvaTixError");
                    BillingView view = (BillingView) getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    AnalyticsTracker messageHandler2 = messageHandler;
                    if (messageHandler2 != null) {
                        messageHandler2.sendEvent(new MessageEvent(MessageEvent.Name.ErrorMessageGeneric, null, null,
                                MessageEvent.Type.Error, 6, null));
                    }
                    refreshUserSettings();
                    BasePresenter2.showError$default(PaymentPresenter.this, fenvaTixError, null, false, 0, 14, null);
                }
            });
        }
    }

    /**
     * The country is null when there is no entitlement manager or it has no geolocation, and it is
     * passed on as is.
     */
    public final void loadPaymentMethods(final String paymentName, final Subscription subscription) {
        PaymentService paymentService = billingService2;
        if (paymentService != null) {
            EntitlementManager entitlementManager = verificationService;
            Geolocation geolocation;
            String country;
            if (entitlementManager != null && (geolocation = entitlementManager.getGeolocation()) != null) {
                country = geolocation.getCountry();
            } else {
                country = null;
            }
            paymentService.fetchPaymentMethodsV10(false, country, (PaymentService.ResultCallback) new PaymentService.ResultCallback<List<? extends PaymentMethodV10>>() {
                @Override
                public void onSuccess(List<? extends PaymentMethodV10> result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    BillingView view = (BillingView) getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Only the first method whose name equals paymentName is reported; with no
                    // match none is selected, but the subscription callback below still fires.
                    Iterator<? extends PaymentMethodV10> it = result.iterator();
                    while (it.hasNext()) {
                        PaymentMethodV10 paymentMethod = it.next();
                        if (Intrinsics.areEqual(paymentMethod.getName(), paymentName)) {
                            PaymentFlowView flowView = getFlowView();
                            if (flowView != null) {
                                flowView.onPaymentMethodSelected(paymentMethod);
                            }
                            break;
                        }
                    }

                    // Uses the subscription argument, not the field, to choose between the found
                    // and not-found callbacks.
                    if (subscription != null) {
                        PaymentFlowView flowView2 = getFlowView();
                        if (flowView2 != null) {
                            flowView2.onSubscriptionFound();
                        }
                    } else {
                        PaymentFlowView flowView3 = getFlowView();
                        if (flowView3 != null) {
                            flowView3.onNoSubscription();
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    BillingView view = (BillingView) getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Shows the error with a different flag and mask than the other error calls in
                    // this class.
                    BasePresenter2.showError$default(PaymentPresenter.this, fenvaTixError, null, true, 0, 10, null);
                }
            });
        }
    }

    public final void setSubscription(Subscription subscription) {
        subscription3 = subscription;
    }

    public final Subscription getSubscription3() {
        return subscription3;
    }

    public final PaymentFlowView getFlowView() {
        return flowView;
    }

    /**
     * Splits the user's name into verification options with UserNameUtils; a missing user passes
     * null.
     */
    @Override
    public String[] getVerificationOptions() {
        User user = getUser();
        return UserNameUtils.INSTANCE.split(user != null ? user.getUserName() : null);
    }
}
