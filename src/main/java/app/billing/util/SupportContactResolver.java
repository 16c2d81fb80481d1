package app.billing.util;

import app.resources2.StringIds;

import kotlin.text.StringsKt;

/**
 * Utility for resolving support contact string resources based on user market.
 */
public final class SupportContactResolver {

    /**
     * Resolves the appropriate support contact string resource based on user market.
     *
     * @param defaultStringId The default string resource ID
     * @param market The user's market (e.g., "pk" for Pakistan)
     * @return The appropriate string resource ID for the market
     */
    public static final int resolveContactSupportId(int defaultStringId, String market) {
        // Only contact_support is ever swapped, for contact_support_pk; any other id, and a null
        // market, come back unchanged.
        return market != null ?
                (StringsKt.equals(market, "pk", true) ?
                        (defaultStringId == StringIds.contact_support ? StringIds.contact_support_pk : defaultStringId)
                        : defaultStringId)
                : defaultStringId;
    }
}
