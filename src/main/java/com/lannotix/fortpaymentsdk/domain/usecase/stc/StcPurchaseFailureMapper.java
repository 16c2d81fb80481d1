/*
 * Maps an error from the STC purchase stream to a Result.Failure. StcPurchaseUseCase passes it to
 * onErrorReturn, so the failure arrives as a final item and the stream completes normally.
 */
package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import kotlin.jvm.functions.Function1;

import com.lannotix.fortpaymentsdk.domain.model.Result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StcPurchaseFailureMapper extends Lambda<Result> implements Function1<Throwable, Result> {

    public static final StcPurchaseFailureMapper INSTANCE = new StcPurchaseFailureMapper();

    public StcPurchaseFailureMapper() {
        super(1);
    }

    @Override
    public final Result invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Result.Failure(it);
    }
}
