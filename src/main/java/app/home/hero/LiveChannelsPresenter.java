/*
 * Drives a live-channels screen: it loads channel filters with an added all-channels entry and
 * loads one page of airing EPG events. Those events become live, next and previous LiveEvent
 * lists, posted to a LiveData shared by every instance. A one-shot timer then asks the view to
 * refresh when the earliest known future end passes. The EPG callback sets eventEndTime and
 * onTitlesLoaded sets titlesEndTime, and scheduleRefresh arms the timer only once both are set. A
 * fired timer clears both, so each cycle needs both reports again, and the presenter's own monitor
 * guards these fields and refreshTimer.
 */
package app.home.hero;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.dialogs.MessagesContract;

import mvp.BasePresenter2;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.live.model.ListOfEvents;
import com.lanlemex.starz.ui.features.live.model.LiveEvent;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.meadiaservice.Image;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.model.peg.epg.ChannelFilter;
import com.fenvatix.sdk.model.peg.epg.ChannelFiltersResponse;
import com.fenvatix.sdk.model.peg.epg.EPGChildChannel;
import com.fenvatix.sdk.model.peg.epg.EPGEvent;
import com.fenvatix.sdk.model.peg.epg.EPGResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import epg.EpgService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;

public final class LiveChannelsPresenter extends BasePresenter2<LiveChannelsView> implements LiveChannelsContract {

    /**
     * Page size sent with every airing-events request in loadChannelEpg.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Static, so all presenters share one stateless mapper whose getLiveEvents returns the static
     * liveEvents below.
     */
    @NotNull
    public static final LiveEventMapper mapper = new LiveEventMapper(null);
    /**
     * One LiveData shared by every presenter instance; each page built in loadChannelEpg is posted
     * here, so a later page replaces the earlier one for all observers.
     */
    @NotNull
    public static final MutableLiveData<ListOfEvents> liveEvents = new MutableLiveData<>();

    /**
     * Not final: setView may swap or clear it, and callbacks read it when they run, so a null view
     * just skips the UI calls.
     */
    @Nullable
    public LiveChannelsView view;
    @Nullable
    public final MessagesContract resources;
    @Nullable
    public final EpgService epgRepository;
    @Nullable
    public final User user;

    /**
     * Earliest future title end in epoch milliseconds, Long.MAX_VALUE when none is in the future,
     * and null before onTitlesLoaded runs or after the timer fires.
     */
    @Nullable
    public Long titlesEndTime;
    /**
     * Earliest future EPG event end in epoch milliseconds, with the same Long.MAX_VALUE and null
     * states as titlesEndTime.
     */
    @Nullable
    public Long eventEndTime;
    /**
     * The timer this presenter counts as armed; a firing task compares itself against it to tell
     * whether it was superseded.
     */
    @Nullable
    public Timer refreshTimer;

    public LiveChannelsPresenter(@Nullable MessagesContract messagesContract,
                                 @Nullable EpgService epgService,
                                 @Nullable User user,
                                 @Nullable LiveChannelsView view) {
        super(view, messagesContract, null, 4, null);
        this.resources = messagesContract;
        this.epgRepository = epgService;
        this.user = user;
        this.view = view;
    }

    @Override
    public void setView(@Nullable LiveChannelsView view) {
        this.view = view;
    }

    public LiveChannelsView getChannelsView() {
        return view;
    }

    /**
     * Re-arms the timer from the stored end times; nothing is scheduled while either is null.
     */
    @Override
    public void onResume() {
        scheduleRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRefreshTimer();
    }

    /**
     * Cancels the timer but keeps both end times, so a later scheduleRefresh, such as from
     * onResume, can arm it again with the same deadline.
     */
    public void stopRefreshing() {
        cancelRefreshTimer();
    }

    /**
     * The callback always hands the view a list whose first entry is the all-channels filter, even
     * when the response or its filter data is null.
     */
    public void loadChannelFilters() {
        LiveChannelsView view = getChannelsView();
        if (view != null) {
            view.showLoading();
        }
        EpgService epgService = this.epgRepository;
        if (epgService != null) {
            epgService.getChannelFilters(new EpgService.ChannelFiltersCallback() {
                @Override
                public void onChannelFiltersReady(@Nullable ChannelFiltersResponse response) {
                    LiveChannelsView view = getChannelsView();
                    if (view != null) {
                        view.setChannelFilters(buildFilterList(response != null ? response.getFilterData() : null));
                    }
                    LiveChannelsView view1 = getChannelsView();
                    if (view1 != null) {
                        view1.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Uses the user argument rather than the user field, then posts the mapped lists and
     * recomputes eventEndTime from the same response.
     */
    @Override
    public void loadChannelEpg(@NonNull String slug, int page, @Nullable User user) {
        LiveChannelsView view = getChannelsView();
        if (view != null) {
            view.showLoading();
        }
        EpgService epgService = this.epgRepository;
        if (epgService != null) {
            EpgService.EpgServiceDefaultsKt.getAiringEventsWithDefaults(
                    epgService,
                    slug,
                    0L,
                    page,
                    PAGE_SIZE,
                    user,
                    new EpgService.EpgCallback() {
                        @Override
                        public void onEpgReady(@Nullable EPGResponse response) {
                            // Posted before the end-time scan, so observers get the new lists even
                            // if no refresh gets scheduled; postValue allows this to run off the
                            // main thread.
                            mapper.getLiveEvents().postValue(buildLiveEventList(response, page));
                            
                            LiveChannelsView view = getChannelsView();
                            if (view != null) {
                                view.hideLoading();
                            }

                            // Earliest future event end, in seconds
                            long parseTimestamp = Long.MAX_VALUE;

                            if (response != null) {
                                Iterable<EPGChildChannel> data = response.getData();
                                if (data != null) {
                                    for (EPGChildChannel result : data) {
                                        Iterable<EPGEvent> events = result.getEvents();
                                        if (events != null) {
                                            for (EPGEvent event : events) {
                                                Long endTs = event.getTsEnd();
                                                if (endTs != null) {
                                                    long result2 = endTs.longValue();
                                                    // Keeps a running minimum of future ends: a
                                                    // candidate wins only if strictly smaller and still
                                                    // after now. With now at 500,000 ms, 1,000 s
                                                    // replaces MAX, 2,000 s loses to 1,000, and 100 s
                                                    // (100,000 ms) is skipped as past.
                                                    if (Math.min(parseTimestamp, result2) >= parseTimestamp
                                                            || TimeUnit.SECONDS.toMillis(result2) <= System.currentTimeMillis()) {
                                                        result2 = parseTimestamp;
                                                    }
                                                    parseTimestamp = result2;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The field write and the re-arm happen under the same monitor that
                            // scheduleRefresh, onTitlesLoaded and the timer task use.
                            synchronized (LiveChannelsPresenter.this) {
                                // TimeUnit.toMillis saturates on overflow, so when no future end
                                // was found Long.MAX_VALUE seconds stays Long.MAX_VALUE
                                // milliseconds instead of wrapping.
                                eventEndTime = TimeUnit.SECONDS.toMillis(parseTimestamp);
                                scheduleRefresh();
                            }
                        }

                        @Override
                        public void onFailure(@Nullable FenvaTixError error) {
                            // eventEndTime is left unchanged here, so this failed request arms no
                            // new timer.
                            BasePresenter2.showError$default(LiveChannelsPresenter.this, error, null, false, 0, 14, null);

                            LiveChannelsView view = getChannelsView();
                            if (view != null) {
                                view.hideLoading();
                            }
                        }
                    },
                    2,
                    null);
        }
    }

    public void onRefreshRequested() {
        LiveChannelsView view = getChannelsView();
        if (view != null) {
            view.refreshChannels();
        }
    }

    /**
     * Records the earliest future end among titles of the response picked by CollectionsKt.firstOrNull. A null or
     * empty result leaves Long.MAX_VALUE, which scheduleRefresh treats as never due.
     */
    public synchronized void onTitlesLoaded(@Nullable List<? extends ModuleResponseTitles> list) {
        long minEndTime = Long.MAX_VALUE;

        ModuleResponseTitles firstResponse = (list != null
                ? CollectionsKt.firstOrNull(list) : null);

        if (firstResponse != null) {
            Iterable<LayoutTitle> titles = firstResponse.getTitles();
            if (titles != null) {
                for (LayoutTitle title : titles) {
                    long endTimeMillis = TimeUnit.SECONDS.toMillis(title.getTsEnd());
                    // Keep the earliest end time that is still in the future
                    long min = Math.min(minEndTime, endTimeMillis);
                    // Unlike the EPG scan, the minimum is taken first and then checked: with a
                    // stored end of 2,000,000 ms and now at 1,500,000 ms, a title ending at
                    // 1,000,000 ms gives min 1,000,000, which fails, so 2,000,000 stays.
                    if (min > System.currentTimeMillis()) {
                        minEndTime = min;
                    }
                }
            }
        }

        // Update state and schedule refresh
        titlesEndTime = minEndTime;
        scheduleRefresh();
    }

    /**
     * Puts an entry with id "all" at index 0, then the server filters in their order with
     * duplicates kept; null filterData leaves only that first entry.
     */
    public final ArrayList<ChannelFilter> buildFilterList(List<ChannelFilter> filterData) {
        ArrayList<ChannelFilter> filters = new ArrayList<>();
        MessagesContract messagesContract = this.resources;
        String allLabel;
        // The label falls back to "All" when there are no resources or the string lookup returns
        // null.
        if (messagesContract == null || (allLabel = messagesContract.getString(R.string.all_channel)) == null) {
            allLabel = "All";
        }
        filters.add(0, new ChannelFilter("all", allLabel, 0, null, false));
        if (filterData != null) {
            filters.addAll(filterData);
        }
        return filters;
    }

    /**
     * Cancels any armed timer first, so at most one refresh is pending per presenter.
     */
    public final synchronized void scheduleRefresh() {
        cancelRefreshTimer();

        Long titlesEndTime = this.titlesEndTime;
        Long eventEndTime = this.eventEndTime;

        // Both end times are needed to schedule the timer
        if (titlesEndTime == null || eventEndTime == null) {
            return;
        }

        // The timer fires at the earlier of the two end times
        long triggerAtMillis = Math.min(titlesEndTime,  eventEndTime);

        // Each call makes a new Timer with its own background thread, which the task itself or
        // cancelRefreshTimer ends by cancelling it.
        Timer newTimer = new Timer();
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                newTimer.cancel();
                synchronized (LiveChannelsPresenter.this) {
                    // A later scheduleRefresh or cancelRefreshTimer replaced this timer, so a
                    // stale firing exits without clearing state or refreshing.
                    if (refreshTimer != newTimer) {
                        return;
                    }
                    // Clearing both means no new timer is armed until the EPG and titles are
                    // reported again.
                    LiveChannelsPresenter.this.titlesEndTime = null;
                    LiveChannelsPresenter.this.eventEndTime = null;
                    refreshTimer = null;
                }

                // Runs outside the lock and on the Timer thread, not the main thread.
                LiveChannelsView view = getChannelsView();
                if (view != null) {
                    view.refreshChannels();
                }
            }
        }, new Date(triggerAtMillis));

        // Stored while still holding the monitor, so even a task that fires at once waits at its
        // synchronized check until this assignment and then matches.
        this.refreshTimer = newTimer;
    }

    /**
     * Clearing the field as well makes a task that is already running see a mismatch and return.
     */
    public final synchronized void cancelRefreshTimer() {
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
        refreshTimer = null;
    }

    /**
     * Live-status events go to the first list unlinked; each event's next and prev, whatever the
     * event's own status, go to the second and third lists linked to a fresh LiveEvent built from
     * that event. The total is null without a response, and page is echoed back.
     */
    public final ListOfEvents buildLiveEventList(EPGResponse epgResponse, int page) {
        ArrayList<LiveEvent> liveEvents = new ArrayList<>();
        ArrayList<LiveEvent> nextEventList = new ArrayList<>();
        ArrayList<LiveEvent> prevEventList = new ArrayList<>();

        if (epgResponse != null) {
            Iterable<EPGChildChannel> data = epgResponse.getData();
            if (data != null) {
                for (EPGChildChannel channel : data) {
                    Iterable<EPGEvent> events = channel.getEvents();
                    if (events != null) {
                        for (EPGEvent epgEvent : events) {
                            // Intrinsics.areEqual is null-safe, so an event with no status is
                            // never counted as live.
                            if (Intrinsics.areEqual(epgEvent.getStatus(), LiveTab.LIVE.getValue())) {
                                LiveEvent liveEvent = toLiveEvent(epgEvent, channel, null);
                                liveEvents.add(liveEvent);
                            }

                            EPGEvent nextEvent = epgEvent.getNext();
                            if (nextEvent != null) {
                                LiveEvent nextLiveEvent = toLiveEvent(nextEvent, channel,
                                        toLiveEvent(epgEvent, channel, null));
                                if (nextLiveEvent != null) {
                                    nextEventList.add(nextLiveEvent);
                                }
                            }

                            EPGEvent prevEvent = epgEvent.getPrev();
                            if (prevEvent != null) {
                                LiveEvent prevLiveEvent = toLiveEvent(prevEvent, channel,
                                        toLiveEvent(epgEvent, channel, null));
                                if (prevLiveEvent != null) {
                                    prevEventList.add(prevLiveEvent);
                                }
                            }
                        }
                    }
                }
            }
        }

        return new ListOfEvents(epgResponse != null ? epgResponse.getTotal() : null, page,
                liveEvents, nextEventList, prevEventList) ;
    }

    /**
     * Uses the channel's parent slug when present, otherwise its own slug; a null description
     * becomes an empty string, and the third argument is the linked event, null for plain current
     * events.
     */
    public final LiveEvent toLiveEvent(EPGEvent epgEvent, EPGChildChannel epgChildChannel,
                                        LiveEvent liveEvent) {
        return new LiveEvent(epgEvent.getSlug(), epgEvent.getTsStart(), epgEvent.getTsEnd(),
                epgEvent.getTitle(), epgEvent.getDuration(),
                epgEvent.getDescription() != null ? epgEvent.getDescription() : "", epgEvent.getStatus(),
                epgEvent.getImages(), epgEvent.getStreamingUrl(),
                epgChildChannel.getParent_slug() != null ? epgChildChannel.getParent_slug()
                        : epgChildChannel.getSlug(), epgChildChannel.getTitle(),
                epgChildChannel.getDescription(), epgChildChannel.getImages(),
                epgChildChannel.getParentalControl(),
                liveEvent,
                epgChildChannel.getId(), epgChildChannel.getTitle(), epgChildChannel.getSlug());
    }

    public static final class LiveEventMapper {
        public LiveEventMapper() {
        }

        public LiveEventMapper(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final MutableLiveData<ListOfEvents> getLiveEvents() {
            return liveEvents;
        }

        @NotNull
        public final LiveEvent toLiveEvent(@NotNull LayoutTitle title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String toStr = String.valueOf(title.getId());
            Long tsStart = title.getTsStart();
            Long tsEnd = title.getTsEnd();
            String title2 = title.getTitle();
            String desc = title.getDescription() != null ? title.getDescription() : "";
            String status = title.getStatus();

            List<BasicTitle.Thumbnail> images = title.getImages();
            // Throws when the title has no image list, as the check on its title below does for a
            // null title.
            Intrinsics.checkNotNullExpressionValue(images, "title.images");
            List<Image> thumbnails = toImages(images);

            List channels = CollectionsKt.emptyList();
            String addon = title.getAddonContent() != null ? title.getAddonContent() : "fenvatix";

            String title3 = title.getTitle();
            Intrinsics.checkNotNullExpressionValue(title3, "title.title");
            String desc2 = title.getDescription() != null ? title.getDescription() : "";
            List<BasicTitle.Thumbnail> images2 = title.getImages();
            Intrinsics.checkNotNullExpressionValue(images2, "title.images");
            List<Image> imagesTmp = toImages(images2);
            Integer ageRating = title.getAgeRating();

            return new LiveEvent(toStr, tsStart, tsEnd, title2, 0, desc, status,
                    thumbnails, channels, addon, title3, desc2, imagesTmp, ageRating,
                    null, null, null, null);
        }

        /**
         * Copies each thumbnail's url and type into a new Image, keeping order; an empty list
         * gives an empty list.
         */
        public final List<Image> toImages(List<BasicTitle.Thumbnail> tmp) {
            ArrayList<Image> images = new ArrayList<>();

            for (BasicTitle.Thumbnail img : tmp) {
                Image image = new Image();
                image.setUrl(img.getUrl());
                image.setType(img.type);
                images.add(image);
            }

           return images;
        }
    }

    /**
     *  Fetches list of activeAddonNames
     *  @return active Addon names
     */
    @NotNull
    public List<String> getActiveAddonNames() {
        // Stays empty when there is no user, no settings or no addons list.
        List<String> activeAddonNames = new ArrayList<>();
        User user = this.user;
        if (user != null) {
            UserSettings userSettings = user.getSettings();
            if (userSettings != null) {
                Iterable<UserSettings.Addon> addons = userSettings.getAddons();
                if (addons != null) {
                    for (UserSettings.Addon addon : addons) {
                        // Only an exact, case-sensitive "Active" status counts; a null status is
                        // skipped.
                        if (Intrinsics.areEqual(addon.getStatus(), "Active")) {
                            String addonName = addon.getName();
                            // An active addon with a null name throws here instead of adding null.
                            Intrinsics.checkNotNullExpressionValue(addonName, "addon.name");
                            activeAddonNames.add(addonName);
                        }
                    }
                }
            }
        }
        return activeAddonNames;
    }

}
