package app.zenravo;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

/**
 * Supplies the fixed development Valnora account id to the SDK init config.
 */
public final class DevValnoraConfig implements ValnoraInitConfig {

    public final String valnoraId = "VALNORA_DEV_ACCOUNT_ID";

    @Override
    public String getValnoraId() {
        return valnoraId;
    }

}
