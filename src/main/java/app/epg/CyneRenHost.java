package app.epg;

import com.lanlemex.starz.epg.CyneRenGridView;
import com.fenvatix.sdk.model.peg.epg.EPGEvent;

/**
 * Host of the program guide grid: supplies grid, adapter and selection callback.
 */
public interface CyneRenHost<T> {

    CyneRenGridView<T> getGridView();

    CyneRenAdapter<T> getAdapter();

    void onEventSelected(EPGEvent epgEvent,String channelId);

    boolean isScrollable();

    int getChannelCount();
}
