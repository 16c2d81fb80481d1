package subscriptions.ui;

import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import app.mvp.BaseView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public interface SubscriptionsView extends BaseView {

    void showSeparator(String text);
    void showSubscriptionList(List<PaymentSubscriptionV10> list, List<? extends PaymentSubscriptionV10> list2);
    void scrollToSubscription(int position);
    void onAddonSelected(AddonSubscription addons);
    void onRetry();
    void refresh();
    void onAddonRemoved(PaymentSubscriptionV10 addon);
    void hideProgress();
    void showProgress();
    void showAddonsTitle(String title);
    void setAddons(ArrayList<AddonSubscription> addons);
    void onNoAddonsFound();
    void clearSubscriptions();
    boolean hasPendingSubscriptions(List<PaymentSubscriptionV10> pendingSubs, List<? extends PaymentSubscriptionV10> addons);
    boolean hasActiveSubscriptions(List<PaymentSubscriptionV10> activeSubs, List<? extends PaymentSubscriptionV10> addons);

    void onEmptyAddons();
    void displaySubscriptions(List<PaymentSubscriptionV10> sub, List<? extends PaymentSubscriptionV10> addons);
    void onSubscriptionCancelled(PaymentSubscriptionV10 sub, PaymentMethodV10 mop);
    void onSubscriptionRenewed(PaymentSubscriptionV10 sub, PaymentMethodV10 mop);

    void onSubscriptionUpgraded(PaymentSubscriptionV10 sub, PaymentMethodV10 mop);
    void onSubscriptionDowngraded(PaymentSubscriptionV10 sub, PaymentMethodV10 mop);

    /**
     * Default bodies for view callbacks. Each either does nothing or only checks its arguments, so
     * an implementer needing a reaction must override it.
     */
    final class SubscriptionsViewDefaults {
        public static void hideProgress(SubscriptionsView subscriptionsView) {
        }

        public static void onAddonRemoved(SubscriptionsView subscriptionsView, PaymentSubscriptionV10 addon) {
            Intrinsics.checkNotNullParameter(addon, "addon");
        }

        public static void onEmptyAddons(SubscriptionsView subscriptionsView) {
        }

        public static void refresh(SubscriptionsView subscriptionsView) {
        }

        /**
         * The four subscription-change defaults check sub and mop but change no state.
         */
        public static void onSubscriptionCancelled(SubscriptionsView subscriptionsView, PaymentSubscriptionV10 sub, PaymentMethodV10 mop) {
            Intrinsics.checkNotNullParameter(sub, "sub");
            Intrinsics.checkNotNullParameter(mop, "mop");
        }

        public static void onSubscriptionDowngraded(SubscriptionsView subscriptionsView, PaymentSubscriptionV10 sub, PaymentMethodV10 mop) {
            Intrinsics.checkNotNullParameter(sub, "sub");
            Intrinsics.checkNotNullParameter(mop, "mop");
        }

        public static void onSubscriptionRenewed(SubscriptionsView subscriptionsView, PaymentSubscriptionV10 sub, PaymentMethodV10 mop) {
            Intrinsics.checkNotNullParameter(sub, "sub");
            Intrinsics.checkNotNullParameter(mop, "mop");
        }

        public static void onSubscriptionUpgraded(SubscriptionsView subscriptionsView, PaymentSubscriptionV10 sub, PaymentMethodV10 mop) {
            Intrinsics.checkNotNullParameter(sub, "sub");
            Intrinsics.checkNotNullParameter(mop, "mop");

        }

        /**
         * Ignores the lists' contents and always reports no pending subscriptions.
         */
        public static boolean hasPendingSubscriptions(SubscriptionsView subscriptionsView, List<PaymentSubscriptionV10> subsList, List<? extends PaymentSubscriptionV10> addons) {
            Intrinsics.checkNotNullParameter(subsList, "subsList");
            return false;
        }

        public static void showAddonsTitle(SubscriptionsView subscriptionsView, String title) {
            Intrinsics.checkNotNullParameter(title, "title");
        }
    }
}
