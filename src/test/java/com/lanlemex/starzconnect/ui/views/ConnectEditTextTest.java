/*
 * Builds one ConnectEditText for each validation type, sets text on its inner EditText, and reads
 * the verdict as the second element of the pair that validateInput returns. getText gives the
 * value the field keeps, which can differ from what the EditText shows, as the card and CVV cases
 * prove. The same CODES and SIZES arrays are passed to every check.
 */
package com.lanlemex.starzconnect.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanlemex.starzconnect.ui.views.ConnectEditText.ValidationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** What each validation type of the input field accepts, and how card input is shaped as typed. */
@RunWith(RobolectricTestRunner.class)
public class ConnectEditTextTest {

    /**
     * CODES and SIZES pair up by index: "971" with a rest of 9 digits, and "212" with 9. So
     * "971500000001" (971 plus 9 digits) passes, "97150000001" (971 plus 8) fails, and "44..."
     * fails because its code is not listed.
     */
    private static final String[] CODES = {"971", "212"};
    private static final String[] SIZES = {"9", "9"};

    private ConnectEditText field(ValidationType type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectEditText field = new ConnectEditText(activity, null);
        // This is Kotlin's default-argument bridge. Mask 6 sets bits 1 and 2, so the two false
        // arguments are ignored and their defaults are used.
        ConnectEditText.setValidationType$default(field, type, false, false, 6, null);
        return field;
    }

    /**
     * Any reshaping that the field does while text is typed happens before validation, so getText
     * and the shown text can be checked after this call.
     */
    private boolean accepts(ConnectEditText field, String text) {
        field.getEditText().setText(text);
        return field.validateInput(CODES, SIZES).getSecond();
    }

    /**
     * English locale and MM/yy keep the digits independent of the device locale; a negative
     * argument gives a past month.
     */
    private static String monthsFromNow(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat("MM/yy", Locale.ENGLISH).format(calendar.getTime());
    }

    @Test
    public void mailPasswordAndUsername() {
        ConnectEditText mail = field(ValidationType.MAIL);
        // Spaces around the address still pass, and they are dropped from the kept value.
        assertTrue(accepts(mail, " viewer@example.com "));
        assertEquals("viewer@example.com", mail.getText());
        assertFalse(accepts(mail, "viewer@"));
        assertFalse(accepts(mail, ""));

        ConnectEditText pass = field(ValidationType.PASS);
        assertTrue(accepts(pass, "secret1"));
        assertFalse(accepts(pass, "abc"));

        ConnectEditText username = field(ValidationType.USERNAME);
        assertTrue(accepts(username, "viewer@example.com"));
        assertTrue(accepts(username, "+971500000001"));
        assertFalse(accepts(username, "viewer"));
    }

    @Test
    public void phoneNeedsAKnownCountryCodeAndItsLength() {
        ConnectEditText phone = field(ValidationType.PHONE);
        assertTrue(accepts(phone, "971500000001"));
        assertTrue(accepts(phone, "+212600000002"));
        assertFalse(accepts(phone, "97150000001"));
        assertFalse(accepts(phone, "44500000001"));
        assertFalse(accepts(phone, "97150000000a"));
        phone.getEditText().setText("971500000001");
        // The same number that passes with CODES fails when no code or size arrays are given.
        assertFalse(phone.validateInput(null, null).getSecond());

        ConnectEditText landline = field(ValidationType.LANDLINE);
        assertTrue(accepts(landline, "97142000000"));
        assertFalse(accepts(landline, "33142000000"));
    }

    @Test
    public void cardNumberIsGroupedAsTypedAndNeedsSixteenDigits() {
        ConnectEditText card = field(ValidationType.CARD_NUMBER);
        assertTrue(accepts(card, "4111111111111111"));
        // The shown text is grouped in fours with dashes, while the kept value is the bare 16
        // digits. Eight digits with a space fail.
        assertEquals("4111-1111-1111-1111", card.getEditText().getText().toString());
        assertEquals("4111111111111111", card.getText());
        assertFalse(accepts(card, "4111 1111"));
    }

    @Test
    public void expiryDateMustNotBePast() {
        ConnectEditText expiry = field(ValidationType.CARD_EXP);
        // Four digits typed without a slash come back as five shown characters, the MM/yy form.
        assertTrue(accepts(expiry, monthsFromNow(24).replace("/", "")));
        assertEquals(5, expiry.getEditText().getText().length());
        assertFalse(accepts(expiry, monthsFromNow(-2)));
        // Month 13 fails.
        assertFalse(accepts(expiry, "13/30"));

        ConnectEditText cvv = field(ValidationType.CARD_CVV);
        assertTrue(accepts(cvv, "1234"));
        // Four digits typed, but only the first three are kept.
        assertEquals("123", cvv.getText());
    }
}
