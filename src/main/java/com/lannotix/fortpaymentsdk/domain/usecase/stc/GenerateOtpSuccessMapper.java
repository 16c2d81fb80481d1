package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import cd.l_2;

import com.lannotix.fortpaymentsdk.domain.model.Result;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;

import app.collections.m_2;
import app.collections.n_2;

/**
 * Holds no state, so one shared INSTANCE serves every execute call.
 */
final class GenerateOtpSuccessMapper extends n_2<Result> implements l_2<SdkResponse, Result> {

    public static final GenerateOtpSuccessMapper INSTANCE = new GenerateOtpSuccessMapper();

    public GenerateOtpSuccessMapper() {
        super(1);
    }

    @Override
    public final Result invoke(SdkResponse it) {
        m_2.f(it, "it");
        return new Result.Success(it);
    }
}
