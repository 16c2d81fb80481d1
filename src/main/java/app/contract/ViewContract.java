package app.contract;

import mvp.BaseView;

/**
 * This is a marker view contract that adds nothing beyond BaseView.
 */
public interface ViewContract extends BaseView {

}
