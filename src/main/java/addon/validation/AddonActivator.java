/*
 * Declares the presenter contract for requesting, dismissing, confirming and activating named
 * add-ons. It also has a static helper that fills omitted activation options from a bit mask and
 * then calls activateAddon.
 */
package addon.validation;

import mvp.BasePresenter;

public interface AddonActivator extends BasePresenter {

   void onAddonDismissed(String addonName);
   void onAddonRequested(String addonName);
   void confirmAddonActivation(String addonName, Runnable onConfirm, Runnable onCancel);
   void activateAddon(String addonName, boolean firstOption, boolean secondOption);

   public static final class AddonActivatorDefaults {
      // Applies the default arguments selected by the mask: firstOption = false, secondOption = true
      public static void activateAddon(AddonActivator activator, String addonName, boolean firstOption, boolean secondOption, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: activateAddon");
         } else {
            // Bit value 2 maps to firstOption and 4 to secondOption; addonName has no default, so
            // 1 is never tested. With mask 6, any call becomes activateAddon(name, false, true).
            if((mask & 2) != 0) {
               firstOption = false;
            }

            if((mask & 4) != 0) {
               secondOption = true;
            }

            activator.activateAddon(addonName, firstOption, secondOption);
         }
      }
   }
}
