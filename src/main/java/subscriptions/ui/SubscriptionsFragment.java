/*
 * Abstract fragment that lists the user's subscriptions and add-ons as rows in the layoutSubs
 * container. When its view is created it signals loading through the host's IntCallback, builds a
 * SubscriptionPresenterImpl as router and an AddonsValidationPresenter as presenter, and then asks
 * the router to load payment methods. Results come back through SubscriptionsView callbacks:
 * displaySubscriptions and hasActiveSubscriptions render rows, and setAddons stores add-ons and
 * forwards a one-shot focus argument. Views are found through an id cache that is cleared when the
 * view is destroyed. Subclasses decide onboarding mode, and being an
 * OnboardingSubscriptionsFragment changes a flag given to the router and every row.
 */
package subscriptions.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import addon.validation.AddonActivator;
import addon.validation.AddonBillingListener;
import addon.validation.AddonsValidationPresenter;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.base.OnUserActionListener;
import app.callback.IntCallback;
import app.config.ConfigProvider;
import app.dialogs.MessagesContract;
import entitlement.EntitlementManager;
import app.manager.UserApi;
import mvp.BasePresenter;
import app.resources2.SdkFacade;
import app.subscription.view.SubscriptionPaymentView;
import app.ui.ViewIds;
import app.payment.PaymentRouter;

import account.service.PaymentService;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.payments.subscriptions.OnboardingSubscriptionsFragment;
import com.lanlemex.starz.ui.features.webapp.DeepLinkWebActivity;
import com.lanlemex.starzconnect.mvp.AppCompatConnectActivity;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SubscriptionsFragment extends BaseFragment implements SubscriptionsView, AddonBillingListener, OnUserActionListener {

    /**
     * Set in onAttach only when the context implements IntCallback; otherwise it stays null and
     * showLoadingProgress does nothing.
     */
    public IntCallback callbacks;
    /**
     * Null until onViewCreated creates it, so every use checks for null first.
     */
    public SubscriptionsRouter router;
    /**
     * Add-on validator built in onViewCreated with this fragment as its listener, and handed to
     * each subscription row.
     */
    public AddonActivator presenter;
    /**
     * Last list passed to setAddons, given to every row bound afterwards; null until setAddons
     * runs.
     */
    public ArrayList<AddonSubscription> addons;

    /**
     * Maps view ids to views already found by findCachedView; cleared in onDestroyView so a new
     * view hierarchy never gets views from the old one.
     */
    public Map<Integer, View> viewCache9 = new LinkedHashMap<>();

    /**
     * Body of the delayed scroll posted by scrollToSubscription. The target is the child's y
     * within layoutSubs; a missing container or no child at that position gives 0, the top. For
     * example, position 2 whose row sits at y 480 smooth-scrolls to 480.
     */
    public static final void scrollToPosition(SubscriptionsFragment subscriptionsFragment, int position) {
        Intrinsics.checkNotNullParameter(subscriptionsFragment, "this$0");
        ScrollView scrollView = (ScrollView) subscriptionsFragment.findCachedView(ViewIds.rootView);
        LinearLayout linearLayout = (LinearLayout) subscriptionsFragment.findCachedView(ViewIds.layoutSubs);
        View childAt;
        int y;
        if (linearLayout != null && (childAt = linearLayout.getChildAt(position)) != null) {
            y = (int) childAt.getY();
        } else {
            y = 0;
        }
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, y);
        }
    }

    /**
     * Click handler for the terms label. It opens the portal terms URL, passing null as the URL
     * when the SDK facade or its config provider is missing.
     */
    public static final void openTermsLink(TextView textView, SubscriptionsFragment subscriptionsFragment, View view) {
        ConfigProvider configProvider;
        Intrinsics.checkNotNullParameter(textView, "$this_apply");
        Intrinsics.checkNotNullParameter(subscriptionsFragment, "this$0");

        DeepLinkWebActivity.Companion companion = DeepLinkWebActivity.companion;
        Context context = textView.getContext();
        SdkFacade sdkFacade = subscriptionsFragment.getSdkFacade();
        companion.openUrl(context, (sdkFacade == null || (configProvider = sdkFacade.getConfigProvider()) == null) ? null : configProvider.getPortalTermsUrl2(), false);

    }

    /**
     * Click handler for the privacy label, resolving the privacy-policy URL with the same null
     * fallback as the terms link.
     */
    public static final void openPrivacyLink(TextView textView, SubscriptionsFragment subscriptionsFragment, View view) {
        ConfigProvider configProvider;
        Intrinsics.checkNotNullParameter(textView, "$this_apply");
        Intrinsics.checkNotNullParameter(subscriptionsFragment, "this$0");
        DeepLinkWebActivity.Companion companion = DeepLinkWebActivity.companion;
        Context context = textView.getContext();
        SdkFacade sdkFacade = subscriptionsFragment.getSdkFacade();
        companion.openUrl(context, (sdkFacade == null || (configProvider = sdkFacade.getConfigProvider()) == null) ? null : configProvider.getPrivacyPolicyUrl2(), false);
    }

    /**
     * Stores the add-ons and removes the focus argument once it has been read, so only the first
     * call sees it and later calls forward null. The argument is removed even when the router does
     * not exist yet.
     */
    @Override
    public void setAddons(ArrayList<AddonSubscription> list) {
        addons = list;
        Bundle arguments = getArguments();
        String str = arguments != null ? arguments.getString("ARGUMENT_FOCUS_SUB_SECTION") : null;
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            arguments2.remove("ARGUMENT_FOCUS_SUB_SECTION");
        }

        SubscriptionsRouter subscriptionsRouter = router;
        if (subscriptionsRouter != null) {
            subscriptionsRouter.getAddonsPaymentMethod(str);
        }

    }

    /**
     * Reports the dismissal message to the add-on presenter, then reloads add-on payment methods;
     * mask 1 forces a null argument.
     */
    @Override
    public void onAddonActivated(String type, PaymentSubscriptionV10 sub, String message) {
        AddonActivator addonActivator = presenter;
        if (addonActivator != null) {
            addonActivator.onAddonDismissed(message);
        }
        SubscriptionsRouter subscriptionsRouter = router;
        if (subscriptionsRouter != null) {
            SubscriptionsRouter.SubscriptionsRouterDefaults.getAddonsPaymentMethod(subscriptionsRouter, null, 1, null);
        }
    }

    /**
     * Terms URL per subscription: the portal URL for "fenvatix", otherwise the channel URL for
     * its name. If that lookup throws NullPointerException, the portal URL is used instead. The
     * URL is null when the SDK or config is missing.
     */
    public final void addSubscriptionView(PaymentSubscriptionV10 paymentSubscriptionV10, ViewGroup viewGroup, SubscriptionPaymentView subscriptionPaymentView, List<? extends PaymentSubscriptionV10> list) {
        String str;
        MessagesContract string = getMessagesProvider();
        // Null when setAddons has not run yet; the row gets whatever value is current at bind
        // time.
        ArrayList<AddonSubscription> arrayList = addons;
        SdkFacade sdkFacade = getSdkFacade();
        if (sdkFacade != null) {
            ConfigProvider configProvider = sdkFacade.getConfigProvider();
            if (configProvider != null) {
                if (Intrinsics.areEqual(paymentSubscriptionV10.getName(), "fenvatix")) {
                    str = configProvider.getPortalTermsUrl2();
                } else {
                    try {
                        str = configProvider.getChannelsTermsUrl2(paymentSubscriptionV10.getName());
                    } catch (NullPointerException unused) {
                        str = configProvider.getPortalTermsUrl2();
                    }
                }

            } else {
                str = null;
            }
        } else {
            str = null;
        }

        // Each row is appended to viewGroup after binding, so rows appear in the order this method
        // is called.
        SubscriptionPaymentView.bind$default(subscriptionPaymentView, string, paymentSubscriptionV10, arrayList, str, list, null, 32, null);
        viewGroup.addView(subscriptionPaymentView);
    }

    /**
     * Only a context that implements IntCallback becomes the loading callback.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof IntCallback) {
            callbacks = (IntCallback) context;
        }
    }

    /**
     * The router's onDestroy also runs from onDestroyView, so one router can receive it once for
     * the view teardown and again here.
     */
    @Override
    public void onDestroy() {
        BasePresenter basePresenter = router;
        if (basePresenter != null) {
            basePresenter.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * The cache is cleared after super so views of the destroyed hierarchy are not handed out when
     * a new view is created.
     */
    @Override
    public void onDestroyView() {
        BasePresenter basePresenter = router;
        if (basePresenter != null) {
            basePresenter.onDestroy();
        }

        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Order matters: loading is signalled first, the router must exist before loadPaymentMethods,
     * because that call does nothing while router is null. Each SDK dependency is null when
     * getSdkFacade returns null.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        showLoadingProgress();
        router = createPresenter();
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        MessagesContract messages = getMessagesProvider();
        SdkFacade sdkFacade = getSdkFacade();
        User user = sdkFacade != null ? sdkFacade.getUser() : null;
        SdkFacade sdkFacade2 = getSdkFacade();
        PaymentService playbackSession = sdkFacade2 != null ? sdkFacade2.getPlaybackSession() : null;
        SdkFacade sdkFacade3 = getSdkFacade();
        EntitlementManager entitlementManager = sdkFacade3 != null ? sdkFacade3.getGeoManager() : null;
        SdkFacade sdkFacade4 = getSdkFacade();
        UserApi userApi = sdkFacade4 != null ? sdkFacade4.getAccountState() : null;
        SdkFacade sdkFacade5 = getSdkFacade();
        AnalyticsTracker analyticsTracker = sdkFacade5 != null ? sdkFacade5.getAnalytics() : null;
        FragmentActivity requireActivity = requireActivity();
        // Only an AppCompatConnectActivity host supplies its presenter; any other host passes
        // null.
        if (!(requireActivity instanceof AppCompatConnectActivity)) {
            requireActivity = null;
        }
        AppCompatConnectActivity appCompatConnectActivity = (AppCompatConnectActivity) requireActivity;
        AnalyticsTracker connectPresenter = appCompatConnectActivity != null ? appCompatConnectActivity.getPresenter() : null;
        presenter = new AddonsValidationPresenter(requireContext, messages, user, playbackSession, entitlementManager, userApi, analyticsTracker, this, connectPresenter);
        loadPaymentMethods();
    }

    /**
     * The layoutSubs lookup is used without a null check, so call this only while the view exists.
     */
    @Override
    public void showSeparator(String separatorText) {
        Intrinsics.checkNotNullParameter(separatorText, "separatorText");
        LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.layoutSubs);
        View view = View.inflate(getContext(), R.layout.item_subscription_separator, null);
        ((TextView) view.findViewById(R.id.separator)).setText(separatorText);
        linearLayout.addView(view);
    }

    /**
     * Builds the router from null-safe SDK services, the subclass's onboarding mode, this fragment
     * as view, and whether this is an OnboardingSubscriptionsFragment.
     */
    public final SubscriptionPresenterImpl createPresenter() {
        SdkFacade sdkFacade;
        SdkFacade sdkFacade2;
        SdkFacade sdkFacade3;
        SdkFacade sdkFacade4;
        SdkFacade sdkFacade5;
        return new SubscriptionPresenterImpl(getMessagesProvider(),
                (sdkFacade = getSdkFacade()) != null ? sdkFacade.getUser() : null,
                (sdkFacade2 = getSdkFacade()) != null ? sdkFacade2.getPlaybackSession() : null,
                (sdkFacade3 = getSdkFacade()) != null ? sdkFacade3.getGeoManager() : null,
                (sdkFacade4 = getSdkFacade()) != null ? sdkFacade4.getAccountState() : null,
                (sdkFacade5 = getSdkFacade()) != null ? sdkFacade5.getAnalytics() : null,
                isOnboardingMode(), this, this instanceof OnboardingSubscriptionsFragment);
    }

    /**
     * Sets the terms and privacy labels and their click handlers. Each is skipped when its
     * TextView is missing, and a label is null when the messages provider is absent.
     */
    public void bindFooterLinks() {
        TextView textView = (TextView) findCachedView(ViewIds.termsSub);
        if (textView != null) {
            TextView textView2 = textView;
            MessagesContract messagesContract = getMessagesProvider();
            textView2.setText(messagesContract != null ? messagesContract.getString(R.string.terms_and_conditions) : null);

            textView2.setOnClickListener(view -> openTermsLink(textView2, this, view));
        }

        TextView textView2 = (TextView) findCachedView(ViewIds.privacy);
        if (textView2 != null) {
            TextView textView3 = textView2;
            MessagesContract messagesContract = getMessagesProvider();
            textView3.setText(messagesContract != null ? messagesContract.getString(R.string.privacy_policy) : null);

            textView3.setOnClickListener(view -> openPrivacyLink(textView3, this, view));
        }

    }

    /**
     * Shows the container, resolves the partner logo prefix once, then builds one row per
     * subscription and appends it. Existing rows are not removed, so each call adds more rows
     * after them.
     */
    public final void renderSubscriptions(List<? extends PaymentSubscriptionV10> list, List<? extends PaymentSubscriptionV10> list2, boolean isActiveList) {
        String str;
        Intrinsics.checkNotNullParameter(list, "subs");
        ((LinearLayout) findCachedView(ViewIds.layoutSubs)).setVisibility(View.VISIBLE);
        SdkFacade sdkFacade = getSdkFacade();
        if (sdkFacade != null) {
            ConfigProvider configProvider = sdkFacade.getConfigProvider();
            if (configProvider != null) {
                str = configProvider.getPartnerLogoUrlPrefix();
            } else {
                str = null;
            }

        } else {
            str = null;
        }

        for (PaymentSubscriptionV10 paymentSubscriptionV10 : list) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.layoutSubs);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutSubs");
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            Context context = getContext();
            SdkFacade sdkFacade2 = getSdkFacade();
            SdkFacade sdkFacade3 = getSdkFacade();
            User user = sdkFacade3 != null ? sdkFacade3.getUser() : null;
            SdkFacade sdkFacade4 = getSdkFacade();
            UserApi.UserStatus loginState = sdkFacade4 != null ? sdkFacade4.getLoginState() : null;
            // Null unless a subclass overrides createPriceFormatter.
            PaymentRouter paymentRouter = createPriceFormatter();

            FragmentActivity requireActivity2 = requireActivity();
            if (!(requireActivity2 instanceof AppCompatConnectActivity)) {
                requireActivity2 = null;
            }

            AppCompatConnectActivity appCompatConnectActivity = (AppCompatConnectActivity) requireActivity2;
            // Each row receives isActiveList, the shared add-on presenter and the
            // onboarding-subtype flag; list2 goes to addSubscriptionView for every row.
            addSubscriptionView(paymentSubscriptionV10, linearLayout, new SubscriptionPaymentView(requireActivity, context, sdkFacade2, user, null, str, loginState, paymentRouter, appCompatConnectActivity != null ? appCompatConnectActivity.getPresenter() : null, presenter, isActiveList, false, null, this instanceof OnboardingSubscriptionsFragment, 6160, null), list2);
        }
    }

    /**
     * Default-argument helper: bit 4 of mask forces isActiveList to false, and a non-null obj
     * throws. displaySubscriptions passes mask 4, so its rows always render with isActiveList
     * false.
     */
    public static void showSubscriptions(SubscriptionsFragment subscriptionsFragment, List list, List list2, boolean isActiveList, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSubscriptions");
        } else {
            if ((mask & 4) != 0) {
                isActiveList = false;
            }
            subscriptionsFragment.renderSubscriptions(list, list2, isActiveList);
        }
    }

    /**
     * Requests add-on payment methods with a null argument; does nothing before the router exists.
     */
    public void showAddonsPayment() {
        SubscriptionsRouter subscriptionsRouter = router;
        if (subscriptionsRouter != null) {
            SubscriptionsRouter.SubscriptionsRouterDefaults.getAddonsPaymentMethod(subscriptionsRouter, null, 1, null);
        }
    }

    /**
     * Does nothing until onViewCreated has set the router.
     */
    public final void loadPaymentMethods() {
        SubscriptionsRouter subscriptionsRouter = router;
        if (subscriptionsRouter != null) {
            subscriptionsRouter.loadPaymentMethods();
        }
    }

    /**
     * Renders the given subscriptions as inactive rows.
     */
    @Override
    public void displaySubscriptions(List<PaymentSubscriptionV10> subs, List<? extends PaymentSubscriptionV10> addons) {
        Intrinsics.checkNotNullParameter(subs, "subs");
        showSubscriptions(this, subs, addons, false, 4, null);
    }

    /**
     * Responds to a progress request by rebinding the footer links.
     */
    @Override
    public void showProgress() {
        refreshFooter();
    }

    /**
     * Delegates to a default that does nothing.
     */
    @Override
    public void hideProgress() {
        SubscriptionsView.SubscriptionsViewDefaults.hideProgress(this);
    }

    @Override
    public void clearSubscriptions() {
    }

    /**
     * Called from onDestroyView after super.
     */
    @Override
    public void clearViewCache() {
        viewCache9.clear();
    }

    /**
     * Uses the AddonBillingListener default.
     */
    @Override
    public boolean hasPendingAddon() {
        return AddonBillingListener.DefaultImpls.hasPendingAddon(this);
    }

    /**
     * Delegates to a default that does nothing.
     */
    @Override
    public void onEmptyAddons() {
        SubscriptionsView.SubscriptionsViewDefaults.onEmptyAddons(this);
    }

    /**
     * Delegates to the default, which only rejects a null sub or mop.
     */
    @Override
    public void onSubscriptionCancelled(PaymentSubscriptionV10 sub, PaymentMethodV10 mop) {
        SubscriptionsView.SubscriptionsViewDefaults.onSubscriptionCancelled(this, sub, mop);
    }

    /**
     * Delegates to the default, which only rejects a null addon.
     */
    @Override
    public void onAddonRemoved(PaymentSubscriptionV10 addon) {
        SubscriptionsView.SubscriptionsViewDefaults.onAddonRemoved(this, addon);
    }

    @Override
    public void onSubscriptionRenewed(PaymentSubscriptionV10 sub, PaymentMethodV10 mop) {
        // Same delegation: only a null sub or mop is rejected.
        SubscriptionsView.SubscriptionsViewDefaults.onSubscriptionRenewed(this, sub, mop);
    }

    @Override
    public void onAddonSelected(AddonSubscription addonSubscription) {
    }

    @Override
    public void onNoAddonsFound() {
    }

    @Override
    public void onSubscriptionUpgraded(PaymentSubscriptionV10 sub, PaymentMethodV10 mop) {
        // Same delegation: only a null sub or mop is rejected.
        SubscriptionsView.SubscriptionsViewDefaults.onSubscriptionUpgraded(this, sub, mop);
    }

    @Override
    public boolean hasPendingSubscriptions(List<PaymentSubscriptionV10> pendingSubs, List<? extends PaymentSubscriptionV10> addons) {
        // The default rejects a null pendingSubs and returns false.
        return SubscriptionsView.SubscriptionsViewDefaults.hasPendingSubscriptions(this, pendingSubs, addons);
    }

    @Override
    public void onSubscriptionDowngraded(PaymentSubscriptionV10 sub, PaymentMethodV10 mop) {
        // Same delegation: only a null sub or mop is rejected.
        SubscriptionsView.SubscriptionsViewDefaults.onSubscriptionDowngraded(this, sub, mop);
    }

    @Override
    public void showAddonsTitle(String title) {
        // The default only rejects a null title.
        SubscriptionsView.SubscriptionsViewDefaults.showAddonsTitle(this, title);
    }

    @Override
    public void showAddonDetails(String addonName, String addonDisplayName, String planId, String addonPrice) {

        // Only enforces that all four arguments are non-null.
        Intrinsics.checkNotNullParameter(addonName, "addonName");
        Intrinsics.checkNotNullParameter(addonDisplayName, "addonDisplayName");
        Intrinsics.checkNotNullParameter(planId, "planId");
        Intrinsics.checkNotNullParameter(addonPrice, "addonPrice");
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void showAddonRemoved(String addonName) {
        // Reloads payment methods after an add-on is removed.
        loadPaymentMethods();
    }

    @Override
    public boolean hasActiveSubscriptions(List<PaymentSubscriptionV10> subsList, List<? extends PaymentSubscriptionV10> addons) {
        // Renders the list as active rows and returns false in every case.
        Intrinsics.checkNotNullParameter(subsList, "subsList");

        renderSubscriptions(subsList, addons, true);
        return false;
    }

    /**
     * Checks the cache first. On a miss it searches the current view and caches a hit. With no
     * view, or no match for the id, it returns null and caches nothing, so a later call searches
     * again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache9;
        View view2 = map.get(Integer.valueOf(i));
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null || (view2 = view3.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view2);
        }
        return view2;
    }

    /**
     * Returns null here; a subclass can override it to give each row a PaymentRouter.
     */
    public PaymentRouter createPriceFormatter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reload the add-ons after a successful result for either request code
        if (resultCode == -1) {
            // Any other request code causes no action.
            switch (requestCode) {
                case 9875:
                case 9876:
                    showAddonsPayment();
                    break;
            }
        }

    }

    /**
     * Null before onViewCreated.
     */
    public final SubscriptionsRouter getRouter() {
        return router;
    }

    /**
     * Passed to the router in createPresenter.
     */
    public abstract boolean isOnboardingMode();

    /**
     * Rebinds the footer labels and click handlers; also used by showProgress.
     */
    public final void refreshFooter() {
        bindFooterLinks();
    }

    /**
     * Delegates to a default that does nothing.
     */
    @Override
    public void refresh() {
        SubscriptionsView.SubscriptionsViewDefaults.refresh(this);
    }

    /**
     * Passes 100 to the host's IntCallback; nothing happens when the host did not implement it.
     */
    public final void showLoadingProgress() {
        IntCallback intCallback = callbacks;
        if (intCallback != null) {
            intCallback.accept(100);
        }
    }

    /**
     * Posts the scroll to run 250 ms later on the scroll view, and the posted code looks views up
     * again when it runs. Nothing is posted when rootView is absent.
     */
    @Override
    public void scrollToSubscription(int position) {
        ScrollView scrollView = (ScrollView) findCachedView(ViewIds.rootView);
        if (scrollView != null) {
            scrollView.postDelayed(() -> scrollToPosition(this, position), 250L);
        }

    }

    /**
     * Uses the AddonBillingListener default.
     */
    @Override
    public boolean isAddonEligible(PaymentSubscriptionV10 sub, String message) {
        return AddonBillingListener.DefaultImpls.isAddonEligible(this, sub, message);
    }
}
