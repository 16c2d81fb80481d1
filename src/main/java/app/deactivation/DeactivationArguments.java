/*
 * Packs the deactivation screen's options into an Android Bundle under fixed string keys.
 * buildArguments writes all ten values. buildArguments$default first resets the arguments selected
 * by a bit mask to false or null, then delegates to buildArguments on the given instance.
 */
package app.deactivation;

import android.os.Bundle;

public final class DeactivationArguments {
    /**
     * Shared instance; the class holds no state, so every caller gets the same Bundle for the same
     * arguments.
     */
    public static final DeactivationArguments INSTANCE = new DeactivationArguments();

    public final Bundle buildArguments(boolean isOther, boolean isManaged, String[] deactivationDates,
                                       String subscriptionId, String subscriptionType, boolean isAddon,
                                       String addonName, String addonDisplayName, String addonDeactivationDate,
                                       boolean finishActivityWhenDone) {
        // A fresh Bundle is built on each call, so callers can add to or change it without
        // affecting other calls.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_other", isOther);
        bundle.putBoolean("is_managed", isManaged);
        bundle.putStringArray("deactivation_dates", deactivationDates);
        bundle.putString("subscription_id", subscriptionId);
        bundle.putString("subscription_type", subscriptionType);
        bundle.putBoolean("is_addon", isAddon);
        bundle.putString("addon_name", addonName);
        bundle.putString("addon_display_name", addonDisplayName);
        bundle.putString("addon_deactivation_date", addonDeactivationDate);
        bundle.putBoolean("finish_activity_when_done", finishActivityWhenDone);
        return bundle;
    }

    // Each set bit in i replaces the matching argument with its default value.
    public static Bundle buildArguments$default(DeactivationArguments arguments, boolean isOther, boolean isManaged,
                                                String[] deactivationDates, String subscriptionId,
                                                String subscriptionType, boolean isAddon, String addonName,
                                                String addonDisplayName, String addonDeactivationDate,
                                                boolean finishActivityWhenDone, int i, Object obj) {
        // Bits follow parameter order, from 1 for isOther doubling up to 0x200 for
        // finishActivityWhenDone. For example, i = 0x104 clears deactivationDates and
        // addonDeactivationDate, and every other argument stays as passed.
        if ((i & 1) != 0) {
            isOther = false;
        }
        if ((i & 2) != 0) {
            isManaged = false;
        }
        if ((i & 4) != 0) {
            deactivationDates = null;
        }
        if ((i & 8) != 0) {
            subscriptionId = null;
        }
        if ((i & 0x10) != 0) {
            subscriptionType = null;
        }
        if ((i & 0x20) != 0) {
            isAddon = false;
        }
        if ((i & 0x40) != 0) {
            addonName = null;
        }
        if ((i & 0x80) != 0) {
            addonDisplayName = null;
        }
        if ((i & 0x100) != 0) {
            addonDeactivationDate = null;
        }
        if ((i & 0x200) != 0) {
            finishActivityWhenDone = false;
        }
        // After the mask has been applied, the work is delegated to the instance method, so both
        // entry points write the same keys.
        return arguments.buildArguments(isOther, isManaged, deactivationDates, subscriptionId, subscriptionType,
                isAddon, addonName, addonDisplayName, addonDeactivationDate, finishActivityWhenDone);
    }
}
