/*
 * Requests a Lannotix SDK token. buildParams gathers the access code, merchant identifier, device
 * id, language and service command, signs them with a SHA-512 hash of buildSignature's string, and
 * the map goes to the injected client. The client's success or error is passed on to the optional
 * PaymentService callback as onSuccess or onFailure.
 */
package lannotix;

import account.service.PaymentService;

import callbacks.ResultCallback;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.config.lannotix.FortConfigs;
import com.fenvatix.sdk.model.config.lannotix.LannotixTokenResponse;
import com.fenvatix.sdk.utils.Hashes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public class LannotixTokenService implements TokenService {
	public account.service2.LannotixTokenService client;

	/**
	 * Read by both buildParams and buildSignature, so the command that is sent and the command
	 * that is signed are the same value.
	 */
	public String serviceCommand = "SDK_TOKEN";

	public LannotixTokenService(account.service2.LannotixTokenService client) {
		this.client = client;
	}

	@Override
	public void requestToken(@NotNull FortConfigs config, @Nullable String deviceId, @NotNull String language, @Nullable PaymentService.ResultCallback<LannotixTokenResponse> callback) {
		// The map is built before the request and holds all the values that go into the signature.
		HashMap<String, Object> params = buildParams(config, deviceId, language);

		client.fetchLannotixToken(params, new ResultCallback<LannotixTokenResponse>() {

			@Override
			public void onSuccess(LannotixTokenResponse response) {
				// With a null callback the response is dropped.
				if (callback != null) {
					callback.onSuccess(response);
				}
			}

			@Override
			public void onError(@NotNull FenvaTixError error) {
				// Errors go to onFailure, the callback's counterpart to the client's onError.
				if (callback != null) {
					callback.onFailure(error);
				}
			}
		});
	}

	/**
	 * Each entry is set from the same config, deviceId and language that buildSignature uses, so
	 * the map and its signature describe the same values.
	 */
	@NotNull
	public final HashMap<String, Object> buildParams(@NotNull FortConfigs config, @Nullable String deviceId, @NotNull String language) {
		HashMap<String, Object> map = new HashMap<>();

		map.put("access_code", config.getAccessCode());
		map.put("merchant_identifier", config.getMerchantIdentifier());
		map.put("device_id", deviceId);
		map.put("language", language);
		map.put("service_command", serviceCommand);
		// The hashed string is the raw text from buildSignature, which includes the signature
		// phrase itself.
		map.put("signature", Hashes.sha512(buildSignature(config, deviceId, language)));

		return map;
	}

	@NotNull
	public final String buildSignature(@NotNull FortConfigs config, @Nullable String deviceId, @NotNull String language) {
		// Keys appear in alphabetical order as key=value with no separators, with the signature
		// phrase at both ends. For example, phrase P, access code A, device D, language en and
		// merchant M give
		// Paccess_code=Adevice_id=Dlanguage=enmerchant_identifier=Mservice_command=SDK_TOKENP. A
		// null deviceId is appended as the text null.
		StringBuilder stringBuilder = new StringBuilder()
			.append(config.getRequestSignaturePharase())
			.append("access_code=")
			.append(config.getAccessCode())
			.append("device_id=")
			.append(deviceId)
			.append("language=")
			.append(language)
			.append("merchant_identifier=")
			.append(config.getMerchantIdentifier())
			.append("service_command=")
			.append(serviceCommand)
			.append(config.getRequestSignaturePharase());

		return stringBuilder.toString();
	}
}
