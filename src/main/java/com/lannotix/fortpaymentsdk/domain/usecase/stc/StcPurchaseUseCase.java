/*
 * Runs an STC purchase through the StcRepository and reports progress and outcome as an Observable
 * of Result values. Subscribers receive Result.Loading first, then a Result.Success for each
 * SdkResponse. An error becomes one Result.Failure followed by normal completion, rather than an
 * onError signal.
 */
package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;
import com.lannotix.fortpaymentsdk.domain.usecase.UseCase;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class StcPurchaseUseCase implements UseCase<SdkRequest, Observable<Result>> {

    private final StcRepository fortRepository;

    public StcPurchaseUseCase(StcRepository fortRepository) {
        Intrinsics.checkNotNullParameter(fortRepository, "fortRepository");
        this.fortRepository = fortRepository;
    }

    @Override
    public Observable<Result> execute(SdkRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Observable<Result> result = fortRepository.stcPurchase(request)
                .map(StcPurchaseSuccessMapper.INSTANCE::invoke)
                .onErrorReturn(StcPurchaseFailureMapper.INSTANCE::invoke)
                .startWith(Result.Loading.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(result, "fortRepository.stcPurcha\u2026startWith(Result.Loading)");
        return result;
    }
}
