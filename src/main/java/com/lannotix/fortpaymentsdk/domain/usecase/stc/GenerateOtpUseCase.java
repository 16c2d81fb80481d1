/*
 * Requests an OTP from the StcRepository and turns the reply into an Observable of Result values
 * for the caller to observe. Subscribers first get Result.Loading, then one Result.Success for
 * each response. An error instead becomes a single Result.Failure, after which the stream
 * completes rather than signalling the error.
 */
package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class GenerateOtpUseCase implements UseCase<SdkRequest, Observable<Result>> {

    private final StcRepository fortRepository;

    public GenerateOtpUseCase(StcRepository fortRepository) {
        Intrinsics.checkNotNullParameter(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public Observable<Result> execute(SdkRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Observable<Result> result = fortRepository.generateOtp(request)
                .map(GenerateOtpSuccessMapper.INSTANCE::invoke)
                .onErrorReturn(GenerateOtpFailureMapper.INSTANCE::invoke)
                .doOnError(GenerateOtpFailureLogger.INSTANCE::invoke)
                .startWith(Result.Loading.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(result, "fortRepository.generateO\u2026startWith(Result.Loading)");
        return result;
    }
}
