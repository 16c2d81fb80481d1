/*
 * Contract for requesting a Lannotix token from FortConfigs, a device id and a language, with the
 * result delivered to an optional callback.
 */
package lannotix;

import account.service.PaymentService;

import com.fenvatix.sdk.model.config.lannotix.FortConfigs;
import com.fenvatix.sdk.model.config.lannotix.LannotixTokenResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TokenService {
	void requestToken(@NotNull FortConfigs config, @Nullable String deviceId, @NotNull String language, @Nullable PaymentService.ResultCallback<LannotixTokenResponse> callback);
}
