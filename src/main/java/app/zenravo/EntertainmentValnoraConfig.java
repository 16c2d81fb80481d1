package app.zenravo;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

/**
 * Supplies the fixed main Valnora account id to the SDK init config.
 */
public final class EntertainmentValnoraConfig implements ValnoraInitConfig {

    public final String valnoraId = "VALNORA_ACCOUNT_ID";

    @Override
    public String getValnoraId() {
        return valnoraId;
    }

}
