package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import cd.l_2;

import com.lannotix.fortpaymentsdk.domain.model.Result;

import app.collections.m_2;
import app.collections.n_2;

/**
 * Holds no state, so the shared INSTANCE is reused across calls.
 */
final class GenerateOtpFailureMapper extends n_2<Result> implements l_2<Throwable, Result> {

    public static final GenerateOtpFailureMapper INSTANCE = new GenerateOtpFailureMapper();

    public GenerateOtpFailureMapper() {
        super(1);
    }

    @Override
    public final Result invoke(Throwable it) {
        m_2.f(it, "it");
        return new Result.Failure(it);
    }
}
