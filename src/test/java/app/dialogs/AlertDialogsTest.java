/*
 * Runs AlertDialogs on a plain FragmentActivity, with translations taken from the app's string
 * resources. It covers a request dialog that checks an e-mail, a custom dialog in the kids theme,
 * and errors shown through BasePresenter2: the support line, dismissal versus closing the screen,
 * and silence after onDestroy. Callbacks and listeners append to the shared results list, and
 * tapOk clicks OK and then runs the main looper so the work posted by the click is done before any
 * assertion.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanlemex.starzconnect.ui.views.ConnectEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources2.Ids;
import app.resources2.StringIds;
import app.theme.ThemeFactory;
import mvp.BasePresenter2;
import mvp.BaseView;
import session.SessionConfig;

/** The message dialogs: a request that checks its input, and errors shown through a presenter. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogsTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final AlertDialogs dialogs = new AlertDialogs(activity, new ResourceStrings(activity), "pk", ThemeFactory.ThemeId.NORMAL);
    private final List<String> results = new ArrayList<>();

    /** Test translator: the app's own string resources. */
    private static final class ResourceStrings implements SessionConfig {
        /**
         * getString and formatString read real resources, getTranslation finds nothing for any
         * key, and formatMessage returns its key unchanged.
         */
        private final Activity activity;

        ResourceStrings(Activity activity) {
            this.activity = activity;
        }

        @Override public String getLanguage() { return "en"; }
        @Override public String getDistinctId() { return ""; }
        @Override public String getSessionInfo() { return ""; }
        @Override public String getFormat() { return ""; }
        @Override public String getString(int resId) { return activity.getString(resId); }
        /**
         * The args array is passed on as the varargs of Activity.getString, so it formats as if
         * the arguments had been listed one by one.
         */
        @Override public String formatString(int resId, Object... args) { return activity.getString(resId, args); }
        @Override public String getTranslation(String key) { return null; }
        @Override public boolean hasTranslation(String key) { return false; }
        @Override public String formatMessage(String key, Object... args) { return key; }
    }

    private static void tapOk(Dialog dialog) {
        dialog.findViewById(Ids.btnOk).performClick();
        // A click can post work such as dismissing the dialog. Idling runs that work, so isShowing
        // reflects the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestDialogKeepsAskingUntilTheInputIsValid() {
        // Mask 224: default OK and cancel labels, no logo.
        MessagesContract.DisplayDefaults.displayRequestMessage(dialogs, "Sign up", "Your e-mail", "E-mail",
                MessageDialog.ValidationType.mail, new AlertDialogs.DialogCallback() {
                    @Override public void onSuccess(String value) { results.add(value); }
                    @Override public void onError() { results.add("error"); }
                }, 0, 0, 0, 224, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sign up", ((TextView) dialog.findViewById(Ids.textTitle)).getText().toString());
        ConnectEditText field = dialog.findViewById(Ids.requestFieldView);

        // "viewer@" fails the mail check: onError adds "error" and the dialog stays open for
        // another try.
        field.getEditText().setText("viewer@");
        tapOk(dialog);
        assertTrue(dialog.isShowing());

        // A valid address reaches onSuccess with the typed text and closes the dialog, so results
        // ends up as the failure followed by the value.
        field.getEditText().setText("viewer@example.com");
        tapOk(dialog);
        assertEquals(List.of("error", "viewer@example.com"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void kidsThemeShowsACustomDialogWithItsView() {
        TextView custom = new TextView(activity);
        dialogs.withTheme(ThemeFactory.ThemeId.KIDS).displayCustom("Filters", custom, null, null, StringIds.ok, StringIds.cancel, -1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The TextView had no parent before the call; afterwards it sits inside the dialog's
        // content layout.
        assertEquals(dialog.findViewById(Ids.layoutContent), custom.getParent());
        tapOk(dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void presenterErrorsShowWithTheSupportLineAndCriticalOnesCloseTheScreen() {
        // Empty anonymous subclasses are enough here: the presenter needs only some view and the
        // dialogs to show errors through.
        BasePresenter2<BaseView> presenter = new BasePresenter2<BaseView>(new BaseView() { }, dialogs) { };
        DialogInterface.OnDismissListener listener = d -> results.add("dismissed");

        // Mask 4 makes it not critical: dismissing hands over to the listener.
        BasePresenter2.showError$default(presenter, StringIds.network_error, listener, true, -1, 4, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title holds the message, a blank line, then the contact-support text.
        assertEquals(activity.getString(StringIds.network_error) + "\n\n" + activity.getString(StringIds.contact_support_pk),
                ((TextView) dialog.findViewById(Ids.textTitle)).getText().toString());
        tapOk(dialog);
        // OK dismissed the dialog and the listener ran exactly once, while the activity keeps
        // running.
        assertEquals(List.of("dismissed"), results);
        assertFalse(activity.isFinishing());

        // Mask 2 drops the listener; critical closes the screen instead.
        BasePresenter2.showError$default(presenter, "Payment failed", listener, true, -1, 2, null);
        tapOk(ShadowDialog.getLatestDialog());
        // Still one entry: this time the listener was not called.
        assertEquals(1, results.size());
        assertTrue(activity.isFinishing());

        // After onDestroy nothing more is shown.
        int shown = ShadowDialog.getShownDialogs().size();
        presenter.onDestroy();
        presenter.showError("late");
        // The count of shown dialogs is unchanged, so showError after onDestroy shows nothing.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
