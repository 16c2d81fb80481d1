/*
 * Declares the calls through which screens ask for dialogs, snackbars and translated strings, plus
 * a nested helper that fills in omitted arguments. Each DisplayDefaults helper takes its interface
 * method's arguments plus an int mask and a marker: a set bit 1 << i replaces the argument at
 * position i (counting from the first one after the contract) with a fixed default before the call
 * is forwarded. A non-null marker makes the helper throw instead. showError is the only interface
 * method with a default body, and that body ends in displayInfoDismissible.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.View;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.strings.StringResolver;
import app.ui.snackbar.CustomSnackbar;
import app.theme.ThemeFactory;

public interface MessagesContract extends StringResolver {

    String formatString(int resId, Object... args);

    String getString(int resId);

    boolean hasTranslation(String key);

    String translate(String key);

    String formatMessage(String key, Object... args);

    String getTranslation(String key);

    void displaySnackbarInfo(Object[] args, View view, int iconRes, int messageRes, int gravity, int duration);

    void displayConfirm2(String title, String message, View.OnClickListener okListener, View.OnClickListener cancelListener, String okText, String cancelText, Boolean cancelable);

    void displayInfoDismissible(Object message, DialogInterface.OnDismissListener dismissListener, boolean critical, int logoResId, boolean isCancelable);

    void displaySnackbarError(Object[] args, View view, int iconRes, int messageRes, int gravity, int duration);

    void displayCustom(Object title, View view, View.OnClickListener okListener, View.OnClickListener cancelListener, int okTextRes, Integer cancelTextRes, int logoResId);

    void displayInfoDetailed(Object title, Object message, DialogInterface.OnDismissListener dismissListener, int logoResId, Boolean cancelable);

    void displayConfirmVerticalCTA(String title, String message, View.OnClickListener okListener, View.OnClickListener cancelListener, String okText, String cancelText, Boolean cancelable);

    void displayInfo(Object title, Object message, DialogInterface.OnDismissListener dismissListener, int logoResId);

    /**
     * Routes through the static helper, so an error shown this way becomes a dismissible info
     * dialog with isCancelable true unless an implementation overrides this method.
     */
    default void showError(Object message, DialogInterface.OnDismissListener dismissListener, boolean critical, int logoResId) {
        DisplayDefaults.showError(this, message, dismissListener, critical, logoResId);
    }

    void displayConfirm(Object title, Object message, View.OnClickListener okListener, View.OnClickListener cancelListener, int okTextRes, int cancelTextRes, int logoResId, Boolean cancelable);

    void displayInfoBullets(String title, SpannableString bullets, String okText, DialogInterface.OnDismissListener dismissListener, int logoResId, int topLogoResId);

    void displayRequestMessage(Object title, Object message, Object label, MessageDialog.ValidationType validationType, AlertDialogs.DialogCallback dialogCallback, int okTextRes, int cancelTextRes, int logoResId);

    void displayConfirmMultiple(Object title, Object message, View.OnClickListener okListener, View.OnClickListener neutralListener, View.OnClickListener cancelListener, int okTextRes, int neutralTextRes, int cancelTextRes, int logoResId);

    /**
     * Takes the same ThemeId type that MessageDialog resolves into its palette.
     */
    MessagesContract withTheme(ThemeFactory.ThemeId themeId);

    // Fills in default arguments: each set bit of the mask replaces the matching argument with its default.
    public static final class DisplayDefaults {

        /**
         * Bits: 1 title, 8 cancelListener, 16 okTextRes, 32 cancelTextRes, 64 logoResId, 128
         * cancelable; message (2) and okListener (4) have no default. Example: mask 48 keeps every
         * argument except the button labels, which become StringIds.ok and StringIds.cancel.
         */
        public static void displayConfirm(MessagesContract messagesContract, Object title, Object message, View.OnClickListener okListener, View.OnClickListener cancelListener, int okTextRes, int cancelTextRes, int logoResId, Boolean cancelable, int mask, Object marker) {
            // The marker check comes first, so a non-null marker throws even when the mask is 0;
            // every helper below follows this pattern.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayConfirm");
            } else if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 8) != 0) {
                cancelListener = null;
            }
            if ((mask & 16) != 0) {
                okTextRes = StringIds.ok;
            }
            if ((mask & 32) != 0) {
                cancelTextRes = StringIds.cancel;
            }
            if ((mask & 64) != 0) {
                logoResId = -1;
            }
            // With bit 128 set, null is passed for cancelable instead of a Boolean.
            messagesContract.displayConfirm(title, message, okListener, cancelListener, okTextRes, cancelTextRes, logoResId, (mask & 128) != 0 ? null : cancelable);
        }

        /**
         * Bits follow the parameter order: 1 title, 16 cancelListener, 32 okTextRes, 128
         * cancelTextRes, 256 logoResId. Bit 64 would match neutralTextRes but is never checked, so
         * that label always passes through as given. For example, mask 416 (32 + 128 + 256) still
         * uses the caller's neutralTextRes.
         */
        public static void displayConfirmMultiple$default(MessagesContract messagesContract, Object title, Object message, View.OnClickListener okListener, View.OnClickListener neutralListener, View.OnClickListener cancelListener, int okTextRes, int neutralTextRes, int cancelTextRes, int logoResId, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayConfirmMultiple");
            } else if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 16) != 0) {
                cancelListener = null;
            }
            if ((mask & 32) != 0) {
                okTextRes = StringIds.ok;
            }
            if ((mask & 128) != 0) {
                cancelTextRes = StringIds.cancel;
            }
            if ((mask & 256) != 0) {
                logoResId = -1;
            }
            messagesContract.displayConfirmMultiple(title, message, okListener, neutralListener, cancelListener, okTextRes, neutralTextRes, cancelTextRes, logoResId);
        }

        /**
         * Unlike the confirm helpers, okListener (bit 4) can default to null here. cancelTextRes
         * is a boxed Integer, so bit 32 boxes StringIds.cancel, and a caller's null passes through
         * unchanged when that bit is clear.
         */
        public static void displayCustom$default(MessagesContract messagesContract, Object title, View view, View.OnClickListener okListener, View.OnClickListener cancelListener, int okTextRes, Integer cancelTextRes, int logoResId, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayCustom");
            } else if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 4) != 0) {
                okListener = null;
            }
            if ((mask & 8) != 0) {
                cancelListener = null;
            }
            if ((mask & 16) != 0) {
                okTextRes = StringIds.ok;
            }
            if ((mask & 32) != 0) {
                cancelTextRes = Integer.valueOf(StringIds.cancel);
            }
            Integer cancelText = cancelTextRes;
            if ((mask & 64) != 0) {
                logoResId = -1;
            }
            messagesContract.displayCustom(title, view, okListener, cancelListener, okTextRes, cancelText, logoResId);
        }

        /**
         * validationType (bit 8) and dialogCallback (bit 16) have no default and always pass
         * through. Bit 4 sets the label to null, bits 32 and 64 pick the ok and cancel strings,
         * and bit 128 sets the logo to -1.
         */
        public static void displayRequestMessage(MessagesContract messagesContract, Object title, Object message, Object label, MessageDialog.ValidationType validationType, AlertDialogs.DialogCallback dialogCallback, int okTextRes, int cancelTextRes, int logoResId, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayRequestMessage");
            } else if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 4) != 0) {
                label = null;
            }
            if ((mask & 32) != 0) {
                okTextRes = StringIds.ok;
            }
            if ((mask & 64) != 0) {
                cancelTextRes = StringIds.cancel;
            }
            if ((mask & 128) != 0) {
                logoResId = -1;
            }
            messagesContract.displayRequestMessage(title, message, label, validationType, dialogCallback, okTextRes, cancelTextRes, logoResId);
        }

        /**
         * Bit 1 swaps args for a new empty array, bit 4 picks the error icon, bit 16 sets gravity
         * 48 and bit 32 the snackbar's default duration; view (2) and messageRes (8) are required.
         * Example: mask 53 (1 + 4 + 16 + 32) keeps only view and messageRes from the caller.
         */
        public static void displaySnackbarError$default(MessagesContract messagesContract, Object[] args, View view, int iconRes, int messageRes, int gravity, int duration, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displaySnackbarError");
            } else if ((mask & 1) != 0) {
                args = new Object[0];
            }
            if ((mask & 4) != 0) {
                iconRes = DrawableIds.ic_error_new_nav;
            }
            messagesContract.displaySnackbarError(args, view, iconRes, messageRes, (mask & 16) != 0 ? 48 : gravity, (mask & 32) != 0 ? CustomSnackbar.Companion.getDefaultDuration() : duration);
        }

        /**
         * Uses the same bit layout as the error snackbar helper; only the default icon differs.
         */
        public static void displaySnackbarInfo$default(MessagesContract messagesContract, Object[] args, View view, int iconRes, int messageRes, int gravity, int duration, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displaySnackbarInfo");
            } else if ((mask & 1) != 0) {
                args = new Object[0];
            }
            if ((mask & 4) != 0) {
                iconRes = DrawableIds.ic_premium_info_snackbar;
            }
            messagesContract.displaySnackbarInfo(args, view, iconRes, messageRes, (mask & 16) != 0 ? 48 : gravity, (mask & 32) != 0 ? CustomSnackbar.Companion.getDefaultDuration() : duration);
        }

        /**
         * okText (bit 16) and cancelText (bit 32) are Strings with no default, so they always pass
         * through, and bit 64 passes null for cancelable.
         */
        public static void displayConfirm2$default(MessagesContract messagesContract, String title, String message, View.OnClickListener okListener, View.OnClickListener cancelListener, String okText, String cancelText, Boolean cancelable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayConfirm2");
            } else if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 8) != 0) {
                cancelListener = null;
            }
            messagesContract.displayConfirm2(title, message, okListener, cancelListener, okText, cancelText, (mask & 64) != 0 ? null : cancelable);
        }

        /**
         * Handles the mask the same way as displayConfirm2 and forwards to
         * displayConfirmVerticalCTA.
         */
        public static void displayConfirmVerticalCTA$default(MessagesContract messagesContract, String title, String message, View.OnClickListener okListener, View.OnClickListener cancelListener, String okText, String cancelText, Boolean cancelable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayConfirmVerticalCTA");
            } else if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 8) != 0) {
                cancelListener = null;
            }
            messagesContract.displayConfirmVerticalCTA(title, message, okListener, cancelListener, okText, cancelText, (mask & 64) != 0 ? null : cancelable);
        }

        /**
         * Bits 1, 4 and 8 set title, dismissListener and logo to their defaults, and message is
         * always used. Example: mask 13 (1 + 4 + 8) shows only the message, with no dismiss
         * listener and logo -1.
         */
        public static void displayInfo(MessagesContract messagesContract, Object title, Object message, DialogInterface.OnDismissListener dismissListener, int logoResId, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayInfo");
            } else if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 4) != 0) {
                dismissListener = null;
            }
            if ((mask & 8) != 0) {
                logoResId = -1;
            }
            messagesContract.displayInfo(title, message, dismissListener, logoResId);
        }

        /**
         * Same bits as displayInfo plus bit 16, which sets cancelable to Boolean.TRUE rather than
         * to the null used by the confirm helpers.
         */
        public static void displayInfoDetailed(MessagesContract messagesContract, Object title, Object message, DialogInterface.OnDismissListener dismissListener, int logoResId, Boolean cancelable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayInfo");
            } else if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 4) != 0) {
                dismissListener = null;
            }
            if ((mask & 8) != 0) {
                logoResId = -1;
            }
            messagesContract.displayInfoDetailed(title, message, dismissListener, logoResId, (mask & 16) != 0 ? Boolean.TRUE : cancelable);
        }

        /**
         * Bits: 1 title, 4 okText, 8 dismissListener, 16 logoResId, 32 topLogoResId, each
         * defaulting to null or -1; bullets (bit 2) has no default.
         */
        public static void displayInfoBullets(MessagesContract messagesContract, String title, SpannableString bullets, String okText, DialogInterface.OnDismissListener dismissListener, int logoResId, int topLogoResId, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayInfoBullets");
            } else if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 4) != 0) {
                okText = null;
            }
            if ((mask & 8) != 0) {
                dismissListener = null;
            }
            if ((mask & 16) != 0) {
                logoResId = -1;
            }
            messagesContract.displayInfoBullets(title, bullets, okText, dismissListener, logoResId, (mask & 32) != 0 ? -1 : topLogoResId);
        }

        /**
         * Target of the interface's default showError; it always forwards true as isCancelable.
         */
        public static void showError(MessagesContract messagesContract, Object message, DialogInterface.OnDismissListener dismissListener, boolean critical, int logoResId) {
            messagesContract.displayInfoDismissible(message, dismissListener, critical, logoResId, true);
        }

        /**
         * message (bit 1) has no default here. Bit 2 sets the dismiss listener to null, bit 4 sets
         * critical to false and bit 8 sets the logo to -1. It calls the interface's showError
         * rather than displayInfoDismissible, so an implementation that overrides showError is
         * still used.
         */
        public static void showError(MessagesContract messagesContract, Object message, DialogInterface.OnDismissListener dismissListener, boolean critical, int logoResId, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
            }
            if ((mask & 2) != 0) {
                dismissListener = null;
            }
            if ((mask & 4) != 0) {
                critical = false;
            }
            messagesContract.showError(message, dismissListener, critical, (mask & 8) != 0 ? -1 : logoResId);
        }
    }
}
