package events;

import app.analytics.AnalyticsEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An SDK event of a given kind, with the package (plan) and payment code it concerns. Kinds with a
 * Firebase name are analytics events; the others (user updates) are not sent to Firebase.
 */
public class PaymentStrings extends AnalyticsEvent {

    public static final Companion Companion = new Companion();

    public enum Type {
        UPDATE_USER(null),
        USER_NOTIFICATION_PREFERENCE(null);

        private final String firebaseValue;

        Type(String firebaseValue) {
            this.firebaseValue = firebaseValue;
        }

        public String getFirebaseValue() {
            return firebaseValue;
        }
    }

    /**
     * Keys of the properties that Firebase keeps for the user.
     */
    public static final class UserProperties {
        public static String userIdKey() {
            return "user_id";
        }

        public static String subscriptionTypeKey() {
            return "subscription_type";
        }

        public static String mopKey() {
            return "mop";
        }
    }

    /**
     * Keys of the event parameters that SuperPropertiesEnricher adds.
     */
    public static final class Companion {
        public String getPackageIdKey() {
            return "package_id";
        }

        public String getPackageNameKey() {
            return "package_name";
        }

        public String getCountryKey() {
            return "country";
        }

        public String getDistinctIdKey() {
            return "distinct_id";
        }

        public String getUserStatusKey() {
            return "user_status";
        }

        public String getPaymentCodeKey() {
            return "payment_code";
        }

        public String getLoggedInKey() {
            return "logged_in";
        }

        public String getTimestampKey() {
            return "timestamp";
        }

        public String getDeviceTypeKey() {
            return "device_type";
        }
    }

    public final Type type;
    public final Number packageId;
    public final String packageName;
    public final String paymentCode;

    public PaymentStrings(Type type, Number packageId, String packageName, String paymentCode) {
        this.type = type;
        this.packageId = packageId;
        this.packageName = packageName;
        this.paymentCode = paymentCode;
    }

    /**
     * Mask bits 2, 4 and 8 leave the package id, package name and payment code out (null).
     */
    public PaymentStrings(Type type, Number packageId, String packageName, String paymentCode, int mask, DefaultConstructorMarker marker) {
        this(type, (mask & 2) != 0 ? null : packageId, (mask & 4) != 0 ? null : packageName, (mask & 8) != 0 ? null : paymentCode);
    }

    public Type getType() {
        return type;
    }

    public Number getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPaymentCode() {
        return paymentCode;
    }
}
