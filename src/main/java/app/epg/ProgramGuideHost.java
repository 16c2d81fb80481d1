/*
 * Callback contract a program-guide grid host provides: its grid view and adapter, selection
 * handling, scroll state and channel count.
 */
package app.epg;

import com.lanlemex.starz.epg.ProgramGuideGridView;
import com.fenvatix.sdk.model.peg.epg.EPGEvent;

public interface ProgramGuideHost<T> {

    ProgramGuideGridView<T> getGridView();

    ProgramGuideAdapter<T> getAdapter();

    void onEventSelected(EPGEvent epgEvent,String channelId);

    boolean isScrollable();

    int getChannelCount();
}
