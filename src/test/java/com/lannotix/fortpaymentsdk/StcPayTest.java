/*
 * Opens StcActivity from the intent that StcActivity.start records on a caller activity. The stub
 * backend is started before each test and stopped after it. Typing a number and pressing Continue
 * asks the gateway for an OTP. The test reads that OTP back with FortGatewayApi.issuedOtp and
 * types it, and pressing Pay finishes the activity with an SdkResponse in its result intent. Each
 * test uses its own merchant reference, because the gateway's decision to let a payment through is
 * keyed by reference. StartApp.await polls until its supplier returns non-null.
 */
package com.lannotix.fortpaymentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlemex.starz.StartApp;
import com.lannotix.fortpaymentsdk.domain.model.FortRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.presentation.stc.StcActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.backend.FortGatewayApi;
import stubs.backend.StubBackend;

/**
 * STC Pay as a caller starts it (StcActivity.start) against the gateway stand-in: the mobile
 * number by the SDK's Saudi pattern, the OTP that the gateway sends, and the answer that the
 * activity hands back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StcPayTest {

    /**
     * A number in local form that the screen accepts; a 07 number is refused below.
     */
    private static final String PHONE = "0512345678";

    @Before
    public void startBackend() {
        StubBackend.start();
    }

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    private static StcActivity open(String merchantReference) {
        return open(merchantReference, new FortRequest());
    }

    /** StcActivity with the intent that StcActivity.start gives the caller's activity. */
    private static StcActivity open(String merchantReference, FortRequest request) {
        // The shared request map is filled before start, so these keys travel in the intent. A
        // token_name that the caller already put in the map stays alongside them.
        request.getRequestMap().put("merchant_reference", merchantReference);
        request.getRequestMap().put("amount", "3500");
        request.getRequestMap().put("currency", "SAR");
        request.getRequestMap().put("language", "en");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start launches the activity for a result from the caller. Robolectric only records that
        // intent, so it is taken back and StcActivity is built from it by hand. If start launched
        // nothing, reading .intent would throw.
        StcActivity.Companion.start(caller, StubBackend.baseUrl() + "/fort/", request);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(StcActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * The OTP field appearing marks that the gateway answered the number request.
     */
    private static void sendOtp(StcActivity activity, String phone) throws InterruptedException {
        type(activity, R.id.etMobileNumber, phone);
        activity.findViewById(R.id.btnContinue).performClick();
        assertNotNull(StartApp.await(() -> activity.findViewById(R.id.etOtp)));
    }

    private static SdkResponse answer(StcActivity activity) throws InterruptedException {
        // A null from await means time ran out, which fails here. The answer is read from the
        // "sdkResp" extra only after the activity is finishing.
        assertNotNull(StartApp.await(() -> activity.isFinishing() ? true : null));
        return (SdkResponse) shadowOf(activity).getResultIntent().getSerializableExtra("sdkResp");
    }

    @Test
    public void paysWithTheOtpSentToTheNumberAndReturnsTheSuccessfulAnswer() throws Exception {
        StcActivity activity = open("stc-1");
        sendOtp(activity, PHONE);
        assertEquals(PHONE, ((TextView) activity.findViewById(R.id.tvMobileNumber)).getText().toString());
        // letThrough only matters for the payment call, so it can come after the OTP was sent.
        FortGatewayApi.letThrough("stc-1");

        // issuedOtp looks the code up by the number it was sent to.
        type(activity, R.id.etOtp, FortGatewayApi.issuedOtp(PHONE));
        activity.findViewById(R.id.btnPay).performClick();

        SdkResponse response = answer(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(response.isSuccess());
        assertEquals("stc-1", response.getResponseMap().get("merchant_reference"));
        assertNotNull(response.getResponseMap().get("fort_id"));
    }

    /** Spaces around the typed number (as autofill adds) are left out of the number paid with. */
    @Test
    public void theNumberIsShownAndPaidWithoutTheSpacesAroundIt() throws Exception {
        StcActivity activity = open("stc-7");
        // issuedOtp(PHONE) can only find the code if the request carried the trimmed number.
        sendOtp(activity, " " + PHONE + " ");
        assertEquals(PHONE, ((TextView) activity.findViewById(R.id.tvMobileNumber)).getText().toString());
        FortGatewayApi.letThrough("stc-7");

        type(activity, R.id.etOtp, FortGatewayApi.issuedOtp(PHONE));
        activity.findViewById(R.id.btnPay).performClick();

        assertTrue(answer(activity).isSuccess());
    }

    @Test
    public void aSavedWalletStartsAtItsNumberAndSendsTheOtpThere() throws Exception {
        // A first successful payment returns a token_name. The second request carries only that
        // token, so the screen fills the number itself, and Pay, not Continue, sends the OTP.
        StcActivity first = open("stc-5");
        sendOtp(first, PHONE);
        FortGatewayApi.letThrough("stc-5");
        type(first, R.id.etOtp, FortGatewayApi.issuedOtp(PHONE));
        first.findViewById(R.id.btnPay).performClick();
        FortRequest saved = new FortRequest();
        // answer(first) both waits for the first activity to finish and supplies the token.
        saved.getRequestMap().put("token_name", answer(first).getResponseMap().get("token_name"));

        StcActivity activity = open("stc-6", saved);
        TextView number = activity.findViewById(R.id.tvMobileNumber);
        // The number comes asynchronously, so it is polled for rather than read once.
        assertNotNull(StartApp.await(() -> PHONE.equals(number.getText().toString()) ? true : null));
        activity.findViewById(R.id.btnPay).performClick();
        assertNotNull(StartApp.await(() -> activity.findViewById(R.id.etOtp)));
        assertNotNull(FortGatewayApi.issuedOtp(PHONE));
    }

    @Test
    public void refusesANonSaudiNumberAndAnOtpOfAnotherLength() throws Exception {
        StcActivity activity = open("stc-2");
        type(activity, R.id.etMobileNumber, "0712345678");
        activity.findViewById(R.id.btnContinue).performClick();
        StartApp.idle();
        EditText mobile = activity.findViewById(R.id.etMobileNumber);
        // The number is refused locally with the stc_invalid_mobile error, and no OTP is ever
        // issued for it.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.stc_invalid_mobile), String.valueOf(mobile.getError()));
        assertNull(FortGatewayApi.issuedOtp("0712345678"));

        // The +966 form of a number passes where the 07 form did not.
        sendOtp(activity, "+966512345678");
        type(activity, R.id.etOtp, "123");
        activity.findViewById(R.id.btnPay).performClick();
        StartApp.idle();
        EditText otp = activity.findViewById(R.id.etOtp);
        // A three-digit OTP gets the stc_invalid_otp error, and the activity stays open instead of
        // answering.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.stc_invalid_otp), String.valueOf(otp.getError()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaymentTheGatewayDeclinesComesBackAsTheFailedAnswer() throws Exception {
        StcActivity activity = open("stc-3");
        sendOtp(activity, PHONE);
        // With no letThrough for stc-3, the gateway declines. The activity then returns
        // RESULT_CANCELED with the declined response.
        type(activity, R.id.etOtp, FortGatewayApi.issuedOtp(PHONE));
        activity.findViewById(R.id.btnPay).performClick();

        SdkResponse response = answer(activity);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(response.isSuccess());
        assertEquals("Transaction declined", response.getResponseMessage());
    }

    @Test
    public void theGatewayOutOfReachEndsWithTheConnectionFailure() throws Exception {
        StcActivity activity = open("stc-4");
        // With the backend down before Continue, the very first request fails. The answer carries
        // fort_connection_error as its message and CONNECTION as its error_type.
        StubBackend.down();
        type(activity, R.id.etMobileNumber, PHONE);
        activity.findViewById(R.id.btnContinue).performClick();

        SdkResponse response = answer(activity);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fort_connection_error), response.getResponseMessage());
        assertEquals("CONNECTION", response.getResponseMap().get("error_type"));
    }
}
