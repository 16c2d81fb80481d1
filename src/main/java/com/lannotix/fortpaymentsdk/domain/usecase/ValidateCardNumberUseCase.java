/*
 * Validates a card number and reports progress as a stream of StringResult states. The SdkRequest
 * goes to the repository's validateCardNumber, whose emitted strings are each wrapped as
 * StringResult.Success. Any error, including one thrown while mapping, ends the stream with one
 * StringResult.Failure item instead of an error signal. StringResult.Loading is emitted before
 * anything else.
 */
package com.lannotix.fortpaymentsdk.domain.usecase;

import kotlin.jvm.functions.Function1;

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.StringResult;
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class ValidateCardNumberUseCase implements UseCase<SdkRequest, Observable<StringResult>> {
    private final FortRepository fortRepository;

    public ValidateCardNumberUseCase(FortRepository fortRepository) {
        Intrinsics.checkNotNullParameter(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public Observable<StringResult> execute(SdkRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // This stream carries plain strings, not SdkResponse, which is why this use case uses
        // StringResult rather than Result.
        Observable responses = fortRepository.validateCardNumber(request);
        final Function1<String, StringResult> successMapper = new Function1<String, StringResult>() {
            public final StringResult invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return new StringResult.Success(it);
            }
        };
        // The cast to String assumes validateCardNumber emits only strings, as its declared type
        // states.
        Observable mapped = responses.map(response -> successMapper.invoke((String) response));
        final Function1<Throwable, StringResult> failureMapper = new Function1<Throwable, StringResult>() {
            public final StringResult invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return new StringResult.Failure(it);
            }
        };
        // Loading is prepended after error handling, so the order is always Loading, then any
        // successes, then at most one Failure before completion.
        Observable observable = mapped.onErrorReturn(error -> failureMapper.invoke((Throwable) error)).startWith( StringResult.Loading.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(observable, "fortRepository.validateC\u2026ith(StringResult.Loading)");
        return observable;
    }
}
