/*
 * Sends card payments through a PayUseCase whose repository points at the stub backend's /fort/
 * path. The gateway declines a merchant reference unless FortGatewayApi.letThrough named it first.
 * pay gathers the full emission list and expects Loading, then Success carrying the response.
 */
package com.lannotix.fortpaymentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.domain.usecase.PayUseCase;
import com.lannotix.fortpaymentsdk.utils.InjectionUtils;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.FortGatewayApi;
import stubs.backend.StubBackend;

/**
 * A card payment through the SDK's use case against the gateway stand-in: declined by the gateway
 * unless a test lets it through.
 */
public class CardGatewayTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * toList().blockingGet() blocks until the stream completes. A declined payment still arrives
     * as Result.Success, and its outcome is in the response's isSuccess. If the second emission
     * were another Result type, the cast would throw and fail the test.
     */
    private static SdkResponse pay(PayUseCase useCase, String merchantReference) {
        Map<String, Object> card = new HashMap<>();
        card.put("merchant_reference", merchantReference);
        card.put("amount", "3500");
        card.put("currency", "SAR");
        card.put("card_number", "4111111111111111");
        card.put("expiry_date", "4012");
        card.put("card_security_code", "123");
        List<Result> results = useCase.execute(new SdkRequest(card)).toList().blockingGet();
        assertEquals(Result.Loading.INSTANCE, results.get(0));
        return ((Result.Success) results.get(1)).getResponse();
    }

    @Test
    public void theGatewayDeclinesAPaymentThatNoTestLetThrough() {
        StubBackend.start();
        // The backend is started before its base URL is read to build the repository.
        PayUseCase useCase = new PayUseCase(InjectionUtils.INSTANCE.provideFortRepository(StubBackend.baseUrl() + "/fort/"));

        SdkResponse declined = pay(useCase, "card-1");
        assertFalse(declined.isSuccess());
        assertEquals("Transaction declined", declined.getResponseMessage());

        // letThrough works per reference: card-1 stayed declined, and only card-2 passes.
        FortGatewayApi.letThrough("card-2");
        assertTrue(pay(useCase, "card-2").isSuccess());
    }
}
