package app.home.hero;

import com.fenvatix.sdk.model.peg.epg.ChannelFilter;

import java.util.ArrayList;

import mvp.BaseView;

/**
 * The live screen as LiveChannelsPresenter drives it: the channel filters, and a refresh when a
 * programme that it shows has ended.
 */
public interface LiveChannelsView extends BaseView {

    void setChannelFilters(ArrayList<ChannelFilter> filters);

    void refreshChannels();
}
