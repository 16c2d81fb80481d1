/*
 * Creates the three STC view models. Each one gets newly built use cases over the single
 * StcRepository passed in at construction.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GenerateOtpUseCase;
import com.lannotix.fortpaymentsdk.domain.usecase.stc.GetCustomerAccountUseCase;
import com.lannotix.fortpaymentsdk.domain.usecase.stc.StcPurchaseUseCase;
import com.lannotix.fortpaymentsdk.presentation.stc.pay.StcPayViewModel;
import com.lannotix.fortpaymentsdk.presentation.stc.stc_token.RepeatStcViewModel;

public final class StcViewModelFactory implements ViewModelProvider.Factory {
    private final StcRepository stcRepository;

    public StcViewModelFactory(StcRepository stcRepository) {
        this.stcRepository = stcRepository;
    }

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        // Uses the interface's default handling of creation extras, which ends in the one-argument
        // create below.
        return ViewModelProvider.Factory.super.create(cls, extras);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches a supertype, so asking for a base class such as ViewModel
        // returns the first branch; the order of the checks decides the result. Every call builds
        // new use cases.
        if (modelClass.isAssignableFrom(StcGenerateOtpViewModel.class)) {
            return (T) new StcGenerateOtpViewModel(new GenerateOtpUseCase(stcRepository));
        } else if (modelClass.isAssignableFrom(RepeatStcViewModel.class)) {
            return (T) new RepeatStcViewModel(new GetCustomerAccountUseCase(stcRepository), new GenerateOtpUseCase(stcRepository));
        } else if (modelClass.isAssignableFrom(StcPayViewModel.class)) {
            return (T) new StcPayViewModel(new StcPurchaseUseCase(stcRepository));
        } else {
            // Any class not listed above, including unrelated view models, is rejected with this
            // exception.
            throw new IllegalArgumentException("Unable to construct viewmodel");
        }
    }
}
