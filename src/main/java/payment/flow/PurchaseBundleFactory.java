package payment.flow;

import android.os.Bundle;

/**
 * Factory object responsible for creating the Bundle used to launch a purchase flow.
 */
public final class PurchaseBundleFactory {

    public static final PurchaseBundleFactory instance = new PurchaseBundleFactory();

    public final Bundle createBundle(String mopName, String subName, boolean isOnboarding, boolean skipMop, String subDisplayName, String tokenId) {
        Bundle bundle = new Bundle();
        bundle.putString("mopName", mopName);
        bundle.putString("subName", subName);
        bundle.putBoolean("isOnboardingProcess", isOnboarding);
        bundle.putBoolean("IMPLICIT_PAYMENT", skipMop);
        bundle.putString("subDisplayName", subDisplayName);
        // PURCHASE_TOKEN is written only for a non-null token, so containsKey shows whether one
        // was given.
        if (tokenId != null) {
            bundle.putString("PURCHASE_TOKEN", tokenId);
        }
        return bundle;
    }

    /**
     * Each set bit of i replaces one argument with its default before delegating: 1 mopName null,
     * 2 subName "fenvatix", 4 and 8 the two flags false, 16 subDisplayName null, 32 tokenId null.
     * For example, i = 34 resets only subName and tokenId.
     */
    public static Bundle createBundleWithDefaults(PurchaseBundleFactory purchaseBundleFactory, String mopName, String subName, boolean isOnboarding, boolean skipMop, String subDisplayName, String tokenId, int i, Object obj) {
        if ((i & 1) != 0) {
            mopName = null;
        }
        if ((i & 2) != 0) {
            subName = "fenvatix";
        }
        if ((i & 4) != 0) {
            isOnboarding = false;
        }
        if ((i & 8) != 0) {
            skipMop = false;
        }
        if ((i & 16) != 0) {
            subDisplayName = null;
        }
        if ((i & 32) != 0) {
            tokenId = null;
        }
        return purchaseBundleFactory.createBundle(mopName, subName, isOnboarding, skipMop, subDisplayName, tokenId);
    }
}
