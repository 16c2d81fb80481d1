package app.thankyou;

import mvp.BaseView;

/**
 * Marker view for the thank-you screen; adds nothing to BaseView.
 */
public interface ThankYouView extends BaseView {
}
