package com.lannotix.fortpaymentsdk.domain.usecase;

import cd.l_2;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.domain.model.ThreeDsRequest;
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository;

import app.collections.m_2;

import nb.h_2;

/**
 * Finishes 3-D Secure using only the request's sdkToken and responseToken.
 */
public final class CompleteThreeDsUseCase implements UseCase<ThreeDsRequest, h_2<Result>> {
    private final FortRepository fortRepository;

    public CompleteThreeDsUseCase(FortRepository fortRepository) {
        m_2.f(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public h_2<Result> execute(ThreeDsRequest request) {
        m_2.f(request, "request");
        // The sdk token and response token are passed in that order, matching complete3ds's
        // parameters.
        h_2 responses = fortRepository.complete3ds(request.getSdkToken(), request.getResponseToken());
        final l_2<SdkResponse, Result> successMapper = new l_2<SdkResponse, Result>() {
            public final Result invoke(SdkResponse it) {
                m_2.f(it, "it");
                return new Result.Success(it);
            }
        };
        // Each SdkResponse is wrapped in Result.Success, so callers get Result values and never
        // raw responses.
        h_2 mapped = responses.n(response -> successMapper.invoke((SdkResponse) response));
        final l_2<Throwable, Result> failureMapper = new l_2<Throwable, Result>() {
            public final Result invoke(Throwable it) {
                m_2.f(it, "it");
                return new Result.Failure(it);
            }
        };
        // Throwables handed to q become Result.Failure. Result.Loading.INSTANCE then goes to t, so
        // the stream yields only Result values.
        h_2 observable = mapped.q(error -> failureMapper.invoke((Throwable) error)).t( Result.Loading.INSTANCE);
        m_2.e(observable, "fortRepository.complete3\u2026startWith(Result.Loading)");
        return observable;
    }
}
