/*
 * Processes a payment request and exposes the outcome as a stream of Result states. The SdkRequest
 * goes unchanged to the repository's processData. Every SdkResponse is wrapped as Result.Success.
 * Any error, from the repository or from the mapping step, becomes a single trailing
 * Result.Failure item. Result.Loading is emitted first on subscription.
 */
package com.lannotix.fortpaymentsdk.domain.usecase;

import kotlin.jvm.functions.Function1;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class PayUseCase implements UseCase<SdkRequest, Observable<Result>> {
    private final FortRepository fortRepository;

    public PayUseCase(FortRepository fortRepository) {
        Intrinsics.checkNotNullParameter(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public Observable<Result> execute(SdkRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // The request is handed to the repository as is; no fields are read or checked here beyond
        // the null check.
        Observable responses = fortRepository.processData(request);
        final Function1<SdkResponse, Result> successMapper = new Function1<SdkResponse, Result>() {
            public final Result invoke(SdkResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return new Result.Success(it);
            }
        };
        // Runs once per SdkResponse, so a repository that emits several responses yields several
        // Success items.
        Observable mapped = responses.map(response -> successMapper.invoke((SdkResponse) response));
        final Function1<Throwable, Result> failureMapper = new Function1<Throwable, Result>() {
            public final Result invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return new Result.Failure(it);
            }
        };
        // Because onErrorReturn swallows the error, subscribers see a failed payment only as a
        // Failure item, never through onError.
        Observable observable = mapped.onErrorReturn(error -> failureMapper.invoke((Throwable) error)).startWith( Result.Loading.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(observable, "fortRepository.processDa\u2026startWith(Result.Loading)");
        return observable;
    }
}
