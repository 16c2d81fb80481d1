/*
 * Drives the payment-method selection screen. It loads the user's billing account, then the
 * payment subscriptions for a country code, picks the one whose name equals subName, filters its
 * payment methods and hands presenter items, banner texts and promotion hints to the
 * SubscriptionPaymentContract view. showPaymentMethods and onClose both start this chain, the
 * first for the geolocated country and the second for the code "all"; onClose also records whether
 * the account already holds a GoogleWalletMethod. The callbacks leave subscription and
 * paymentSubscription in fields, and onPaymentMethodAdded and onPaymentMethodSelected later pass
 * them to the view, so those two expect a load to have finished first. Analytics events for back,
 * pay-later, continue and method-added actions go through the navigator tracker.
 */
package app.payment.methods;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import analytics.event.ContentAction;
import analytics.event.ScreenName;
import analytics.event.SignupStep;
import analytics.event.SubscriptionStep;
import analytics.event.UiAction;
import mvp.BasePresenter2;
import mvp.BaseView;
import app.billing.util.SubscriptionLabels;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;
import app.dialogs.MessagesContract;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.events.DownloadEntry;
import app.network.NetworkStatus;
import app.payment.PayLaterEvent;
import payment.factory.MobileOperatorFactory;
import payment.factory.PaymentMethodFactory;
import app.payment.legacy.LegacyAnalyticsEvent;
import payment.legacy.LegacyPaymentMethod;
import app.paymentmethod.PaymentMethodPresenter;
import app.paymentmethod.UnknownPaymentMethod;
import session.SessionConfig;

import account.service.PaymentService;

import kotlin.jvm.functions.Function1;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.Configuration;
import com.fenvatix.sdk.model.peg.billing.GoogleWalletMethod;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.CreditCardMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.GoogleWalletMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.InAppPurchaseMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.MobileOperatorMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.model.peg.billing.v10.VoucherMethodV10;

import kotlin.jvm.internal.Intrinsics;

import entitlement.DrmManager;
import entitlement.EntitlementManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

/**
 * Every collaborator is a public mutable field that may be null; most methods check the ones they
 * use and skip that step when one is missing.
 */
public final class PaymentMethodsPresenter extends BasePresenter2<SubscriptionPaymentContract> implements PaymentMethodsContract {

    /**
     * Latest subscription of the loaded billing account, taken as the last list element. It
     * becomes null when the account has none, and a PARSING failure keeps whatever value was
     * stored before.
     */
    public Subscription subscription;
    /**
     * Set only by onClose's account load; while true, onPaymentMethodAdded refuses
     * InAppPurchaseMethodV10 selections.
     */
    public boolean hasGoogleWallet;
    /**
     * The catalogue entry whose name equals subName, stored by loadSubscriptionsForCountryCode. It
     * is what onSubscriptionPayment receives, and it stays null until a load has matched an entry.
     */
    public PaymentSubscriptionV10 paymentSubscription;
    /**
     * Read for add-on status, the global user id and active-subscription checks; it is assigned
     * only in the constructor, so the account loads do not change it.
     */
    public User user;
    /**
     * Source of the billing account, the subscription catalogue and the isSubscribed and
     * isPurchased answers; when null, showPaymentMethods and onClose show loading but start no
     * request.
     */
    public PaymentService billingRepository;
    /**
     * Gives the authenticated flag for analytics and the geolocation whose country selects the
     * catalogue; without it no country load happens.
     */
    public EntitlementManager geolocationProvider;
    /**
     * Receives every analytics event this presenter tracks.
     */
    public AnalyticsTracker navigator;
    public SessionConfig sessionProvider;
    /**
     * Only its getNetworkType() is read, as an analytics field.
     */
    public NetworkStatus promotionProvider;
    /**
     * Consulted by removeInAppPurchases; when null, in-app purchase methods are kept.
     */
    public DrmManager configProvider;
    /**
     * Returned by getView() and replaceable through setView, so view calls go to whatever this
     * field holds at that moment.
     */
    public SubscriptionPaymentContract view;
    public Function1<? super AnalyticsEvent, Unit> resultCallback;
    /**
     * Picks both the entry from the payment response and the user's add-on, and decides main-brand
     * mode through isFenvaTixBrand.
     */
    public final String subName;

    /**
     * Stores the collaborators as given; the view goes both to the superclass and to the view
     * field, and getView reads the field.
     */
    public PaymentMethodsPresenter(MessagesContract mMessages, User user, PaymentService billingRepository, EntitlementManager geolocationProvider, AnalyticsTracker navigator, SessionConfig sessionProvider, NetworkStatus promotionProvider, DrmManager configProvider, SubscriptionPaymentContract view, Function1<? super AnalyticsEvent, Unit> resultCallback, String subName) {
        super(view, mMessages, null, 4, null);
        this.user = user;
        this.billingRepository = billingRepository;
        this.geolocationProvider = geolocationProvider;
        this.navigator = navigator;
        this.sessionProvider = sessionProvider;
        this.promotionProvider = promotionProvider;
        this.configProvider = configProvider;
        this.view = view;
        this.resultCallback = resultCallback;
        this.subName = subName;
    }

    /**
     * Chooses a title, two message lines and a pay-later line from three cases: existing
     * subscription or add-on, trial, or first activation. In main-brand mode the case comes from
     * the subscription argument's state, otherwise from the user's add-on whose name equals
     * subName. Outside main-brand mode the reactivation, trial and activation titles are formatted
     * with displayName. Only the change case, where state or status is exactly "Active", replaces
     * the default pay-later text.
     */
    public final void updateBannerTexts(Subscription subscription, boolean isTrialEnabled, String displayName) {
        MessagesContract messages = getMessages();
        String title = "";
        String firstText;
        String secondText;
        String payLaterText;
        // With no messages every text stays empty, so the blank checks below send nothing to the
        // view.
        if (messages != null) {
            payLaterText = messages.getString(R.string.payment_methods_pay_later);
            if (isFenvaTixBrand()) {
                if (subscription != null) {
                    // Any non-null subscription whose state is not exactly "Active" counts as a
                    // reactivation, whatever that state is.
                    if (Intrinsics.areEqual(subscription.getState(), "Active")) {
                        title = messages.getString(R.string.payment_methods_title_change);
                        firstText = messages.getString(R.string.payment_methods_text_1_change);
                        secondText = messages.getString(R.string.payment_methods_text_2_change);
                        payLaterText = messages.getString(R.string.payment_methods_change_payment_later);
                    } else {
                        title = messages.getString(R.string.payment_methods_title_reactivation);
                        firstText = messages.getString(R.string.payment_methods_text_1_reactivation);
                        secondText = messages.getString(R.string.payment_methods_text_2_reactivation);
                    }
                } else if (isTrialEnabled) {
                    title = messages.getString(R.string.payment_methods_title_free_trial);
                    firstText = messages.getString(R.string.payment_methods_text_1_free_trial);
                    secondText = messages.getString(R.string.payment_methods_text_2_free_trial);
                } else {
                    title = messages.getString(R.string.payment_methods_title_activation);
                    firstText = messages.getString(R.string.payment_methods_text_1_activation);
                    secondText = messages.getString(R.string.payment_methods_text_2_activation);
                }
            } else {
                User currentUser = this.user;
                UserSettings.Addon addon = null;
                if (currentUser != null) {
                    UserSettings settings = currentUser.getSettings();
                    if (settings != null) {
                        Iterable<UserSettings.Addon> addons = settings.getAddons();
                        if (addons != null) {
                            // the add-on that matches this presenter's subscription name
                            for (UserSettings.Addon candidate : addons) {
                                if (Intrinsics.areEqual(candidate.getName(), this.subName)) {
                                    addon = candidate;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (addon != null) {
                    if (Intrinsics.areEqual(addon.getStatus(), "Active")) {
                        title = messages.getString(R.string.addon_payment_methods_title_change);
                        firstText = messages.getString(R.string.addon_payment_methods_text_1_change);
                        secondText = messages.getString(R.string.addon_payment_methods_text_2_change);
                        payLaterText = messages.getString(R.string.payment_methods_change_payment_later);
                    } else {
                        title = messages.formatString(R.string.addon_payment_methods_title_reactivation, displayName);
                        firstText = messages.getString(R.string.addon_payment_methods_text_1_reactivation);
                        secondText = messages.getString(R.string.addon_payment_methods_text_2_reactivation);
                    }
                } else if (isTrialEnabled) {
                    title = messages.formatString(R.string.addon_payment_methods_title_free_trial, displayName);
                    firstText = messages.getString(R.string.addon_payment_methods_text_1_free_trial);
                    secondText = messages.getString(R.string.addon_payment_methods_text_2_free_trial);
                } else {
                    title = messages.formatString(R.string.addon_payment_methods_title_activation, displayName);
                    firstText = messages.getString(R.string.addon_payment_methods_text_1_activation);
                    secondText = messages.getString(R.string.addon_payment_methods_text_2_activation);
                }
            }
        } else {
            firstText = "";
            secondText = "";
            payLaterText = "";
        }

        // Each text reaches the view only when it is not blank, which also filters out the empty
        // defaults; the pay-later line is sent through showError.
        if (!StringsKt.isBlank(title)) {
            SubscriptionPaymentContract contract = getView();
            if (contract != null) {
                contract.setTitle(title);
            }
        }
        if (!StringsKt.isBlank(firstText)) {
            SubscriptionPaymentContract contract = getView();
            if (contract != null) {
                contract.showMessage(firstText);
            }
        }
        if (!StringsKt.isBlank(secondText)) {
            SubscriptionPaymentContract contract = getView();
            if (contract != null) {
                contract.showSecondaryMessage(secondText);
            }
        }
        if (!StringsKt.isBlank(payLaterText)) {
            SubscriptionPaymentContract contract = getView();
            if (contract != null) {
                contract.showError(payLaterText);
            }
        }
    }

    /**
     * Shows loading, loads the billing account with both flags false, stores its last subscription
     * and continues with loadSubscriptionsForCountry; hiding the loading indicator is left to the
     * later callbacks.
     */
    @Override
    public void showPaymentMethods() {
        BaseView viewStatic = getView();
        if (viewStatic != null) {
            viewStatic.showLoading();
        }

        PaymentService paymentService = this.billingRepository;

        if (paymentService != null) {
            paymentService.loadBillingAccountCallback(false, false, new PaymentService.ResultCallback<BillingAccount>() {
                @Override
                public void onSuccess(BillingAccount billingAccount) {
                    PaymentMethodsPresenter presenter = PaymentMethodsPresenter.this;
                    List<Subscription> subscriptions;
                    Subscription innerSubscription;
                    if (billingAccount != null && (subscriptions = billingAccount.getSubscriptions()) != null) {
                        // lastOrNull gives null for an empty list, so an account with no
                        // subscriptions continues with a null subscription, which
                        // updateBannerTexts treats as a trial or activation case.
                        innerSubscription = CollectionsKt.lastOrNull(subscriptions);
                    } else {
                        innerSubscription = null;
                    }

                    presenter.setSubscription(innerSubscription);
                    PaymentMethodsPresenter presenterLocal = PaymentMethodsPresenter.this;
                    presenterLocal.loadSubscriptionsForCountry(presenterLocal.getSubscription());
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    // A null error has a null type, which differs from PARSING and so takes the
                    // error path. A PARSING error is not shown; loading goes on with the
                    // subscription stored earlier, which may still be null.
                    if ((fenvaTixError != null ? fenvaTixError.getErrorType() : null) != ErrorCategory.PARSING) {
                        BaseView viewInner = PaymentMethodsPresenter.this.getView();
                        if (viewInner != null) {
                            viewInner.hideLoading();
                        }
                        BasePresenter2.showErrorMessage(PaymentMethodsPresenter.this, fenvaTixError, null, false, 0, 14, null);
                    } else {
                        PaymentMethodsPresenter presenter = PaymentMethodsPresenter.this;
                        presenter.loadSubscriptionsForCountry(presenter.getSubscription());
                    }
                }
            });
        }
    }

    /**
     * Only tracks the signup step 2 event, and only when both geolocationProvider and navigator
     * are set; it does no navigation itself.
     */
    @Override
    public void onBack() {
        EntitlementManager geolocationProviderStatic = this.geolocationProvider;
        if (geolocationProviderStatic != null) {
            AnalyticsTracker tracker = this.navigator;
            if (tracker != null) {
                SignupStep step = SignupStep.signup_step2;
                NetworkStatus networkStatus = this.promotionProvider;
                // The event carries the step's action and name, the network type and the
                // authenticated flag, with its other two fields null.
                LegacyPaymentMethod eventLocal = new LegacyPaymentMethod(step.getAction(), null, step.toString(), null, networkStatus != null ? networkStatus.getNetworkType() : null, geolocationProviderStatic.isAuthenticated());
                tracker.track(eventLocal);
            }
        }
    }

    /**
     * With true it tracks a DownloadEntry for the user's global id and asks the view to
     * navigateNext. With false it tracks a PayLaterEvent for the payment screen and finishes the
     * view. The view call happens even when tracking is skipped for a missing user, tracker or
     * entitlement manager.
     */
    @Override
    public void setLoading(boolean show) {
        if (show) {
            User currentUser = this.user;
            if (currentUser != null) {
                AnalyticsTracker tracker = this.navigator;
                if (tracker != null) {
                    String globalUserId = currentUser.getGlobalUserId();
                    tracker.track(new DownloadEntry(globalUserId));
                }
            }
            SubscriptionPaymentContract contract = getView();
            if (contract != null) {
                contract.navigateNext();
            }
        } else {
            EntitlementManager entitlementManager = this.geolocationProvider;
            if (entitlementManager != null) {
                AnalyticsTracker tracker = this.navigator;
                if (tracker != null) {
                    String screenName = ScreenName.payment.getNameValue();
                    String uiAction = UiAction.pay_later.getAction();
                    String contentAction = ContentAction.pay_later.getAction();
                    User currentUser = this.user;
                    NetworkStatus networkStatus = this.promotionProvider;
                    String networkType = networkStatus != null ? networkStatus.getNetworkType() : null;
                    boolean authenticated = entitlementManager.isAuthenticated();
                    tracker.track(new PayLaterEvent(screenName, uiAction, contentAction, currentUser, networkType, authenticated));
                }
            }

            SubscriptionPaymentContract contract = getView();
            if (contract != null) {
                contract.finish();
            }
        }
    }

    /**
     * Rejects an InAppPurchaseMethodV10 with R.string.already_google once onClose has found a
     * GoogleWalletMethod on the account. Otherwise it tracks two analytics events and forwards
     * paymentSubscription and the method to the view's onSubscriptionPayment.
     */
    @Override
    public void onPaymentMethodAdded(PaymentMethodV10 paymentMethod) {
        if (this.hasGoogleWallet && paymentMethod instanceof InAppPurchaseMethodV10) {
            BasePresenter2.showErrorMessage(this, R.string.already_google, null, false, 0, 8, null);
        } else {
            EntitlementManager entitlementManager = this.geolocationProvider;
            if (entitlementManager != null) {
                AnalyticsTracker tracker = this.navigator;
                if (tracker != null) {
                    NetworkStatus networkStatus = this.promotionProvider;
                    LegacyPaymentMethod stepEvent = new LegacyPaymentMethod(SignupStep.signup_step3.getAction(), null, paymentMethod.getPaymentType(), null, networkStatus != null ? networkStatus.getNetworkType() : null, entitlementManager.isAuthenticated());
                    tracker.track(stepEvent);
                }

                AnalyticsTracker screenTracker = this.navigator;
                if (screenTracker != null) {
                    User currentUser = this.user;
                    SessionConfig sessionConfig = this.sessionProvider;
                    Geolocation geolocation = entitlementManager.getGeolocation();
                    // The screen name is the payment type followed by "Fragment", so a type "X" is
                    // logged as "XFragment".
                    LegacyAnalyticsEvent screenEvent = new LegacyAnalyticsEvent(SubscriptionStep.S3.getS(), paymentMethod.getPaymentType() + "Fragment", "", "", currentUser != null ? currentUser.getState() : null, sessionConfig != null ? sessionConfig.getSessionInfo() : null, this.user, geolocation != null ? geolocation.getCountry() : null);
                    screenTracker.track(screenEvent);
                }
            }

            // In main-brand mode, an "Active" subscription plus a method whose configuration is
            // not managed calls for confirmation. The dialog shows the next billing date, and the
            // view is called only from the confirm callback; without a next billing date or
            // messages, the method is forwarded at once.
            if (isFenvaTixBrand()) {
                Subscription currentSubscription = this.subscription;
                if (Intrinsics.areEqual(currentSubscription != null ? currentSubscription.getState() : null, "Active") && !paymentMethod.getConfiguration().getManaged()) {
                    Subscription activeSubscription = this.subscription;
                    if (activeSubscription != null) {
                        String nextBillingDate = activeSubscription.getNextBillingDate();
                        if (nextBillingDate != null) {
                            MessagesContract messages = getMessages();
                            if (messages != null) {
                                // switching away from a managed method is confirmed before continuing
                                MessagesContract.DisplayDefaults.displayConfirm(messages, messages.getString(R.string.payments),
                                        messages.formatString(R.string.change_to_managed_payment_method, nextBillingDate),
                                        dialogView -> {
                                            SubscriptionPaymentContract contract = getView();
                                            if (contract != null) {
                                                contract.onSubscriptionPayment(this.paymentSubscription, paymentMethod);
                                            }
                                        }, null, 0, 0, 0, null, 248, null);
                                // Returning here means this path reaches the view only if the user
                                // confirms the dialog.
                                return;
                            }
                        }
                    }
                    SubscriptionPaymentContract contract = getView();
                    if (contract != null) {
                        contract.onSubscriptionPayment(this.paymentSubscription, paymentMethod);
                    }
                    return;
                }
            }
            SubscriptionPaymentContract contract = getView();
            if (contract != null) {
                contract.onSubscriptionPayment(this.paymentSubscription, paymentMethod);
            }
        }
    }

    /**
     * Reports billingRepository.isSubscribed for the geolocated country, and false when the
     * entitlement manager or its geolocation is missing.
     */
    @Override
    public boolean isProcessing() {
        EntitlementManager entitlementManager = this.geolocationProvider;
        if (entitlementManager != null) {
            Geolocation geolocation = entitlementManager.getGeolocation();
            if (geolocation != null) {
                PaymentService paymentService = this.billingRepository;
                Boolean subscribed;
                if (paymentService != null) {
                    subscribed = paymentService.isSubscribed(geolocation.getCountry());
                } else {
                    subscribed = null;
                }
                // If a geolocation exists but billingRepository is null, checkNotNull throws
                // instead of returning false.
                Intrinsics.checkNotNull(subscribed);
                return subscribed;
            }
        }
        return false;
    }

    /**
     * Runs the same account-then-catalogue chain as showPaymentMethods. It also records
     * hasGoogleWallet from the account's payment methods and loads with the code "all" instead of
     * the device country, so it does not depend on geolocation.
     */
    @Override
    public void onClose() {
        BaseView viewStatic = getView();
        if (viewStatic != null) {
            viewStatic.showLoading();
        }
        PaymentService paymentService = this.billingRepository;
        if (paymentService != null) {
            paymentService.loadBillingAccountCallback(false, false, new PaymentService.ResultCallback<BillingAccount>() {
                @Override
                public void onSuccess(BillingAccount billingAccount) {
                    PaymentMethodsPresenter outerThis = PaymentMethodsPresenter.this;
                    Subscription innerSubscription = null;
                    // Computed before the subscription is stored; a null account gives false.
                    outerThis.setHasGoogleWallet(outerThis.containsGoogleWallet(billingAccount != null ? billingAccount.getPaymentMethods() : null));
                    if (billingAccount != null) {
                        List<Subscription> subscriptions = billingAccount.getSubscriptions();
                        if (subscriptions != null) {
                            innerSubscription = CollectionsKt.lastOrNull(subscriptions);
                        }
                    }
                    outerThis.setSubscription(innerSubscription);
                    outerThis.loadAllSubscriptions(outerThis.getSubscription());
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    // Same PARSING rule as showPaymentMethods: parse failures go on to the "all"
                    // catalogue with the subscription already stored.
                    if ((fenvaTixError != null ? fenvaTixError.getErrorType() : null) != ErrorCategory.PARSING) {
                        BaseView viewInner = PaymentMethodsPresenter.this.getView();
                        if (viewInner != null) {
                            viewInner.hideLoading();
                        }
                        BasePresenter2.showErrorMessage(PaymentMethodsPresenter.this, fenvaTixError, null, false, 0, 14, null);
                    } else {
                        PaymentMethodsPresenter presenter = PaymentMethodsPresenter.this;
                        presenter.loadAllSubscriptions(presenter.getSubscription());
                    }
                }
            });
        }
    }

    /**
     * Sets every item's enabled flag to isSelected. loadSubscriptionsForCountryCode passes
     * allPromoted, so the items are enabled only when all counted plans are promoted.
     */
    public final void setAllPaymentMethodsSelected(ArrayList<PaymentMethodPresenter> paymentMethods, boolean isSelected) {
        for (PaymentMethodPresenter item : paymentMethods) {
            item.setEnabled(isSelected);
        }
    }

    /**
     * Returns true only when at least one plan is counted and every counted plan has a promotion;
     * the first counted plan without one returns false at once. Methods with null or empty plans,
     * GoogleWalletMethodV10 and VoucherMethodV10 are not examined. An empty list gives false. A
     * credit card with a promoted monthly plan and an unpromoted yearly plan gives true, because
     * the yearly plan is skipped.
     */
    public final boolean hasPromotionOnAllPlans(List<? extends PaymentMethodV10> paymentMethodList) {
        boolean hasPromotionPlan = false;
        for (PaymentMethodV10 method : paymentMethodList) {
            Collection paymentPlans = method.getPaymentPlans();
            if (paymentPlans != null && !paymentPlans.isEmpty() && !(method instanceof GoogleWalletMethodV10)
                    && !(method instanceof VoucherMethodV10)) {
                for (PaymentPlan plan : method.getPaymentPlans()) {
                    // only monthly plans count for credit cards
                    if (method instanceof CreditCardMethodV10 && !plan.isMonthly()) {
                        continue;
                    }
                    // Outside main-brand mode a promotion must last more than one day: a promotion
                    // of exactly 1 day fails this check, and the method returns false.
                    if (plan.isPromotionExist() && (isFenvaTixBrand() || plan.getPromotionDurationInDays() > 1)) {
                        hasPromotionPlan = true;
                        continue;
                    }
                    return false;
                }
            }
        }
        return hasPromotionPlan;
    }

    /**
     * Resolves the country from the entitlement manager's geolocation. With no geolocation it
     * hides loading and shows R.string.geolocation_unavailable_error; with no entitlement manager
     * it does nothing.
     */
    public final void loadSubscriptionsForCountry(Subscription subscription) {
        EntitlementManager entitlementManager = this.geolocationProvider;
        if (entitlementManager != null) {
            Geolocation geolocation = entitlementManager.getGeolocation();
            if (geolocation != null) {
                loadSubscriptionsForCountryCode(subscription, geolocation.getCountry());
            } else {
                BaseView baseView = getView();
                if (baseView != null) {
                    baseView.hideLoading();
                }
                BasePresenter2.showErrorMessage(this, R.string.geolocation_unavailable_error, null, false, 0, 14, null);
            }
        }
    }

    /**
     * In-app purchases are removed before mobile operators are filtered, and filterMobileOperators
     * always builds a new list, so the result is never the caller's list object.
     */
    public final List<PaymentMethodV10> filterPaymentMethods(List<? extends PaymentMethodV10> paymentList) {
        return filterMobileOperators(removeInAppPurchases(paymentList));
    }

    /**
     * Copies operator, display name and payment type into a MobileOperatorMethod.
     * reactivationEnabled is set from managedDeactivation only when a configuration exists;
     * otherwise it keeps its default.
     */
    public final MobileOperatorMethod toMobileOperatorMethod(MobileOperatorMethodV10 operator10) {
        MobileOperatorMethod operator = new MobileOperatorMethod();
        operator.setName(operator10.getOperator());
        operator.setDisplayName(operator10.getDisplayName());
        operator.setPaymentType(operator10.getPaymentType());
        if (operator10.getConfiguration() != null) {
            operator.setReactivationEnabled(operator10.getConfiguration().getManagedDeactivation());
        }
        return operator;
    }

    /**
     * Builds one presenter per method through a PaymentMethodFactory, keeping input order and
     * dropping those the factory returns as UnknownPaymentMethod; a null from the factory makes
     * checkNotNull throw.
     */
    public final ArrayList<PaymentMethodPresenter> toPaymentMethodItems(List<? extends PaymentMethodV10> paymentMethods) {
        ArrayList<PaymentMethodPresenter> items = new ArrayList<>();

        for (PaymentMethodV10 pm : paymentMethods) {
            PaymentMethodPresenter item = new PaymentMethodFactory().createPaymentMethod(pm);
            if (item instanceof UnknownPaymentMethod) {
                continue;
            }
            Intrinsics.checkNotNull(item);
            items.add(item);
        }
        return items;
    }

    /**
     * Returns billingRepository.isPurchased for the geolocated country, and false without an
     * entitlement manager or geolocation. As in isProcessing, a missing billingRepository with a
     * known geolocation makes checkNotNull throw.
     */
    @Override
    public boolean hasPaymentMethods() {
        EntitlementManager entitlementManager = this.geolocationProvider;
        if (entitlementManager != null) {
            Geolocation geolocation = entitlementManager.getGeolocation();
            if (geolocation != null) {
                PaymentService paymentService = this.billingRepository;
                Boolean purchased;
                if (paymentService != null) {
                    purchased = paymentService.isPurchased(geolocation.getCountry());
                } else {
                    purchased = null;
                }
                Intrinsics.checkNotNull(purchased);
                return purchased;
            }
        }
        return false;
    }

    /**
     * Acts only when the user has no active subscription with the selected name, and the selected
     * configuration enables promotion and names a non-blank subscriptionWith. It then shows a
     * toast of the joined names of those bundled subscriptions when that text is not blank. It
     * also shows a dialog built with R.string.get_free_sub_with_sub when that text is not null.
     */
    public final void showSubscriptionPromotion(Subscription subscription, PaymentSubscriptionV10 selectedSubscription, List<? extends PaymentSubscriptionV10> subscriptions) {
        String name = selectedSubscription.getName();
        if (!SubscriptionUtilsKt.hasActiveSubscription(name, this.user)) {
            PaymentSubscriptionV10.Configuration configuration = selectedSubscription.getConfiguration();
            if (configuration != null && configuration.isPromotionEnabled()) {
                PaymentSubscriptionV10.Configuration withConfiguration = selectedSubscription.getConfiguration();
                String subscriptionWith = withConfiguration != null ? withConfiguration.getSubscriptionWith() : null;
                if (subscriptionWith != null && !StringsKt.isBlank(subscriptionWith)) {
                    MessagesContract messages = getMessages();
                    PaymentSubscriptionV10.Configuration joinConfiguration = selectedSubscription.getConfiguration();
                    String joinedNames = SubscriptionLabels.buildDisplayNamesDefault(messages, joinConfiguration != null ? joinConfiguration.getSubscriptionWith() : null, subscriptions, this.user,
                            R.string.entity_joiner_mid, R.string.entity_joiner_last, false, 64, null);
                    if (joinedNames != null && !StringsKt.isBlank(joinedNames)) {
                        SubscriptionPaymentContract contract = getView();
                        if (contract != null) {
                            contract.showToast(joinedNames);
                        }
                    }

                    String freeSubscriptionText = SubscriptionLabels.buildSubscriptionNameDefault(getMessages(), selectedSubscription, subscriptions, this.user,
                            R.string.entity_joiner_mid_2, R.string.entity_joiner_mid_2, R.string.get_free_sub_with_sub, null, 128, null);
                    if (freeSubscriptionText != null) {
                        SubscriptionPaymentContract contract = getView();
                        if (contract != null) {
                            contract.showDialog(freeSubscriptionText);
                        }
                    }
                }
            }
        }
    }

    /**
     * True as soon as any element is a GoogleWalletMethod; a null or empty list gives false.
     */
    public final boolean containsGoogleWallet(List<? extends PaymentMethod> paymentMethodList) {
        PaymentMethod googleWallet = null;
        if (paymentMethodList != null) {
            for (PaymentMethod method : paymentMethodList) {
                if (method instanceof GoogleWalletMethod) {
                    googleWallet = method;
                    break;
                }
            }
        }
        return googleWallet != null;
    }

    /**
     * Returns the list unchanged when configProvider is null or reports both isWidevineSupported
     * and isDrmInitialized. If either check is false, every InAppPurchaseMethodV10 is removed and
     * the rest kept in order. An empty list is returned as it is.
     */
    public final List<PaymentMethodV10> removeInAppPurchases(List<? extends PaymentMethodV10> paymentList) {
        DrmManager drmManager = this.configProvider;
        if (drmManager == null || drmManager.isWidevineSupported()) {
            DrmManager drmManagerLocal = this.configProvider;
            if (drmManagerLocal == null || drmManagerLocal.isDrmInitialized()) {
                return (List<PaymentMethodV10>) paymentList;
            }
        }
        if (!paymentList.isEmpty()) {
            List<PaymentMethodV10> filtered = new ArrayList<>();
            int index = 0;
            for (PaymentMethodV10 element : paymentList) {
                int nextIndex = index + 1;
                // The index only guards against counting past Integer.MAX_VALUE: after wrapping it
                // turns negative, and throwIndexOverflow throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                if (!(element instanceof InAppPurchaseMethodV10)) {
                    filtered.add(element);
                }
                index = nextIndex;
            }
            return filtered;
        }
        return (List<PaymentMethodV10>) paymentList;
    }

    /**
     * The first CreditCardMethodV10 decides the rule. If its configuration's getMopcta() is
     * exactly Boolean.FALSE, every MobileOperatorMethodV10 is dropped. With TRUE, null or no
     * credit card, only operators whose legacy form reports isUnavailable are dropped. Other
     * methods are always kept in order; for example, with mopcta false, [card, operator, voucher]
     * becomes [card, voucher].
     */
    public final List<PaymentMethodV10> filterMobileOperators(List<? extends PaymentMethodV10> paymentList) {
        PaymentMethodV10 creditCard = null;
        for (PaymentMethodV10 method : paymentList) {
            if (method instanceof CreditCardMethodV10) {
                creditCard = method;
                break;
            }
        }
        Configuration configuration;
        boolean mobileOperatorsDisabled;
        if (creditCard != null && (configuration = creditCard.getConfiguration()) != null) {
            mobileOperatorsDisabled = Intrinsics.areEqual(configuration.getMopcta(), Boolean.FALSE);
        } else {
            mobileOperatorsDisabled = false;
        }

        // mobile operators are dropped entirely when the credit card disables them, otherwise only the unavailable ones
        List<PaymentMethodV10> filtered = new ArrayList<>();
        for (PaymentMethodV10 pm : paymentList) {
            boolean keep = true;
            // Each operator is converted through toMobileOperatorMethod and a fresh
            // MobileOperatorFactory's createLegacyMethod only to ask isUnavailable.
            if (mobileOperatorsDisabled ? pm instanceof MobileOperatorMethodV10
                    : pm instanceof MobileOperatorMethodV10 && new MobileOperatorFactory().createLegacyMethod(toMobileOperatorMethod((MobileOperatorMethodV10) pm)).isUnavailable()) {
                keep = false;
            }
            if (keep) {
                filtered.add(pm);
            }
        }
        return filtered;
    }

    public final void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public final void setHasGoogleWallet(boolean hasGoogleWallet) {
        this.hasGoogleWallet = hasGoogleWallet;
    }

    @Override
    public void setView(SubscriptionPaymentContract view) {
        this.view = view;
    }

    /**
     * Forwards straight to the view, without the wallet check, analytics and confirmation dialog
     * of onPaymentMethodAdded.
     */
    @Override
    public void onPaymentMethodSelected(PaymentMethodV10 paymentMethod) {
        SubscriptionPaymentContract contract = getView();
        if (contract != null) {
            contract.onSubscriptionPayment(this.paymentSubscription, paymentMethod);
        }
    }

    /**
     * Uses the code "all" in place of a geolocated country, so no geolocation is needed.
     */
    public final void loadAllSubscriptions(Subscription subscription) {
        loadSubscriptionsForCountryCode(subscription, "all");
    }

    /**
     * Fetches the catalogue for geo with the first flag true and, on success, works only on the
     * entry whose name equals subName. A missing list, no match, or a match with no payment
     * methods all end in hideLoading plus an error built from empty message strings. A fetch
     * failure hides loading and shows the returned error. On a usable match it filters the
     * methods, decides the trial state, shows items and banners, then the promotion hints.
     */
    public final void loadSubscriptionsForCountryCode(Subscription subscription, String geo) {
        PaymentService paymentService = this.billingRepository;
        if (paymentService != null) {
            paymentService.fetchPaymentSubscriptionAsync(true, geo, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
                @Override
                public void onSuccess(PaymentSubscriptionResponse subs) {
                    PaymentMethodsPresenter presenter = PaymentMethodsPresenter.this;
                    List<PaymentSubscriptionV10> subscriptions = subs.getSubscriptions();
                    boolean handled = false;
                    if (subscriptions != null) {
                        PaymentSubscriptionV10 selected = null;
                        for (PaymentSubscriptionV10 candidate : subscriptions) {
                            if (Intrinsics.areEqual(candidate.getName(), presenter.subName)) {
                                selected = candidate;
                                break;
                            }
                        }
                        if (selected != null) {
                            // Stored before anything is shown, so later onPaymentMethodAdded and
                            // onPaymentMethodSelected calls pass this entry even when it has no
                            // methods.
                            presenter.paymentSubscription = selected;
                            List<PaymentMethodV10> paymentMethods = selected.getPaymentMethods();
                            if (!paymentMethods.isEmpty()) {
                                List<PaymentMethodV10> filteredMethods = presenter.filterPaymentMethods(paymentMethods);
                                boolean allPromoted = presenter.hasPromotionOnAllPlans(filteredMethods);
                                // The trial disclaimer alert appears only when every counted plan
                                // is promoted.
                                if (allPromoted) {
                                    MessagesContract messages = presenter.getMessages();
                                    if (messages != null) {
                                        SubscriptionPaymentContract contract = presenter.getView();
                                        if (contract != null) {
                                            contract.showAlert(messages.getString(R.string.trial_disclaimer));
                                        }
                                    }
                                }
                                // the last add-on subscription's payment methods are shown
                                List<PaymentMethodV10> addonMethods = CollectionsKt.emptyList();
                                List<PaymentSubscriptionV10> addonSubscriptionList = subs.getAddonSubscriptionList();
                                if (addonSubscriptionList != null) {
                                    // A null or empty add-on list leaves an empty list, and add-on
                                    // methods bypass filterPaymentMethods.
                                    for (PaymentSubscriptionV10 addonSubscription : addonSubscriptionList) {
                                        addonMethods = addonSubscription.getPaymentMethods();
                                    }
                                }

                                BaseView baseView = presenter.getView();
                                if (baseView != null) {
                                    baseView.hideLoading();
                                }

                                ArrayList<PaymentMethodPresenter> addonItems = presenter.toPaymentMethodItems(addonMethods);
                                ArrayList<PaymentMethodPresenter> items = presenter.toPaymentMethodItems(filteredMethods);
                                // Enables or disables every filtered item according to allPromoted
                                // before the view receives them.
                                presenter.setAllPaymentMethodsSelected(items, allPromoted);
                                SubscriptionPaymentContract contract = presenter.getView();
                                if (contract != null) {
                                    contract.showSubscriptionMethods(items, addonItems);
                                }
                                PaymentSubscriptionV10 current = presenter.paymentSubscription;
                                String displayName = current != null ? current.getDisplayNameIfArabicIsMixed() : null;
                                if (displayName == null) {
                                    displayName = "";
                                }
                                // allPromoted is passed as the trial flag, and the display name
                                // falls back to an empty string when the entry gives none.
                                presenter.updateBannerTexts(subscription, allPromoted, displayName);
                                // This loop walks the unfiltered methods, so a method removed by
                                // filterPaymentMethods can still trigger the view's promotion
                                // hint. The hint fires once per method that has a discount price
                                // code or promotion enabled.
                                for (PaymentMethodV10 method : selected.getPaymentMethods()) {
                                    Configuration configuration = method.getConfiguration();
                                    if ((configuration != null ? configuration.getDiscountPriceCodeSA() : null) == null) {
                                        Configuration promotionConfiguration = method.getConfiguration();
                                        if (!(promotionConfiguration != null && promotionConfiguration.getPromotionEnabled())) {
                                            continue;
                                        }
                                    }
                                    SubscriptionPaymentContract promotionView = presenter.getView();
                                    if (promotionView != null) {
                                        promotionView.showSubscriptionPromotion();
                                    }
                                }
                                presenter.showSubscriptionPromotion(subscription, selected, subs.getSubscriptions());
                            } else {
                                BaseView baseView = presenter.getView();
                                if (baseView != null) {
                                    baseView.hideLoading();
                                }
                                BasePresenter2.showErrorMessage(presenter, new FenvaTixError(ErrorFactory.fromMessage("", "")), null, true, 0, 10, null);
                            }
                            // Set for a match with or without methods, so only a missing list or a
                            // missing name reaches the error below.
                            handled = true;
                        }
                    }

                    if (!handled) {
                        BaseView baseView = presenter.getView();
                        if (baseView != null) {
                            baseView.hideLoading();
                        }
                        BasePresenter2.showErrorMessage(presenter, new FenvaTixError(ErrorFactory.fromMessage("", "")), null, true, 0, 10, null);
                    }
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    BaseView baseView = PaymentMethodsPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    BasePresenter2.showErrorMessage(PaymentMethodsPresenter.this, fenvaTixError, null, true, 0, 10, null);
                }
            });
        }
    }

    public final Subscription getSubscription() {
        return this.subscription;
    }

    public SubscriptionPaymentContract getView() {
        return this.view;
    }

    /**
     * Exact, case-sensitive comparison; a null subName is never main-brand mode.
     */
    public final boolean isFenvaTixBrand() {
        return Intrinsics.areEqual(this.subName, "fenvatix");
    }
}
