/*
 * Wraps each SdkResponse from the STC purchase stream in a Result.Success for the map step of
 * StcPurchaseUseCase. The class has no state, so one shared INSTANCE serves all calls, and a null
 * response is rejected first.
 */
package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import kotlin.jvm.functions.Function1;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StcPurchaseSuccessMapper extends Lambda<Result> implements Function1<SdkResponse, Result> {

    public static final StcPurchaseSuccessMapper INSTANCE = new StcPurchaseSuccessMapper();

    public StcPurchaseSuccessMapper() {
        super(1);
    }

    @Override
    public final Result invoke(SdkResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Result.Success(it);
    }
}
