package app.deactivation;

import app.dialogs.MessagesContract;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import account.service.PaymentService;

import app.manager.UserApi;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import app.base.BaseView;
import app.base.BasePresenter2;

/**
 * Loads billing data for deactivation and runs plan or addon changes. It then refreshes the user
 * and either closes the screen or opens subscription details.
 */
public final class DeactivationPresenter extends BasePresenter2<DeactivationView>
        implements DeactivationPresenterContract {
    public final UserApi repository;
    public final PaymentService subscriptionRepository;
    public final User user;
    /**
     * attachView replaces this view. Callbacks read it through getView when they fire, so a result
     * reaches the view attached at that moment, and is dropped when the view is null.
     */
    public DeactivationView view;
    /**
     * The same pattern is used to parse both the free trial end date and the next billing date.
     */
    public final String dateFormatPattern = "yyyy-MM-dd";

    public DeactivationPresenter(UserApi userApi,
                                 PaymentService paymentService,
                                 User user,
                                 MessagesContract messages,
                                 DeactivationView deactivationView) {
        super(deactivationView, messages, null, 4, null);
        this.repository = userApi;
        this.subscriptionRepository = paymentService;
        this.user = user;
        this.view = deactivationView;
    }

    public DeactivationView getView() {
        return this.view;
    }

    @Override
    public void attachView(DeactivationView deactivationView) {
        this.view = deactivationView;
    }

    @Override // DeactivationPresenterContract
    public void loadBillingInfo() {
        DeactivationView view = getView();
        if (view != null) {
            view.showLoading();
        }
        PaymentService paymentService = this.subscriptionRepository;
        if (paymentService != null) {
            paymentService.loadBillingAccountCallback(false, false, new PaymentService.ResultCallback<BillingAccount>() {
                @Override
                public void onFailure(FenvaTixError error) {
                    BaseView view = DeactivationPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onSuccess(BillingAccount account) {
                    Subscription subscription;
                    BaseView view = DeactivationPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    String id = null;
                    subscription = null;
                    List<Subscription> subscriptions = account != null ? account.getSubscriptions() : null;
                    if (subscriptions != null) {
                        subscription = CollectionsKt.lastOrNull(subscriptions);
                    }
                    // Index 0 is the days remaining, index 1 the next billing date, or "" when
                    // there is none. With no subscription and no active free trial the array is
                    // {"0", ""}.
                    String[] strArr = new String[2];
                    strArr[0] = String.valueOf(DeactivationPresenter.this.getDaysRemaining(subscription));
                    String nextBillingDate = subscription != null ? subscription.getNextBillingDate() : null;
                    if (nextBillingDate == null) {
                        nextBillingDate = "";
                    }
                    strArr[1] = nextBillingDate;
                    DeactivationView view2 = DeactivationPresenter.this.getView();
                    if (view2 != null) {
                        // This path always reports isManaged as false.
                        view2.showDeactivationInfo(DeactivationPresenter.this.hasReactivationEnabled(
                                account != null ? account.getPaymentMethods() : null), false, strArr,
                                subscription != null ? subscription.getId() : null,
                                subscription != null ? subscription.getType() : id);
                    }
                    DeactivationView view3 = DeactivationPresenter.this.getView();
                    if (view3 != null) {
                        view3.onDataLoaded();
                    }
                }
            });
        }
    }

    @Override // DeactivationPresenterContract
    public void loadAddonSubscription(String subscriptionType, String planId, String planGroup) {
        DeactivationView view = getView();
        if (view != null) {
            view.showLoading();
        }
        UserApi userApi = this.repository;
        if (userApi != null) {
            userApi.subscribeAddon(subscriptionType, planId, planGroup, new UserApi.Callback<AddonSubscription>() {
                @Override
                public void onSuccess(AddonSubscription addon) {
                    // Mask 1 nulls the subscription. Adding an addon closes the screen instead of
                    // opening details.
                    DeactivationPresenter.refreshUserAndNavigate$default(DeactivationPresenter.this, null, true, 1, null);
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    BaseView view2 = DeactivationPresenter.this.getView();
                    if (view2 != null) {
                        view2.hideLoading();
                    }
                    BasePresenter2.handleError$default(DeactivationPresenter.this, error, null, false, 0, 14, null);
                }
            });
        }
    }

    @Override // DeactivationPresenterContract
    public void loadSubscription(String subscriptionType, String plan, String isUpdatePayment) {
        DeactivationView view = getView();
        if (view != null) {
            view.showLoading();
        }
        PaymentService paymentService = this.subscriptionRepository;
        if (paymentService != null) {
            paymentService.changeSubscription(subscriptionType, plan, isUpdatePayment,
                    new PaymentService.ResultCallback<Subscription>() {
                        @Override
                        public void onSuccess(Subscription subscription) {
                            // Mask 2 keeps this subscription and forces closeScreen to false, so
                            // details open with it.
                            DeactivationPresenter.refreshUserAndNavigate$default(
                                    DeactivationPresenter.this, subscription, false, 2, null);
                        }

                        @Override
                        public void onFailure(FenvaTixError error) {
                            BaseView view2 = DeactivationPresenter.this.getView();
                            if (view2 != null) {
                                view2.hideLoading();
                            }
                            BasePresenter2.handleError$default(DeactivationPresenter.this, error, null, false, 0, 14, null);
                        }
                    });
        }
    }

    public final boolean hasReactivationEnabled(List<? extends PaymentMethod> paymentMethods) {
        PaymentMethod paymentMethod;
        // True only when CollectionsKt.firstOrNull yields a non-null payment method whose isReactivationEnabled is
        // set. A null list gives false.
        return (paymentMethods == null || (paymentMethod = CollectionsKt.firstOrNull(paymentMethods)) == null || !paymentMethod.isReactivationEnabled()) ? false : true;
    }

    public final int getDaysRemaining(Subscription entitlement) {
        Date endDate = resolveFreeTrialEndDate(entitlement);
        if (endDate == null) {
            return 0;
        }
        // The division is on long values, so the result is already whole days. A date 36 hours
        // ahead gives 129600000 / 86400000 = 1. Because abs is applied afterwards, a date 36 hours
        // past also gives 1.
        return (int) Math.floor(Math.abs((endDate.getTime() - new Date().getTime()) / 86400000));
    }

    // Uses the free trial end date while a free trial is active, else the next billing date.
    public final Date resolveFreeTrialEndDate(Subscription entitlement) {
        boolean hasFreeTrial = false;
        String freeTrialEndDate = null;
        if (this.user != null && this.user.getSettings() != null
                && this.user.getSettings().getFreeTrial() != null
                && this.user.getSettings().getFreeTrial().length() > 0) {
            hasFreeTrial = true;
        }
        // The free trial end date is used only when the free trial setting passes the StringsKt.equals check
        // against "true" and the end date is non-empty.
        if (hasFreeTrial && StringsKt.equals(this.user.getSettings().getFreeTrial(), "true", true)) {
            boolean hasFreeTrialEndDate = false;
            if (this.user.getSettings() != null && this.user.getSettings().getFreeTrialEndDate() != null
                    && this.user.getSettings().getFreeTrialEndDate().length() > 0) {
                hasFreeTrialEndDate = true;
            }
            if (hasFreeTrialEndDate) {
                freeTrialEndDate = this.user.getSettings().getFreeTrialEndDate();
            }
        }
        // Falls back to the subscription's next billing date when no usable trial end date was
        // found.
        if (freeTrialEndDate == null) {
            boolean hasNextBillingDate = false;
            if (entitlement != null && entitlement.getNextBillingDate() != null
                    && entitlement.getNextBillingDate().length() > 0) {
                hasNextBillingDate = true;
            }
            if (hasNextBillingDate && entitlement != null) {
                freeTrialEndDate = entitlement.getNextBillingDate();
            }
        }
        if (freeTrialEndDate == null) {
            return null;
        }
        // A parse failure is printed and returns null, which makes the days remaining 0.
        try {
            // The date is parsed as midnight in the device time zone. Text after a leading valid
            // date is ignored.
            return new SimpleDateFormat(this.dateFormatPattern, Locale.ENGLISH).parse(freeTrialEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A successful getUser and a failed one take the same path: hide loading, then close or open
     * details.
     */
    public final void refreshUserAndNavigate(final Subscription subscription,
                                             final boolean closeScreen) {
        UserApi userApi = this.repository;
        if (userApi != null) {
            userApi.getUser(new UserApi.Callback<User>() {
                @Override
                public void onSuccess(User item) {
                    BaseView view = DeactivationPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    // closeScreen takes precedence, and the subscription is then ignored.
                    if (closeScreen) {
                        DeactivationView view2 = DeactivationPresenter.this.getView();
                        if (view2 != null) {
                            view2.closeScreen();
                            return;
                        }
                        return;
                    }
                    DeactivationView view3 = DeactivationPresenter.this.getView();
                    if (view3 != null) {
                        view3.openSubscriptionDetails(subscription);
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    BaseView view = DeactivationPresenter.this.getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    if (closeScreen) {
                        DeactivationView view2 = DeactivationPresenter.this.getView();
                        if (view2 != null) {
                            view2.closeScreen();
                            return;
                        }
                        return;
                    }
                    DeactivationView view3 = DeactivationPresenter.this.getView();
                    if (view3 != null) {
                        view3.openSubscriptionDetails(subscription);
                    }
                }
            });
        }
    }

    /**
     * Bit 1 nulls the subscription and bit 2 forces closeScreen to false.
     */
    public static void refreshUserAndNavigate$default(DeactivationPresenter deactivationPresenter, Subscription subscription, boolean closeScreen, int i, Object obj) {
        if ((i & 1) != 0) {
            subscription = null;
        }
        if ((i & 2) != 0) {
            closeScreen = false;
        }
        deactivationPresenter.refreshUserAndNavigate(subscription, closeScreen);
    }
}
