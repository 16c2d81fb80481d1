package com.lannotix.fortpaymentsdk.domain.usecase;

import cd.l_2;

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.StringResult;
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository;

import app.collections.m_2;

import nb.h_2;

/**
 * Checks a card number and reports the outcome as StringResult, since the repository yields a
 * String.
 */
public final class ValidateCardNumberUseCase implements UseCase<SdkRequest, h_2<StringResult>> {
    private final FortRepository fortRepository;

    public ValidateCardNumberUseCase(FortRepository fortRepository) {
        m_2.f(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public h_2<StringResult> execute(SdkRequest request) {
        m_2.f(request, "request");
        h_2 responses = fortRepository.validateCardNumber(request);
        final l_2<String, StringResult> successMapper = new l_2<String, StringResult>() {
            public final StringResult invoke(String it) {
                m_2.f(it, "it");
                return new StringResult.Success(it);
            }
        };
        // Each String from validateCardNumber is wrapped in StringResult.Success, not
        // Result.Success.
        h_2 mapped = responses.n(response -> successMapper.invoke((String) response));
        final l_2<Throwable, StringResult> failureMapper = new l_2<Throwable, StringResult>() {
            public final StringResult invoke(Throwable it) {
                m_2.f(it, "it");
                return new StringResult.Failure(it);
            }
        };
        // Throwables handed to q become StringResult.Failure, and StringResult.Loading.INSTANCE
        // goes to t. Keep all three in StringResult.
        h_2 observable = mapped.q(error -> failureMapper.invoke((Throwable) error)).t( StringResult.Loading.INSTANCE);
        m_2.e(observable, "fortRepository.validateC\u2026ith(StringResult.Loading)");
        return observable;
    }
}
