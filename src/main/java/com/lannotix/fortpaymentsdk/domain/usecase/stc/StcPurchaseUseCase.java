package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase;

import app.collections.m_2;

import nb.h_2;

/**
 * Runs the purchase through the repository and turns its responses and errors into Result values.
 */
public final class StcPurchaseUseCase implements UseCase<SdkRequest, h_2<Result>> {

    private final StcRepository fortRepository;

    public StcPurchaseUseCase(StcRepository fortRepository) {
        m_2.f(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public h_2<Result> execute(SdkRequest request) {
        m_2.f(request, "request");
        // Only the success and failure mappers follow the purchase call, and then Result.Loading
        // is passed.
        h_2<Result> result = fortRepository.stcPurchase(request)
                .n(StcPurchaseSuccessMapper.INSTANCE::invoke)
                .q(StcPurchaseFailureMapper.INSTANCE::invoke)
                .t(Result.Loading.INSTANCE);
        m_2.e(result, "fortRepository.stcPurcha\u2026startWith(Result.Loading)");
        return result;
    }
}
