package com.lannotix.fortpaymentsdk.domain.usecase;

import cd.l_2;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository;

import app.collections.m_2;

import nb.h_2;

/**
 * Validates request data through validateData and reports the outcome as Result values.
 */
public final class ValidateDataUseCase implements UseCase<SdkRequest, h_2<Result>> {
    private final FortRepository fortRepository;

    public ValidateDataUseCase(FortRepository fortRepository) {
        m_2.f(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public h_2<Result> execute(SdkRequest request) {
        m_2.f(request, "request");
        h_2 responses = fortRepository.validateData(request);
        final l_2<SdkResponse, Result> successMapper = new l_2<SdkResponse, Result>() {
            public final Result invoke(SdkResponse it) {
                m_2.f(it, "it");
                return new Result.Success(it);
            }
        };
        // Each SdkResponse from validateData is wrapped in Result.Success before it reaches the
        // caller.
        h_2 mapped = responses.n(response -> successMapper.invoke((SdkResponse) response));
        final l_2<Throwable, Result> failureMapper = new l_2<Throwable, Result>() {
            public final Result invoke(Throwable it) {
                m_2.f(it, "it");
                return new Result.Failure(it);
            }
        };
        // Throwables handed to q become Result.Failure, and Result.Loading.INSTANCE is passed to
        // t. Every emitted item is a Result.
        h_2 observable = mapped.q(error -> failureMapper.invoke((Throwable) error)).t( Result.Loading.INSTANCE);
        m_2.e(observable, "fortRepository.validateD\u2026startWith(Result.Loading)");
        return observable;
    }
}
