/*
 * Packs payment and subscription details into an Android Bundle under fixed string keys. The
 * static initializer builds the single INSTANCE. createPaymentBundleDefaults swaps each masked
 * argument for 0, false or null, then calls createPaymentBundle on the given factory.
 */
package app.payment3;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PaymentBundleFactory {

    public static final PaymentBundleFactory INSTANCE;
    public final Bundle createPaymentBundle(Integer planId, Float price, String paymentType,
                                     String currency, String maskNumber, String paymentId,
                                     List<String> durations, int currentDuration, int discountDuration,
                                     String discountDurationMeasure, boolean isVoucher, boolean isFinishSignup, String displayName){
        Bundle data = new Bundle();
        // planId and price must be non-null, or checkNotNull throws a NullPointerException; the
        // other object arguments may be null and are stored as null.
        Intrinsics.checkNotNull(planId);
        data.putInt("planId", planId.intValue());
        data.putString("paymentType", paymentType);
        Intrinsics.checkNotNull(price);
        // The Float is widened to double, so readers must use getDouble; for example, 4.5f is
        // stored as 4.5.
        data.putDouble("price", price.floatValue());
        data.putString("currency", currency);
            // Some keys differ from the parameter names: maskNumber goes under cardNumber,
            // paymentId under channelName, and currentDuration under durationMonth.
            data.putString("cardNumber", maskNumber);
            data.putString("channelName", paymentId);
            data.putBoolean("isVoucher", isVoucher);
        data.putBoolean("isFinishSignUp", isFinishSignup);
        // A null list leaves the subscriptions key absent. Otherwise a new ArrayList copy is
        // stored, so later changes to durations do not reach the bundle.
        if (durations != null)
            data.putStringArrayList("subscriptions", new ArrayList(durations));
            data.putInt("durationMonth", currentDuration);
            data.putInt("discountDuration", discountDuration);
            data.putString("discountDurationMeasure", discountDurationMeasure);
            data.putString("displayName", displayName);
        return data;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public static Bundle createPaymentBundleDefaults(PaymentBundleFactory factory, Integer planId, Float planPrice, String paymentType,
                                                     String currency, String maskNumber, String paymentId, List durations,
                                                     int currentDuration, int discountDuration, String discountDurationMeasure, boolean isVoucher, boolean finishProcess, String displayName, int mask, Object marker) {
        // Example: mask 6 is 2 | 4, so price becomes 0.0F and paymentType becomes null while every
        // other argument passes through. Mask 1 sets planId to 0, which also keeps its
        // checkNotNull from throwing. marker is never read.
        return factory.createPaymentBundle((mask & 1) != 0 ? Integer.valueOf(0) : planId,
                (mask & 2) != 0 ? Float.valueOf(0.0F) : planPrice,
                (mask & 4) != 0 ? (String)null : paymentType,
                (mask & 8) != 0 ? (String)null : currency,
                (mask & 16) != 0 ? (String)null : maskNumber,
                (mask & 32) != 0 ? (String)null : paymentId,
                (mask & 64) != 0 ? (List)null : durations,
                (mask & 128) != 0 ? 0 : currentDuration,
                (mask & 256) != 0 ? 0 : discountDuration,
                (mask & 512) != 0 ? (String)null : discountDurationMeasure,
                (mask & 1024) != 0 ? false : isVoucher,
                (mask & 2048) != 0 ? false : finishProcess,
                (mask & 4096) != 0 ? (String)null : displayName);
    }

    static  {
        PaymentBundleFactory instance = new PaymentBundleFactory();
        INSTANCE = instance;
    }
}
