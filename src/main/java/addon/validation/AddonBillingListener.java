/*
 * Declares the view contract for add-on billing: eligibility and pending-state queries, showing
 * details, and activation and removal notices. DefaultImpls supplies fallback bodies that
 * implementers delegate to, where both queries answer false and the display methods do nothing
 * beyond null checks. It also carries a mask-based helper that fills omitted activation arguments.
 */
package addon.validation;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import kotlin.jvm.internal.Intrinsics;

import mvp.BaseView;

public interface AddonBillingListener extends BaseView {
   boolean isAddonEligible(PaymentSubscriptionV10 addon, String details);
   boolean hasPendingAddon();
   void showAddonDetails(String addonName, String addonDisplayName, String planId, String addonPrice);
   void onAddonActivated(String addonSubscriptionId, PaymentSubscriptionV10 addon, String planId);
   void showAddonRemoved(String addonName);

   public static final class DefaultImpls {
      public static void onAddonActivated(AddonBillingListener addonBillingListener, String addonSubscriptionId, PaymentSubscriptionV10 addon, String planId) {
      }

      // Applies the default arguments selected by the mask: addon = null, planId = null
      public static void onAddonActivated(AddonBillingListener addonBillingListener, String AddonSubscriptionId, PaymentSubscriptionV10 addon, String planId, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onAddonActivated");
         } else {
            if((mask & 2) != 0) {
               addon = null;
            }

            if((mask & 4) != 0) {
               planId = null;
            }

            addonBillingListener.onAddonActivated(AddonSubscriptionId, addon, planId);
         }
      }
      public static void showAddonDetails(AddonBillingListener addonBillingListener, String addonName, String addonDisplayName, String planId, String addonPrice) {
         // A null for any of the four strings throws here; otherwise this default shows nothing.
         Intrinsics.checkNotNullParameter(addonName, "addonName");
         Intrinsics.checkNotNullParameter(addonDisplayName, "addonDisplayName");
         Intrinsics.checkNotNullParameter(planId, "planId");
         Intrinsics.checkNotNullParameter(addonPrice, "addonPrice");
      }

      public static boolean isAddonEligible(AddonBillingListener addonBillingListener, PaymentSubscriptionV10 addon, String details) {
         // addon must be non-null while details may be null; every add-on is reported as
         // ineligible.
         Intrinsics.checkNotNullParameter(addon, "addon");
         return false;
      }

      public static boolean hasPendingAddon(AddonBillingListener addonBillingListener) {
         return false;
      }

      public static void showAddonRemoved(AddonBillingListener addonBillingListener, String addonName) {
      }
   }
}
