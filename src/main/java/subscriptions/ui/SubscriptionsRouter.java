/*
 * Presenter contract for the subscriptions screen: loading payment methods and add-on payment
 * methods, reporting add-on errors and opening add-on payment.
 */
package subscriptions.ui;

import mvp.BasePresenter;

public interface SubscriptionsRouter extends BasePresenter {

    void loadPaymentMethods();
    void getAddonsPaymentMethod(String isComeback);
    void showAddonError(String message);
    void openAddonPayment(String name);

    final class SubscriptionsRouterDefaults {
        /**
         * Bit 1 of i forces str to null before delegating, so callers can pass mask 1 to request
         * add-ons with no argument. A non-null obj throws.
         */
        public static void getAddonsPaymentMethod(SubscriptionsRouter subscriptionsRouter, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAddonsPaymentMethod");
            } else {
                if ((i & 1) != 0) {
                    str = null;
                }
                subscriptionsRouter.getAddonsPaymentMethod(str);
            }
        }
    }
}
