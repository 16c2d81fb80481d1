package app.home.hero;

import com.fenvatix.sdk.model.peg.User;

import mvp.BasePresenter;

/**
 * What the live screen asks of its presenter.
 */
public interface LiveChannelsContract extends BasePresenter {

    void onResume();

    void loadChannelEpg(String slug, int page, User user);
}
