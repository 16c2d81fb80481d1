package com.lannotix.fortpaymentsdk.data.repository;

import com.lannotix.fortpaymentsdk.data.repository.datasource.FortDataSource;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;

import app.collections.m_2;

import nb.h_2;

/**
 * Forwards each STC request unchanged to the shared FortDataSource and returns that call's stream
 * without mapping or extra error handling.
 */
public final class StcRepositoryImpl implements StcRepository {

    private final FortDataSource dataSource;

    public StcRepositoryImpl(FortDataSource dataSource) {
        m_2.f(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    @Override
    public h_2<SdkResponse> generateOtp(SdkRequest body) {
        m_2.f(body, "body");
        return dataSource.generateOtp(body);
    }

    @Override
    public h_2<SdkResponse> getCustomerAccount(SdkRequest body) {
        m_2.f(body, "body");
        return dataSource.getCustomerAccount(body);
    }

    @Override
    public h_2<SdkResponse> stcPurchase(SdkRequest body) {
        m_2.f(body, "body");
        return dataSource.stcPurchase(body);
    }
}
