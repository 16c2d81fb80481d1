/*
 * Adapts a Throwable to the untyped Function1 shape that GenerateOtpUseCase passes to doOnError.
 * The untyped invoke forwards its argument to the typed overload and returns Unit.
 */
package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import kotlin.jvm.functions.Function1;

import com.lannotix.fortpaymentsdk.domain.model.Result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Raw Function1 implementation. The typed overload below receives every call.
 */
final class GenerateOtpFailureLogger extends Lambda implements Function1 {

    public static final GenerateOtpFailureLogger INSTANCE = new GenerateOtpFailureLogger();

    public GenerateOtpFailureLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-Throwable argument throws ClassCastException here. A null argument passes the cast
        // and is then rejected by the check below.
        invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        new Result.Failure(it);
    }
}
