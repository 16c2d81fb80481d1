/*
 * Presents a user's billing subscription on a SubscriptionView by chaining PaymentService calls
 * and turning their results into show, hide and text calls. updateAccountStatus first fetches
 * every payment method, then loads the billing account. It hands both to showAccount, which hides
 * all sections and redraws either the active or the inactive layout. checkPaymentMethods
 * separately decides whether to hide the payment method entry or offer an in-app purchase. Every
 * view call goes through currentView() and is skipped when no view is attached. Loading is shown
 * at the start of each flow and hidden in its callbacks.
 */
package app.billing.subscription;

import app.dialogs.MessagesContract;

import app.manager.UserApi;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.PaymentMethodResponse;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.Configuration;
import com.fenvatix.sdk.model.peg.billing.CreditCardMethod;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.VoucherMethod;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.utils.DateUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import payment.factory.MobileOperatorFactory;

import mvp.BasePresenter2;

import app.errors.ErrorCategory;

import account.service.PaymentService;
import entitlement.EntitlementManager;

public final class SubscriptionPresenterImpl extends BasePresenter2<SubscriptionView> implements SubscriptionPresenter {
    /**
     * Null-checked before every use; when null, the flows that need it do nothing past showing
     * loading.
     */
    public final PaymentService paymentRepository;
    /**
     * Used only to read the geolocation country passed to the subscription status request.
     */
    public final EntitlementManager geolocationProvider;
    /**
     * Replaced by attachView and returned by currentView; null makes every view update a no-op.
     */
    public SubscriptionView view;

    public SubscriptionPresenterImpl(PaymentService paymentRepository, EntitlementManager geolocationProvider, MessagesContract messagesProvider, SubscriptionView view) {
        super(view, messagesProvider, null, 4, null);
        this.paymentRepository = paymentRepository;
        this.geolocationProvider = geolocationProvider;
        this.view = view;
    }

    /**
     * Loads the billing account and renders it, passing status and the payment method list through
     * to showAccount. The first argument to the service is always false here, and
     * querySubscriptions is forwarded. This method hides the loading indicator shown by
     * updateAccountStatus.
     */
    public final void loadBillingAccount(boolean querySubscriptions, UserApi.UserStatus status, List<? extends PaymentMethodV10> paymentMethods) {
        PaymentService paymentService = this.paymentRepository;
        if (paymentService != null) {
            paymentService.loadBillingAccountCallback(false, querySubscriptions, new PaymentService.ResultCallback<BillingAccount>() {
                @Override
                public void onSuccess(BillingAccount mobileOperatorMethod) {
                    // Sections are rebuilt before the raw account is handed to the view, so
                    // showBillingAccount sees the already reset layout.
                    SubscriptionPresenterImpl.this.showAccount(mobileOperatorMethod, status, paymentMethods);
                    SubscriptionView accountView = SubscriptionPresenterImpl.this.currentView();
                    if (accountView != null) {
                        accountView.showBillingAccount(mobileOperatorMethod);
                    }
                    SubscriptionView loadingView = SubscriptionPresenterImpl.this.currentView();
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    // Stays null when the error itself is null, which is not PARSING, so
                    // handleError still runs in that case.
                    ErrorCategory errorCategory = null;
                    SubscriptionView loadingView = SubscriptionPresenterImpl.this.currentView();
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    SubscriptionView errorView = SubscriptionPresenterImpl.this.currentView();
                    if (errorView != null) {
                        errorView.showLoadError();
                    }
                    // Passing null lets the view clear any account it showed before the failed
                    // load.
                    SubscriptionView accountView = SubscriptionPresenterImpl.this.currentView();
                    if (accountView != null) {
                        accountView.showBillingAccount(null);
                    }
                    if (error != null) {
                        errorCategory = error.getErrorType();
                    }
                    // Parsing failures are reported only through showLoadError, without the shared
                    // error handling.
                    if (errorCategory != ErrorCategory.PARSING) {
                        BasePresenter2.handleError(SubscriptionPresenterImpl.this, error, null, false, 0, 14, null);
                    }
                }
            });
        }
    }

    /**
     * Picks the payment method that owns the account's current plan, falling back to the method
     * named "voucher". For example, with plan id 7 and methods A(plans 3) and B(plans 7, 9), B is
     * returned. With no match, or with a null plan id, the first method named "voucher" is
     * returned, or null when there is none. It also returns null for a null account or a null
     * list.
     */
    public final PaymentMethodV10 findPaymentMethod(BillingAccount billingAccount, List<? extends PaymentMethodV10> paymentMethods) {
        PaymentMethodV10 result = null;
        if (billingAccount != null) {
            Number paymentPlanId = billingAccount.getPaymentPlanId();
            if (paymentPlanId != null) {
                PaymentMethodV10 paymentMethodV10;
                if (paymentMethods != null) {
                    Iterator<? extends PaymentMethodV10> it = paymentMethods.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            paymentMethodV10 = null;
                            break;
                        }
                        paymentMethodV10 = it.next();
                        List<PaymentPlan> paymentPlans = paymentMethodV10.getPaymentPlans();
                        PaymentPlan paymentPlan;
                        // A method with no plan list cannot match and the outer loop moves to the
                        // next method.
                        if (paymentPlans == null) {
                            paymentPlan = null;
                        } else {
                            Iterator<PaymentPlan> planIterator = paymentPlans.iterator();
                            while (true) {
                                if (!planIterator.hasNext()) {
                                    paymentPlan = null;
                                    break;
                                }
                                paymentPlan = planIterator.next();
                                // Objects.equals compares the boxed ids by value, so two equal
                                // Numbers of the same type match.
                                if (Objects.equals(paymentPlan.getId(), billingAccount.getPaymentPlanId())) {
                                    break;
                                }
                            }
                        }
                        if (paymentPlan != null) {
                            break;
                        }
                    }
                } else {
                    paymentMethodV10 = null;
                }
                // Returns early only on a plan match; otherwise control falls through to the
                // voucher search.
                if (paymentMethodV10 != null) {
                    result = paymentMethodV10;
                    return result;
                }
            }
            if (paymentMethods != null) {
                PaymentMethodV10 voucherMethod;
                Iterator<? extends PaymentMethodV10> voucherIterator = paymentMethods.iterator();
                while (true) {
                    if (!voucherIterator.hasNext()) {
                        voucherMethod = null;
                        break;
                    }
                    voucherMethod = voucherIterator.next();
                    if (Objects.equals(voucherMethod.getName(), "voucher")) {
                        break;
                    }
                }
                result = voucherMethod;
                return result;
            }
        }
        return result;
    }

    /**
     * Builds the masked card suffix shown after the credit card label. For example, a pin of
     * twelve asterisks followed by 1234 gives lastIndexOf("*") = 11, so substring(12) = "1234" and
     * the result is " **** 1234". A pin with no asterisk has lastIndexOf -1, so the whole pin is
     * kept. A null or blank pin gives null.
     */
    public final String formatMaskedPin(CreditCardMethod creditCardMethod) {
        String maskedPin = null;
        try {
            String pin = creditCardMethod.getPin();
            String lastDigits = null;
            if (!(pin == null || StringsKt.isBlank(pin))) {
                lastDigits = pin.substring(pin.lastIndexOf("*") + 1);
            }
            if (lastDigits != null) {
                maskedPin = " **** " + lastDigits;
            }
            return maskedPin;
        } catch (Exception e) {
            // Any exception, such as a null method argument, yields null, and the caller then
            // appends an empty string.
            return null;
        }
    }

    /**
     * Hides all nine account sections first, so nothing from a previous render survives. Then it
     * draws the layout for the current state.
     */
    public final void showAccount(BillingAccount billingAccount, UserApi.UserStatus status, List<? extends PaymentMethodV10> paymentMethods) {
        SubscriptionView subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.hideVoucherSection();
        }
        subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.hideMobileOperatorSection();
        }
        subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.hideUpgradeButton();
        }
        subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.hideBillingDetails();
        }
        subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.hideCancelOption();
        }
        subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.hidePaymentSection();
        }
        subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.hideAccountSections();
        }
        subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.hideCreditCardSection();
        }
        subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.hideDeactivateButton();
        }
        // The active layout needs both a loaded account and ACTIVE status; an ACTIVE user whose
        // account failed to load gets the inactive layout.
        if (billingAccount != null && status == UserApi.UserStatus.ACTIVE) {
            showActiveAccount(billingAccount, paymentMethods);
        } else {
            showInactiveAccount(status, billingAccount, paymentMethods);
        }
        // Runs after either branch, so the status text is set in both layouts.
        showAccountStatus(status);
    }

    /**
     * Any status other than ACTIVE, including null, shows the inactive text. Nothing is set when
     * no messages provider exists.
     */
    public final void showAccountStatus(UserApi.UserStatus accountType) {
        String statusText;
        if (accountType == UserApi.UserStatus.ACTIVE) {
            MessagesContract messagesProvider = getMessagesProvider();
            statusText = messagesProvider != null ? messagesProvider.getString(R.string.status_active) : null;
        } else {
            MessagesContract messagesProvider = getMessagesProvider();
            statusText = messagesProvider != null ? messagesProvider.getString(R.string.status_inactive) : null;
        }
        if (statusText != null) {
            SubscriptionView subscriptionView = currentView();
            if (subscriptionView != null) {
                subscriptionView.setStatusText(statusText);
            }
        }
    }

    /**
     * Draws the active layout; it does nothing if no payment method matches the account. The
     * payment logo, method name and info are shown only when the matched method's configuration
     * has a non-blank PNG logo. The billing date and the deactivation controls depend on the
     * configuration flags.
     */
    public final void showActiveAccount(BillingAccount billingAccount, List<? extends PaymentMethodV10> paymentMethods) {
        PaymentMethodV10 findPaymentMethod = findPaymentMethod(billingAccount, paymentMethods);
        if (findPaymentMethod != null) {
            Configuration configuration = findPaymentMethod.getConfiguration();
            String logoPNG = configuration != null ? configuration.getLogoPNG() : null;
            if (!(logoPNG == null || StringsKt.isBlank(logoPNG))) {
                SubscriptionView logoView = currentView();
                if (logoView != null) {
                    // The logo is read again inside the view check; the empty string default only
                    // guards the non-null view setter.
                    Configuration logoConfiguration = findPaymentMethod.getConfiguration();
                    String paymentLogo = logoConfiguration != null ? logoConfiguration.getLogoPNG() : null;
                    if (paymentLogo == null) {
                        paymentLogo = "";
                    }
                    logoView.setPaymentLogo(paymentLogo);
                }
                List<PaymentMethod> accountPaymentMethods = billingAccount.getPaymentMethods();
                // Only the account's first payment method decides the display name. The matched
                // plan method's display name is the fallback when no name can be built.
                PaymentMethod accountPaymentMethod = CollectionsKt.firstOrNull(accountPaymentMethods);
                String methodDisplayName = null;
                if (accountPaymentMethod != null) {
                    if (accountPaymentMethod instanceof CreditCardMethod) {
                        StringBuilder sb = new StringBuilder();
                        MessagesContract messagesProvider = getMessagesProvider();
                        sb.append(messagesProvider != null ? messagesProvider.getString(R.string.payment_method_credit_card) : null);
                        // Produces, for example, the credit card label followed by " **** 1234".
                        String maskedPin = formatMaskedPin((CreditCardMethod) accountPaymentMethod);
                        sb.append(maskedPin == null ? "" : maskedPin);
                        methodDisplayName = sb.toString();
                    } else if (accountPaymentMethod instanceof MobileOperatorMethod) {
                        // -1 means the operator has no name resource
                        int nameRes = new MobileOperatorFactory().createLegacyMethod((MobileOperatorMethod) accountPaymentMethod).getIconRes();
                        MessagesContract messagesProvider;
                        // A -1 resource or a missing messages provider leaves the name null, so
                        // the fallback applies.
                        if (nameRes != -1 && (messagesProvider = getMessagesProvider()) != null) {
                            methodDisplayName = messagesProvider.getString(nameRes);
                        }
                    } else {
                        MessagesContract messagesProvider;
                        if (accountPaymentMethod instanceof VoucherMethod && (messagesProvider = getMessagesProvider()) != null) {
                            methodDisplayName = messagesProvider.getString(R.string.payment_method_voucher);
                        }
                    }
                }
                SubscriptionView nameView = currentView();
                if (nameView != null) {
                    // Covers unknown method types, absent account methods and missing string
                    // resources alike.
                    if (methodDisplayName == null) {
                        methodDisplayName = findPaymentMethod.getDisplayName();
                    }
                    nameView.setPaymentMethodName(methodDisplayName != null ? methodDisplayName : "");
                }
                SubscriptionView infoView = currentView();
                if (infoView != null) {
                    infoView.showPaymentMethodInfo();
                }
            }
            // Only the first subscription is used for the billing date and the request state
            // checks.
            List<Subscription> subscriptions = billingAccount.getSubscriptions();
            Subscription subscription = null;
            if (subscriptions != null) {
                subscription = CollectionsKt.firstOrNull(subscriptions);
            }
            Configuration billingConfiguration = findPaymentMethod.getConfiguration();
            // The date is shown only when the configuration enables it and a subscription exists.
            if (billingConfiguration != null && billingConfiguration.getShowNextBillingDate() && subscription != null) {
                String nextBillingDate = subscription.getNextBillingDate();
                if (nextBillingDate != null) {
                    // Converts year-month-day to day-month-year; a null result skips both the date
                    // and its descriptive text.
                    String formattedDate = DateUtils.formatDate(nextBillingDate, "yyyy-MM-dd", "dd-MM-yyyy");
                    if (formattedDate != null) {
                        SubscriptionView dateView = currentView();
                        if (dateView != null) {
                            dateView.setNextBillingDate(formattedDate);
                        }
                        String nextBillingText;
                        // A subscription already self deactivated gets the cancellation wording:
                        // text, space, date, space, text.
                        if (Objects.equals(subscription.getRequestState(), UserApi.UserStatus.SELF_DEACTIVATED.value)) {
                            StringBuilder sb = new StringBuilder();
                            MessagesContract messagesProvider = getMessagesProvider();
                            sb.append(messagesProvider != null ? messagesProvider.getString(R.string.account_desc2_cancel) : null);
                            sb.append(' ');
                            sb.append(formattedDate);
                            sb.append(' ');
                            MessagesContract messagesProvider2 = getMessagesProvider();
                            sb.append(messagesProvider2 != null ? messagesProvider2.getString(R.string.account_desc3_cancel) : null);
                            nextBillingText = sb.toString();
                        } else {
                            // The regular renewal wording puts no space between the date and the
                            // closing text.
                            StringBuilder sb = new StringBuilder();
                            MessagesContract messagesProvider = getMessagesProvider();
                            sb.append(messagesProvider != null ? messagesProvider.getString(R.string.account_desc2) : null);
                            sb.append(' ');
                            sb.append(formattedDate);
                            MessagesContract messagesProvider2 = getMessagesProvider();
                            sb.append(messagesProvider2 != null ? messagesProvider2.getString(R.string.account_desc_cancel) : null);
                            nextBillingText = sb.toString();
                        }
                        SubscriptionView textView = currentView();
                        if (textView != null) {
                            textView.setNextBillingText(nextBillingText);
                        }
                    }
                }
            }
            Configuration configuration2 = findPaymentMethod.getConfiguration();
            // The deactivation section is shown only when the method's configuration allows
            // deactivation.
            if (configuration2 != null && configuration2.getDeactivationAllowed()) {
                String requestState = null;
                if (subscription != null) {
                    requestState = subscription.getRequestState();
                }
                // A null subscription gives a null state, which takes the deactivate branch.
                if (Objects.equals(requestState, UserApi.UserStatus.SELF_DEACTIVATED.value)) {
                    Configuration configuration3 = findPaymentMethod.getConfiguration();
                    // Once deactivation is requested, the option to undo it appears only if the
                    // configuration permits cancelling.
                    if (configuration3 != null && configuration3.getCancelDeactivationAllowed()) {
                        SubscriptionView cancelView = currentView();
                        if (cancelView != null) {
                            cancelView.showCancelDeactivationOption();
                        }
                    }
                } else {
                    SubscriptionView deactivateView = currentView();
                    if (deactivateView != null) {
                        deactivateView.showDeactivateOption();
                    }
                }
                // Shown in both branches, even when the cancel option stayed hidden.
                SubscriptionView sectionView = currentView();
                if (sectionView != null) {
                    sectionView.showDeactivationSection();
                }
            }
        }
    }

    /**
     * Draws the layout for non-active users or a missing account. PROSPECT gets the prospect view.
     * Every other status gets the deactivation section, and a deactivate option only when
     * DISCONNECTED and the matched method allows deactivation.
     */
    public final void showInactiveAccount(UserApi.UserStatus accountType, BillingAccount billingAccount, List<? extends PaymentMethodV10> paymentMethods) {
        // The lookup tolerates a null account and then returns null, which simply keeps the
        // deactivate option hidden.
        PaymentMethodV10 findPaymentMethod = findPaymentMethod(billingAccount, paymentMethods);
        if (accountType == UserApi.UserStatus.PROSPECT) {
            SubscriptionView prospectView = currentView();
            if (prospectView != null) {
                prospectView.showProspectView();
            }
        } else {
            SubscriptionView sectionView = currentView();
            if (sectionView != null) {
                sectionView.showDeactivationSection();
            }
            if (accountType == UserApi.UserStatus.DISCONNECTED) {
                boolean deactivationAllowed = false;
                if (findPaymentMethod != null) {
                    Configuration configuration = findPaymentMethod.getConfiguration();
                    if (configuration != null && configuration.getDeactivationAllowed()) {
                        deactivationAllowed = true;
                    }
                }
                if (deactivationAllowed) {
                    SubscriptionView deactivateView = currentView();
                    if (deactivateView != null) {
                        deactivateView.showDeactivateOption();
                    }
                }
            }
        }
        // Called for every status, but only PROSPECT and DISCONNECTED produce subscription status
        // text.
        showSubscriptionStatus(accountType);
    }

    public final void showSubscriptionStatus(UserApi.UserStatus status) {
        String string = null;
        if (status == UserApi.UserStatus.PROSPECT) {
            MessagesContract messagesProvider = getMessagesProvider();
            if (messagesProvider != null) {
                string = messagesProvider.getString(R.string.subscription_prospect_status);
            }
        } else if (status == UserApi.UserStatus.DISCONNECTED) {
            MessagesContract messagesProvider = getMessagesProvider();
            if (messagesProvider != null) {
                string = messagesProvider.getString(R.string.subscription_disconnected_status);
            }
        }
        if (string != null) {
            SubscriptionView subscriptionView = currentView();
            if (subscriptionView != null) {
                subscriptionView.setSubscriptionStatusText(string);
            }
        }
    }

    /**
     * Requests the subscription for the given plan id and passes the result straight to the view;
     * failures go to the shared error handler.
     */
    @Override
    public void switchPlan(String planId) {
        SubscriptionView subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.showLoading();
        }
        PaymentService paymentService = this.paymentRepository;
        if (paymentService != null) {
            paymentService.getSubscription(planId, new PaymentService.ResultCallback<Subscription>() {
                @Override
                public void onSuccess(Subscription data) {
                    SubscriptionView loadingView = SubscriptionPresenterImpl.this.currentView();
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    SubscriptionView resultView = SubscriptionPresenterImpl.this.currentView();
                    if (resultView != null) {
                        resultView.showSubscription(data);
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    SubscriptionView loadingView = SubscriptionPresenterImpl.this.currentView();
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    BasePresenter2.handleError(SubscriptionPresenterImpl.this, error, null, false, 0, 14, null);
                }
            });
        }
    }

    /**
     * Entry point of the account refresh. It fetches all payment methods, then loads the billing
     * account with them. The loading indicator shown here is hidden by loadBillingAccount's
     * callbacks.
     */
    @Override
    public void updateAccountStatus(boolean fetchAll, UserApi.UserStatus accountResponse) {
        SubscriptionView subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.showLoading();
        }
        PaymentService paymentService = this.paymentRepository;
        if (paymentService != null) {
            paymentService.fetchAllPaymentMethods(new PaymentService.ResultCallback<PaymentMethodResponse>() {
                @Override
                public void onSuccess(PaymentMethodResponse data) {
                    List<PaymentMethodV10> list;
                    if (data != null) {
                        // A null response yields a null list, so findPaymentMethod returns null
                        // and the active layout shows no method details.
                        list = data.getPaymentMethods();
                    } else {
                        list = null;
                    }
                    SubscriptionPresenterImpl.this.loadBillingAccount(fetchAll, accountResponse, list);
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    // A failed method fetch does not stop the refresh; mask 4 makes the helper
                    // pass a null method list.
                    SubscriptionPresenterImpl.loadBillingAccountDefault$default(SubscriptionPresenterImpl.this, fetchAll, accountResponse, null, 4, null);
                }
            });
        }
    }

    /**
     * Requests subscription status for the device's country, then adjusts the payment entry on the
     * view. A CREDIT_CARD method hides the payment method entry. Otherwise an IN_APP method
     * triggers the in-app purchase offer.
     */
    @Override
    public void checkPaymentMethods() {
        SubscriptionView subscriptionView = currentView();
        if (subscriptionView != null) {
            subscriptionView.showLoading();
        }
        PaymentService paymentService = this.paymentRepository;
        if (paymentService != null) {
            EntitlementManager entitlementManager = this.geolocationProvider;
            Geolocation geolocation;
            String country;
            if (entitlementManager != null && (geolocation = entitlementManager.getGeolocation()) != null) {
                country = geolocation.getCountry();
            } else {
                // With no entitlement manager or geolocation the request is sent with a null
                // country.
                country = null;
            }
            paymentService.fetchSubscriptionStatus(true, country, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
                @Override
                public void onSuccess(PaymentSubscriptionResponse paymentSubscriptionResponse) {
                    SubscriptionView loadingView = SubscriptionPresenterImpl.this.currentView();
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    List<PaymentMethodV10> list = null;
                    PaymentSubscriptionV10 fenvaTixSubscription = paymentSubscriptionResponse.getFenvaTixSubscription();
                    if (fenvaTixSubscription != null) {
                        list = fenvaTixSubscription.getPaymentMethods();
                    }
                    // Without a method list nothing more is shown; loading is already hidden
                    // above.
                    if (list == null) {
                        return;
                    }
                    PaymentMethodV10 creditCardMethod;
                    Iterator<PaymentMethodV10> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            creditCardMethod = null;
                            break;
                        }
                        creditCardMethod = it.next();
                        if (Objects.equals(creditCardMethod.getPaymentType(), "CREDIT_CARD")) {
                            break;
                        }
                    }
                    // When a credit card exists and a view is attached, the method stops here; the
                    // in-app check is never reached.
                    if (creditCardMethod != null) {
                        SubscriptionView paymentView = SubscriptionPresenterImpl.this.currentView();
                        if (paymentView != null) {
                            paymentView.setPaymentMethodVisible(false);
                            return;
                        }
                    }
                    PaymentMethodV10 inAppMethod;
                    Iterator<PaymentMethodV10> inAppIterator = list.iterator();
                    while (true) {
                        if (!inAppIterator.hasNext()) {
                            inAppMethod = null;
                            break;
                        }
                        inAppMethod = inAppIterator.next();
                        if (Objects.equals(inAppMethod.getPaymentType(), "IN_APP")) {
                            break;
                        }
                    }
                    if (inAppMethod != null) {
                        SubscriptionView purchaseView = SubscriptionPresenterImpl.this.currentView();
                        if (purchaseView != null) {
                            List<PaymentPlan> paymentPlans = inAppMethod.getPaymentPlans();
                            // The second flag is true only for exactly one plan; for example, one
                            // plan gives true and two plans give false.
                            purchaseView.showInAppPurchase(false, paymentPlans != null && paymentPlans.size() == 1);
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    SubscriptionView loadingView = SubscriptionPresenterImpl.this.currentView();
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    BasePresenter2.handleError(SubscriptionPresenterImpl.this, error, null, false, 0, 14, null);
                }
            });
        }
    }

    /**
     * Default-argument helper: bit 4 of the mask replaces the list argument with null before
     * delegating. The marker argument is ignored.
     */
    public static void loadBillingAccountDefault$default(SubscriptionPresenterImpl subscriptionPresenterImpl, boolean fetchAll, UserApi.UserStatus userStatus, List list, int mask, Object marker) {
        if ((mask & 4) != 0) {
            list = null;
        }
        subscriptionPresenterImpl.loadBillingAccount(fetchAll, userStatus, list);
    }

    /**
     * Every view update in this class re-reads this, so a view swapped by attachView takes effect
     * at once.
     */
    public SubscriptionView currentView() {
        return this.view;
    }

    @Override
    public void attachView(SubscriptionView view) {
        this.view = view;
    }
}
