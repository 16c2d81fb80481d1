/*
 * Implements StcRepository as a thin pass-through to the FortDataSource given to the constructor.
 * Each of the three methods runs a Kotlin Intrinsics check that throws on a null request body. It
 * then returns the matching data source Observable unchanged, so no request or response
 * transformation happens here.
 */
package com.lannotix.fortpaymentsdk.data.repository;

import com.lannotix.fortpaymentsdk.data.repository.datasource.FortDataSource;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class StcRepositoryImpl implements StcRepository {

    private final FortDataSource dataSource;

    /**
     * One data source instance is kept and shared by all calls on this repository.
     */
    public StcRepositoryImpl(FortDataSource dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    @Override
    public Observable<SdkResponse> generateOtp(SdkRequest body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return dataSource.generateOtp(body);
    }

    @Override
    public Observable<SdkResponse> getCustomerAccount(SdkRequest body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return dataSource.getCustomerAccount(body);
    }

    @Override
    public Observable<SdkResponse> stcPurchase(SdkRequest body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return dataSource.stcPurchase(body);
    }
}
