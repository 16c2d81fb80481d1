/*
 * Runs a 3-D Secure completion and reports its progress as a stream of Result values. The
 * request's two tokens go to the repository's complete3ds. Each SdkResponse emitted becomes
 * Result.Success. A stream error is turned into one final Result.Failure item instead of an error
 * signal. Result.Loading is placed ahead of everything, so a subscriber receives Loading first,
 * then the successes and then at most one Failure.
 */
package com.lannotix.fortpaymentsdk.domain.usecase;

import kotlin.jvm.functions.Function1;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.domain.model.ThreeDsRequest;
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class CompleteThreeDsUseCase implements UseCase<ThreeDsRequest, Observable<Result>> {
    private final FortRepository fortRepository;

    public CompleteThreeDsUseCase(FortRepository fortRepository) {
        Intrinsics.checkNotNullParameter(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public Observable<Result> execute(ThreeDsRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // The tokens are passed in sdkToken then responseToken order, matching the parameter order
        // of complete3ds.
        Observable responses = fortRepository.complete3ds(request.getSdkToken(), request.getResponseToken());
        final Function1<SdkResponse, Result> successMapper = new Function1<SdkResponse, Result>() {
            public final Result invoke(SdkResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return new Result.Success(it);
            }
        };
        // If the mapper throws, RxJava sends that exception downstream as an error, and
        // onErrorReturn below turns it into a Failure like any repository error.
        Observable mapped = responses.map(response -> successMapper.invoke((SdkResponse) response));
        final Function1<Throwable, Result> failureMapper = new Function1<Throwable, Result>() {
            public final Result invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return new Result.Failure(it);
            }
        };
        // startWith wraps the error-handled chain, so Loading comes before a Failure even when the
        // repository fails at once; after a Failure the stream completes normally and onError is
        // never called.
        Observable observable = mapped.onErrorReturn(error -> failureMapper.invoke((Throwable) error)).startWith( Result.Loading.INSTANCE);
        // The Kotlin check throws if the built chain were null; its message is only a label for
        // that failure.
        Intrinsics.checkNotNullExpressionValue(observable, "fortRepository.complete3\u2026startWith(Result.Loading)");
        return observable;
    }
}
