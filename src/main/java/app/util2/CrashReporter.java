package app.util2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenvatix.sdk.model.config.lannotix.FortConfigs;
import com.fenvatix.sdk.model.config.lannotix.LannotixTokenResponse;
import com.fenvatix.sdk.model.peg.User;

import kotlin.jvm.internal.Intrinsics;

import com.fenvatix.sdk.utils.Hashes;

import java.util.HashMap;

/**
 * Each crash will be linked to a signle user so all the parameters connected to this
 * user will be put here
 */
public final class CrashReporter {

	/**
	 * This local copy holds the keys set through setCustomKey2. logLannotixError does not add to
	 * it.
	 */
	public HashMap<String, Object> customKeys = new HashMap<>();

	public static final class NonFatalError extends Throwable {}

	/**
	 * The parameters are joined in alphabetical name order with no separators, between two copies
	 * of the request phrase. Any change in order or spelling changes the SHA-512 recorded below.
	 */
	public final String buildSignaturePhrase(FortConfigs config, String devId, String lang) {
		return config.getRequestSignaturePharase()
				 + "access_code=" + config.getAccessCode()
				 + "device_id=" + devId
				 + "language=" + lang
				 + "merchant_identifier=" + config.getMerchantIdentifier()
				 + "service_command=SDK_TOKEN"
				 + config.getRequestSignaturePharase();
	}


	public final void logLannotixError(FortConfigs configs, String deviceId, String lang, LannotixTokenResponse errorResponse) {
		Intrinsics.checkNotNullParameter(lang, "lang");
		FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
		Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
		if (configs != null) {
			instance.setCustomKey("accessCode", configs.getAccessCode());
			instance.setCustomKey("merchantIdentifier", configs.getMerchantIdentifier());
			instance.setCustomKey("tokenizationApi", configs.getTokenizationApi());
			instance.setCustomKey("lang", lang);
			instance.setCustomKey("calculated_signature", Hashes.sha512(buildSignaturePhrase(configs, deviceId, lang)));
		}
		// A null deviceId is recorded as the text "null".
		instance.setCustomKey("lannotix_deviceId", String.valueOf(deviceId));
		if (errorResponse != null) {
			instance.setCustomKey("ERROR", errorResponse.getResponseMessage());
			// When both are present, the response's merchantIdentifier overwrites the one taken
			// from configs.
			instance.setCustomKey("merchantIdentifier", errorResponse.getMerchantIdentifier());
			instance.setCustomKey("signature", errorResponse.getSignature());
			instance.setCustomKey("responseCode", errorResponse.getResponseCode());
		}
		// A non-fatal throwable is recorded so that a report carries the keys set above.
		instance.recordException(new NonFatalError());
	}

	/**
	 * Remove the specified key from firebase
	 */
	public final void removeCustomKey(String key) {
		Intrinsics.checkNotNullParameter(key, "key");
		FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
		// The key stays in Crashlytics with an empty value. Only the local entry is removed.
		instance.setCustomKey(key, "");
		customKeys.remove(key);
	}

	/**
	 * Set a custom key inside firebase to be linked to possible crashes
	 */
	public final void setCustomKey2(String key, String value) {
		Intrinsics.checkNotNullParameter(key, "key");
		// A null value is ignored, which keeps any earlier value for the key.
		if (value != null) {
			FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
			instance.setCustomKey(key, value);
			customKeys.put(key, value);
		}
	}

	/**
	 * Remove the user ID from firebase
	 */
	public final void clearUserId() {
		FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
		instance.setUserId("");
	}

	/**
	 * Only the message is logged. The tag is checked but not sent.
	 */
	public final void logMessage(String tag, String message) {
		Intrinsics.checkNotNullParameter(tag, "tag");
		Intrinsics.checkNotNullParameter(message, "message");
		FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
		instance.log(message);
	}

	/**
	 * Set the userId used by firebase for crash reporting
	 */
	public final void setUser(User user) {
		Intrinsics.checkNotNullParameter(user, "user");
		FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
		instance.setUserId(user.getGlobalUserId());
	}
}
