package com.lanlemex.starz.ui.features.payments;

import android.view.View;

import app.base.BaseFragment;
import app.ui.ViewIds;

/**
 * The payment forms (card, mobile operator and its code, voucher): each shows its progress bar
 * while its presenter waits for the backend.
 */
public abstract class PaymentFormFragment extends BaseFragment {

    public void showLoading() {
        setProgressVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            view.findViewById(ViewIds.progressBar).setVisibility(visibility);
        }
    }
}
