package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase;

import app.collections.m_2;

import nb.h_2;

/**
 * Fetches the customer account through the repository and turns its responses and errors into
 * Result values.
 */
public final class GetCustomerAccountUseCase implements UseCase<SdkRequest, h_2<Result>> {

    private final StcRepository fortRepository;

    public GetCustomerAccountUseCase(StcRepository fortRepository) {
        m_2.f(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public h_2<Result> execute(SdkRequest request) {
        m_2.f(request, "request");
        // Success and failure are both mapped to Result, so callers only receive Result values.
        // Result.Loading is passed in the last step.
        h_2<Result> result = fortRepository.getCustomerAccount(request)
                .n(GetCustomerAccountSuccessMapper.INSTANCE::invoke)
                .q(GetCustomerAccountFailureMapper.INSTANCE::invoke)
                .e(GetCustomerAccountFailureLogger.INSTANCE::invoke)
                .t(Result.Loading.INSTANCE);
        m_2.e(result, "fortRepository.getCustom\u2026startWith(Result.Loading)");
        return result;
    }
}
