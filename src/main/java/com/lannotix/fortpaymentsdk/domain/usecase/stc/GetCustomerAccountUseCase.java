/*
 * Fetches the customer account through the StcRepository and exposes the outcome as an Observable
 * of Result values. The caller sees Result.Loading first, then a Result.Success for each
 * SdkResponse. An error instead produces a single Result.Failure, after which the stream completes
 * rather than erroring.
 */
package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class GetCustomerAccountUseCase implements UseCase<SdkRequest, Observable<Result>> {

    private final StcRepository fortRepository;

    public GetCustomerAccountUseCase(StcRepository fortRepository) {
        Intrinsics.checkNotNullParameter(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public Observable<Result> execute(SdkRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Observable<Result> result = fortRepository.getCustomerAccount(request)
                .map(GetCustomerAccountSuccessMapper.INSTANCE::invoke)
                .onErrorReturn(GetCustomerAccountFailureMapper.INSTANCE::invoke)
                .doOnError(GetCustomerAccountFailureLogger.INSTANCE::invoke)
                .startWith(Result.Loading.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(result, "fortRepository.getCustom\u2026startWith(Result.Loading)");
        return result;
    }
}
