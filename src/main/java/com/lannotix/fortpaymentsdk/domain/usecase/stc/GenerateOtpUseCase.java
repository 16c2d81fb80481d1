package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase;

import app.collections.m_2;

import nb.h_2;

/**
 * Gets an OTP through the repository and turns its responses and errors into Result values.
 */
public final class GenerateOtpUseCase implements UseCase<SdkRequest, h_2<Result>> {

    private final StcRepository fortRepository;

    public GenerateOtpUseCase(StcRepository fortRepository) {
        m_2.f(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public h_2<Result> execute(SdkRequest request) {
        m_2.f(request, "request");
        // Success and failure are both mapped to Result, so callers only receive Result values.
        // Result.Loading is passed in the last step.
        h_2<Result> result = fortRepository.generateOtp(request)
                .n(GenerateOtpSuccessMapper.INSTANCE::invoke)
                .q(GenerateOtpFailureMapper.INSTANCE::invoke)
                .e(GenerateOtpFailureLogger.INSTANCE::invoke)
                .t(Result.Loading.INSTANCE);
        m_2.e(result, "fortRepository.generateO\u2026startWith(Result.Loading)");
        return result;
    }
}
