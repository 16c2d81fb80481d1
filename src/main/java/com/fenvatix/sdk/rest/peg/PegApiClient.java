package com.fenvatix.sdk.rest.peg;

import android.os.Handler;
import android.os.Looper;

import com.fenvatix.sdk.model.peg.billing.AppleMethod;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.CreditCardMethod;
import com.fenvatix.sdk.model.peg.billing.GoogleWalletMethod;
import com.fenvatix.sdk.model.peg.billing.InAppPurchaseMethod;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;
import com.fenvatix.sdk.model.peg.billing.UnknownMethod;
import com.fenvatix.sdk.model.peg.billing.VoucherMethod;
import com.fenvatix.sdk.model.peg.billing.v10.CreditCardMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.InAppPurchaseMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.MobileOperatorMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.VoucherMethodV10;
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;
import com.fenvatix.sdk.model.peg.payments.ApplePayment;
import com.fenvatix.sdk.model.peg.payments.CarrierPayment;
import com.fenvatix.sdk.model.peg.payments.CreditCardPayment;
import com.fenvatix.sdk.model.peg.payments.GooglePayment;
import com.fenvatix.sdk.model.peg.payments.Payment;
import com.fenvatix.sdk.utils.HttpLoggingFactory;
import com.fenvatix.sdk.utils.RuntimeTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the PEG API client (PegApiService) on the config's PEG base URL, and the Gson adapters
 * that read the API's class hierarchies, which the caches use too:
 * h the payment methods of a billing account (by paymentType), i the v1.0 payment methods of the
 * configuration (by paymentType; "IN_APP" is the generic in-app method), j the payments of the
 * payment history (by payment_method_name), g the layout modules and f the layout titles (as
 * ApiClient reads them), d the billing account.
 */
public final class PegApiClient {

    public static final int TIMEOUT_SECONDS = 30;

    private PegApiClient() {
    }

    public static RuntimeTypeAdapterFactory<PaymentMethod> h() {
        return RuntimeTypeAdapterFactory.of(PaymentMethod.class, PaymentMethod.PAYMENT_TYPE_KEY)
                .registerSubtype(CreditCardMethod.class, CreditCardMethod.PAYMENT_TYPE_VALUE)
                .registerSubtype(MobileOperatorMethod.class, MobileOperatorMethod.PAYMENT_TYPE_VALUE)
                .registerSubtype(VoucherMethod.class, VoucherMethod.PAYMENT_TYPE_VALUE)
                .registerSubtype(GoogleWalletMethod.class, GoogleWalletMethod.PAYMENT_TYPE_VALUE)
                .registerSubtype(AppleMethod.class, AppleMethod.PAYMENT_TYPE_VALUE)
                .registerSubtype(InAppPurchaseMethod.class, InAppPurchaseMethod.PAYMENT_TYPE_VALUE);
    }

    public static RuntimeTypeAdapterFactory<PaymentMethodV10> i() {
        return RuntimeTypeAdapterFactory.of(PaymentMethodV10.class, PaymentMethodV10.PAYMENT_TYPE_KEY)
                .registerSubtype(CreditCardMethodV10.class, CreditCardMethodV10.PAYMENT_TYPE_VALUE)
                .registerSubtype(MobileOperatorMethodV10.class, MobileOperatorMethodV10.PAYMENT_TYPE_VALUE)
                .registerSubtype(VoucherMethodV10.class, VoucherMethodV10.PAYMENT_TYPE_VALUE)
                .registerSubtype(InAppPurchaseMethodV10.class, InAppPurchaseMethodV10.PAYMENT_TYPE_VALUE)
                .registerSubtype(UnknownMethod.class, "UNKNOWN")
                .withDefaultLabel("UNKNOWN");
    }

    public static RuntimeTypeAdapterFactory<Payment> j() {
        return RuntimeTypeAdapterFactory.of(Payment.class, Payment.PAYMENT_TYPE_KEY)
                .registerSubtype(CreditCardPayment.class, CreditCardPayment.PAYMENT_TYPE_VALUE)
                .registerSubtype(CarrierPayment.class, CarrierPayment.PAYMENT_TYPE_VALUE)
                .registerSubtype(GooglePayment.class, GooglePayment.PAYMENT_TYPE_VALUE)
                .registerSubtype(ApplePayment.class, ApplePayment.PAYMENT_TYPE_VALUE);
    }

    public static RuntimeTypeAdapterFactory<MediaModule> g() {
        return ApiClient.createMediaModuleAdapterFactory();
    }

    public static RuntimeTypeAdapterFactory<LayoutTitle> f() {
        return ApiClient.createLayoutTitleAdapterFactory();
    }

    /**
     * Reads a billing account with its payment methods resolved through h().
     */
    public static JsonDeserializer<BillingAccount> d() {
        final Gson gson = new GsonBuilder().registerTypeAdapterFactory(h()).create();
        return (json, typeOfT, context) -> gson.fromJson(json, BillingAccount.class);
    }

    public static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(h())
                .registerTypeAdapterFactory(i())
                .registerTypeAdapterFactory(j())
                .registerTypeAdapterFactory(g())
                .registerTypeAdapterFactory(f())
                .registerTypeAdapter(BillingAccount.class, d())
                .create();
    }

    /**
     * The PEG API on baseUrl (ConfigManager.getPegApiBaseUrl(), ending in "/"); every request
     * carries the user agent and the debug header when debugMode is set.
     */
    public static PegApiService create(String baseUrl, final String userAgent, final boolean debugMode) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(HttpLoggingFactory.createLoggingInterceptor())
                .addNetworkInterceptor(chain -> {
                    okhttp3.Request.Builder request = chain.request().newBuilder()
                            .header("User-Agent", userAgent)
                            .header("Accept", "application/json");
                    if (debugMode) {
                        request.header("DEBUG-MODE", "milkyway");
                    }
                    return chain.proceed(request.build());
                })
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // Calls answer on the main thread, as Retrofit does on the device (where it finds its
        // Android platform), so the fetcher's handlers bind to the main looper.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .build()
                .create(PegApiService.class);
    }
}
