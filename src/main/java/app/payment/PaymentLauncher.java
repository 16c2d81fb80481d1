package app.payment;

import android.content.Context;
import android.content.Intent;

import com.lanlemex.starz.base.BaseActivity;
import com.lanlemex.starz.ui.features.main.MainActivity;

/**
 * Opens the payment screen: the subscription on sale, which the main screen's subscribe prompt
 * shows (BaseActivity.navigateToSubscription). The bundles of the payment screens keep the
 * onboarding flag under getOnboardingProcess(); an add-on's result carries its display name under
 * addonDisplayName.
 */
public final class PaymentLauncher {
    public static final PaymentLauncher INSTANCE = new PaymentLauncher();

    public static final String addonDisplayName = "addon_display_name";

    private PaymentLauncher() {
    }

    public String getOnboardingProcess() {
        return "onboarding_process";
    }

    /**
     * From a screen of the app the subscription opens in place; from elsewhere the main screen
     * starts first.
     */
    public static void launchPaymentActivityDefaults(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).navigateToSubscription(false);
        } else if (context != null) {
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void launchPaymentActivityDefaults$default(PaymentLauncher launcher, Context context, String subscriptionName,
                                                             String planName, String paymentMethodName, boolean onboardingProcess,
                                                             boolean clearTask, int mask, Object marker) {
        launchPaymentActivityDefaults(context);
    }
}
