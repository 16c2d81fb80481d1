/*
 * Redeems voucher codes and loads billing data for the voucher screen. reload fetches payment
 * methods, then addon subscriptions and plans. Paired requested/loaded flags keep each of the
 * first two fetches in flight at most once and skip it after a success. redeemVoucher builds a
 * billing account that carries the code and sends it to the payment service. On success it
 * refetches the user and passes the returned account to applyVoucherDiscount, which turns it into
 * subscription names and discount duration for resultView. Fetched methods, addons and users are
 * not kept here; callbacks only update flags or the view.
 */
package app.voucher;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.dialogs.MessagesContract;
import app.manager.UserApi;
import app.payment.BillingView;
import app.payment.PaymentsPresenter;
import account.service.PaymentService;
import app.analytics.AnalyticsTracker;
import entitlement.EntitlementManager;
import payment.AddonsViewModel;
import events.MessageEvent;
import kotlin.collections.CollectionsKt;
import mvp.BasePresenter2;
import mvp.BaseView;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.PaymentMethodResponse;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.DiscountDuration;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;
import com.fenvatix.sdk.model.peg.billing.VoucherMethod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VoucherPresenterImpl extends PaymentsPresenter implements VoucherPresenter {

    public final EntitlementManager geoSource;
    public PaymentService paymentInteractor;
    public final UserApi addonInteractor;
    public VoucherResultView resultView;
    /**
     * Each requested flag marks a fetch in flight and blocks repeat calls until its callback
     * clears it. Each loaded flag is set on success and never cleared here, so after one success
     * that fetch is skipped for good.
     */
    public boolean addonsLoaded;
    public boolean paymentLoaded;
    public boolean addonsRequested;
    public boolean paymentRequested;
    public final AnalyticsTracker dialogHost;
    /**
     * When true, the discount is shown through showSubActivation rather than directly.
     */
    public boolean showProgress;

    public VoucherPresenterImpl(MessagesContract messages, User user, PaymentService paymentInteractor, EntitlementManager geoSource,
            UserApi addonInteractor, AnalyticsTracker dialogHost, VoucherResultView resultView, boolean showProgress,
            AnalyticsTracker analyticsTracker, AddonsViewModel addonsViewModel) {
        // analyticsTracker goes to the parent, but dialogHost is kept only in this class.
        super(messages, user, paymentInteractor, geoSource, addonInteractor, resultView, analyticsTracker, addonsViewModel, null);
        this.paymentInteractor = paymentInteractor;
        this.geoSource = geoSource;
        this.addonInteractor = addonInteractor;
        this.dialogHost = dialogHost;
        this.resultView = resultView;
        this.showProgress = showProgress;
    }

    /**
     * Default-argument bridge: bit 0x80 of i sets showProgress to false, 0x100 sets
     * analyticsTracker to null and 0x200 sets addonsViewModel to null. For example, i = 0x180
     * keeps only the given addonsViewModel.
     */
    public /* synthetic */ VoucherPresenterImpl(
            MessagesContract messages,
            User user,
            PaymentService paymentInteractor,
            EntitlementManager geoSource,
            UserApi addonInteractor,
            AnalyticsTracker dialogHost,
            VoucherResultView resultView,
            boolean showProgress,
            AnalyticsTracker analyticsTracker,
            AddonsViewModel addonsViewModel,
            int i,
            DefaultConstructorMarker marker
    ) {
        this(messages, user, paymentInteractor, geoSource, addonInteractor, dialogHost, resultView,
                (i & 0x80) != 0 ? false : showProgress,
                (i & 0x100) != 0 ? null : analyticsTracker,
                (i & 0x200) != 0 ? null : addonsViewModel);
    }

    public final void requestAddons() {
        // This early return also skips loadPlans.
        if (addonsRequested || addonsLoaded) {
            return;
        }
        // Set before the asynchronous call, so a second call that arrives before the callback is
        // ignored.
        addonsRequested = true;
        UserApi addonInteractor = this.addonInteractor;
        if (addonInteractor != null) {
            addonInteractor.getAddonSubscriptions(new UserApi.Callback<ArrayList<AddonSubscription>>() {
                @Override
                public void onSuccess(ArrayList<AddonSubscription> addonsList) {
                    addonsLoaded = true;
                    addonsRequested = false;
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    // Clearing only the in-flight flag lets the next call retry.
                    addonsRequested = false;
                }
            });
        }
        // Runs whether or not addonInteractor exists, and without waiting for the addon callback.
        loadPlans();
    }

    /**
     * Payment methods are requested first, but both requests are asynchronous, so their callbacks
     * may finish in any order.
     */
    public final void loadBillingData() {
        requestPaymentMethods();
        requestAddons();
    }

    public final void requestPaymentMethods() {
        if (paymentRequested || paymentLoaded) {
            return;
        }
        paymentRequested = true;
        PaymentService paymentInteractor = this.paymentInteractor;
        if (paymentInteractor != null) {
            EntitlementManager geoSource = this.geoSource;
            // Stays null when there is no geo source or no geolocation, and the request is still
            // sent with a null country.
            String country = null;
            if (geoSource != null) {
                Geolocation geolocation = geoSource.getGeolocation();
                if (geolocation != null) {
                    country = geolocation.getCountry();
                }
            }
            paymentInteractor.fetchPaymentMethodInfoAsync(country, new PaymentService.ResultCallback<PaymentMethodResponse>() {
                @Override
                public void onSuccess(PaymentMethodResponse paymentMethods) {
                    paymentLoaded = true;
                    paymentRequested = false;
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    paymentRequested = false;
                }
            });
        }
    }

    /**
     * Refetches the user, then shows the discount from the given account whether the fetch
     * succeeded or failed; the fetched user is not used. Without addonInteractor, nothing runs.
     */
    public final void refreshUser(final BillingAccount billingAccount) {
        UserApi addonInteractor = this.addonInteractor;
        if (addonInteractor != null) {
            addonInteractor.getUser(new UserApi.Callback<User>() {
                @Override
                public void onSuccess(User user) {
                    BaseView view = (BillingView) getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    applyVoucherDiscount(billingAccount);
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    BaseView view = (BillingView) getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    applyVoucherDiscount(billingAccount);
                }
            });
        }
    }

    /**
     * Collects the names of the discounted subscriptions and shows the discount,
     * through the subscription activation step when showProgress is set.
     */
    public final void applyVoucherDiscount(BillingAccount billingAccount) {
        List names;
        // ObjectRef holds the name list so the anonymous Runnable below can read it.
        final ObjectRef<List<String>> subscriptionsRef = new ObjectRef<>();
        // A null account or a null subscription list gives null names rather than an empty list.
        Iterable subscriptions = billingAccount != null ? billingAccount.getSubscriptions() : null;
        if (subscriptions != null) {
            ArrayList namedSubscriptions = new ArrayList();
            // Subscriptions with a null name are dropped. For example, names "A", null, "B" yield
            // [A, B] in the same order.
            for (Object subscription : subscriptions) {
                if (((Subscription) subscription).getName() != null) {
                    namedSubscriptions.add(subscription);
                }
            }
            // Presized to the filtered count.
            ArrayList subscriptionNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(namedSubscriptions, 10));
            Iterator iterator = namedSubscriptions.iterator();
            while (iterator.hasNext()) {
                subscriptionNames.add(((Subscription) iterator.next()).getName());
            }
            names = subscriptionNames;
        } else {
            names = null;
        }
        subscriptionsRef.element = names;
        Runnable runnable = (Runnable) new Runnable() {
            @Override
            public final void run() {
                VoucherResultView view = resultView;
                if (view != null) {
                    List subscriptionNames = (List) subscriptionsRef.element;
                    // Each value falls back when its source is missing: 0 months with no account,
                    // duration 0 when the DiscountDuration or its value is null, and a null
                    // measure.
                    int discountMonths = billingAccount != null ? billingAccount.getDiscountMonthDuration() : 0;
                    int duration = 0;
                    if (billingAccount != null) {
                        DiscountDuration discountDuration = billingAccount.getDiscountDuration();
                        if (discountDuration != null) {
                            Integer durationValue = discountDuration.getDuration();
                            if (durationValue != null) {
                                duration = durationValue;
                            }
                        }
                    }
                    String durationMeasure = null;
                    if (billingAccount != null) {
                        DiscountDuration measuredDuration = billingAccount.getDiscountDuration();
                        if (measuredDuration != null) {
                            durationMeasure = measuredDuration.getDurationMeasure();
                        }
                    }
                    view.showDiscount(subscriptionNames, discountMonths, duration, durationMeasure);
                }
            }
        };
        // With showProgress, the runnable and names go to showSubActivation instead of running
        // here, so when the discount appears depends on that parent method.
        if (this.showProgress) {
            showSubActivation("fenvatix", null, runnable, (List) subscriptionsRef.element);
        } else {
            runnable.run();
        }
    }

    /**
     * Shows loading and sends a billing account holding the voucher to the payment service.
     * On success the user is refreshed; on failure a generic error message is shown.
     */
    @Override
    public void redeemVoucher(String voucherCode) {
        BaseView view = (BillingView) getView();
        if (view != null) {
            view.showLoading();
        }
        // The code travels as the discount of a single subscription in the request.
        final BillingAccount updatedBillingAccount = createVoucherAccount(voucherCode);
        PaymentService paymentInteractor = this.paymentInteractor;
        if (paymentInteractor != null) {
            paymentInteractor.updateBillingAccount(updatedBillingAccount, new PaymentService.ResultCallback<BillingAccount>() {
                @Override
                public void onSuccess(BillingAccount billingAccount) {
                    BaseView resultLoadingView = (BillingView) VoucherPresenterImpl.this.getView();
                    if (resultLoadingView != null) {
                        resultLoadingView.hideLoading();
                    }
                    // The returned account, not the one built above, supplies the discounted
                    // subscriptions. refreshUser hides loading again after the user fetch.
                    refreshUser(billingAccount);
                }

                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    BaseView resultLoadingView = (BillingView) getView();
                    if (resultLoadingView != null) {
                        resultLoadingView.hideLoading();
                    }
                    // The literal 6 is a default-argument mask: bits 2 and 4 give the second and
                    // third event arguments their defaults, so the nulls passed there are
                    // placeholders.
                    if (getDialogHost() != null) {
                        getDialogHost().sendEvent(new MessageEvent(MessageEvent.Name.ErrorMessageGeneric, null, null, MessageEvent.Type.Error, 6, null));
                    }
                    refreshUserSettings();
                    // Mask 14 sets bits 2, 4 and 8, so the three arguments after the error take
                    // their defaults. The null, false and 0 passed here are placeholders.
                    BasePresenter2.handleError$default(VoucherPresenterImpl.this, fenvaTixError, null, false, 0, 14, null);
                }
            });
        }
    }

    /**
     * Builds a request-only account with one VoucherMethod payment method and one subscription of
     * type "SVOD" whose discount field holds the code; nothing else is set. A null code is passed
     * through unchanged.
     */
    public final BillingAccount createVoucherAccount(String voucherCode) {
        BillingAccount billingAccount = new BillingAccount();
        List<PaymentMethod> methods = new ArrayList<>();
        methods.add(new VoucherMethod());
        billingAccount.setPaymentMethods(methods);
        List<Subscription> subscriptions = new ArrayList<>();
        Subscription voucherSubscription = new Subscription();
        voucherSubscription.setDiscount(voucherCode);
        voucherSubscription.setType("SVOD");
        subscriptions.add(voucherSubscription);
        billingAccount.setSubscriptions(subscriptions);
        return billingAccount;
    }

    public final AnalyticsTracker getDialogHost() {
        return this.dialogHost;
    }

    @Override
    public void reload() {
        // Both loads skip themselves when already in flight or loaded, so repeated reloads do not
        // stack payment or addon requests.
        loadBillingData();
    }

    /**
     * Fetches plans using the same country lookup as requestPaymentMethods. The call passes no
     * callback, so nothing here consumes the result, and it has no in-flight guard of its own.
     */
    public final void loadPlans() {
        PaymentService paymentService = this.paymentInteractor;
        if (paymentService != null) {
            EntitlementManager geoSource = this.geoSource;
            String country = null;
            if (geoSource != null) {
                Geolocation geolocation = geoSource.getGeolocation();
                if (geolocation != null) {
                    country = geolocation.getCountry();
                }
            }
            paymentService.fetchPaymentSubscriptionAsync(false, country, null);
        }
    }
}
