package com.lannotix.fortpaymentsdk.domain.usecase.stc;

import cd.l_2;

import com.lannotix.fortpaymentsdk.domain.model.Result;

import app.collections.m_2;
import app.collections.n_2;

import qc.q_2;

/**
 * Raw l_2 implementation. The typed overload below receives every call.
 */
final class GetCustomerAccountFailureLogger extends n_2 implements l_2 {

    public static final GetCustomerAccountFailureLogger INSTANCE = new GetCustomerAccountFailureLogger();

    public GetCustomerAccountFailureLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Throwable) p1);
        return q_2.a;
    }

    public final void invoke(Throwable it) {
        m_2.e(it, "it");
        new Result.Failure(it);
    }
}
