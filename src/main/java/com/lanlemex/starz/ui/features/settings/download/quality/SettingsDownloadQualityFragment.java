/*
 * Shows the download quality setting as three checkboxes (good, better, best) and checks the one
 * for the current level. onViewCreated builds a DownloadPresenter with this fragment as its
 * DownloadView, fills the labels, wires the checkbox clicks and then calls retry on the presenter.
 * showProgress, the DownloadView callback, takes a level of 0, 1 or 2 and checks the matching box.
 * Each click passes its level to the presenter through updateProgress and posts a DownloadRequest
 * analytics event. Views are looked up through an id-keyed cache that is emptied when the view is
 * destroyed.
 */
package com.lanlemex.starz.ui.features.settings.download.quality;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.base.BaseFragment;
import app.dialogs.MessagesContract;
import app.downloads2.DownloadActions;
import app.downloads2.DownloadPresenter;
import app.downloads2.DownloadView;
import app.resources2.SdkFacade;
import app.network.NetworkStatus;
import app.toolbar.MenuConfig;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.event.ContentAction;
import analytics.event.ScreenName;
import analytics.event.UiAction;

import events.DownloadRequest;

import mvp.BasePresenter;

public final class SettingsDownloadQualityFragment extends BaseFragment implements DownloadView {
    /**
     * Created in onViewCreated, so it is null before the view exists; every use checks for null
     * first.
     */
    public DownloadActions presenter;
    /**
     * Id-to-view cache used by findCachedView. Its entries last for one view hierarchy only,
     * because onDestroyView clears it.
     */
    public Map<Integer, View> viewCache3 = new LinkedHashMap<>();

    public SettingsDownloadQualityFragment() {
    }

    @Override
    public void clearViewCache() {
        this.viewCache3.clear();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings_downloads_quality;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean hasToolbarMenu() {
        return true;
    }

    @Override
    public MenuConfig createPlaceholderState() {
        // On tablets the toolbar config is tied to the fragment's own fragmentToolbar view; on
        // phones no view id is set. Both variants share the title, which is null when there is no
        // messages provider, and both back listeners just call navigateBack.
        Boolean tablet = DeviceUtils.isTablet(this.getContext());
        MenuConfig menuConfig;
        if (tablet) {
            MessagesContract navigator = this.getMessagesProvider();
            menuConfig = (new MenuConfig.Builder()).setViewId(R.id.fragmentToolbar).setTitle(navigator != null ? navigator.getString(R.string.download_quality) : null).setClickListener((view -> SettingsDownloadQualityFragment.onGoodBackClicked(this, view))).build();
        } else {
            MessagesContract navigator = this.getMessagesProvider();
            menuConfig = (new MenuConfig.Builder()).setTitle(navigator != null ? navigator.getString(R.string.download_quality) : null).setClickListener((view -> SettingsDownloadQualityFragment.onBackClicked(this, view))).build();
        }
        return menuConfig;
    }

    @Override
    public void onDestroy() {
        // The presenter is handled through its BasePresenter type so that its onDestroy runs
        // before the fragment is torn down. A null presenter, as when the view was never created,
        // is skipped.
        BasePresenter basePresenter = presenter;

        if (basePresenter != null) {
            basePresenter.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Clears all three checkboxes first, then checks only the one for the given level: 0 is good,
     * 1 is better, 2 is best. Any other value, such as 3 or -1, falls through the switch and
     * leaves all three unchecked.
     */
    @Override
    public void showProgress(int progress) {
        ((AppCompatCheckBox) findCachedView(ViewIds.iconGood)).setChecked(false);
        ((AppCompatCheckBox) findCachedView(ViewIds.iconBetter)).setChecked(false);
        ((AppCompatCheckBox) findCachedView(ViewIds.iconBest)).setChecked(false);
        switch (progress) {
            case 0:
                ((AppCompatCheckBox) findCachedView(ViewIds.iconGood)).setChecked(true);
                break;
            case 1:
                ((AppCompatCheckBox) findCachedView(ViewIds.iconBetter)).setChecked(true);
                break;
            case 2:
                ((AppCompatCheckBox) findCachedView(ViewIds.iconBest)).setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after super, so a recreated view hierarchy is looked up afresh
        // rather than served views from the old one.
        BasePresenter basePresenter = presenter;

        if (basePresenter != null) {
            basePresenter.onDestroy();
        }

        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SdkFacade sdkFacade;
        // The presenter must exist before the click handlers can use it and before
        // loadCurrentQuality runs. If getSdkFacade returns null, the presenter is built with a
        // null download manager.
        this.presenter = new DownloadPresenter(this.getMessagesProvider(), (sdkFacade = this.getSdkFacade()) != null ? sdkFacade.getDownloadManager() : null, this);
        this.bindLabels();
        this.setupClickListeners();
        this.loadCurrentQuality();
    }

    public final void bindLabels() {
        Boolean tablet = DeviceUtils.isTablet(this.getContext());
        // 17 is Gravity.CENTER, so on tablets the container's content is centered.
        if (tablet) {
            ((LinearLayout) this.findCachedView(ViewIds.container)).setGravity(17);
        }

        // Each text comes from the messages provider; with no provider the label is set to null.
        TextView label = (TextView) this.findCachedView(ViewIds.textGood);
        MessagesContract navigator = this.getMessagesProvider();
        label.setText(navigator != null ? navigator.getString(R.string.good_quality) : null);
        label = (TextView) this.findCachedView(ViewIds.textBetter);
        navigator = this.getMessagesProvider();
        label.setText(navigator != null ? navigator.getString(R.string.better_quality) : null);
        label = (TextView) this.findCachedView(ViewIds.textBest);
        navigator = this.getMessagesProvider();
        label.setText(navigator != null ? navigator.getString(R.string.best_quality) : null);
        label = (TextView) this.findCachedView(ViewIds.textInfoGood);
        navigator = this.getMessagesProvider();
        label.setText(navigator != null ? navigator.getString(R.string.quality_info_good) : null);
        label = (TextView) this.findCachedView(ViewIds.textInfoBetter);
        navigator = this.getMessagesProvider();
        label.setText(navigator != null ? navigator.getString(R.string.quality_info_better) : null);
        label = (TextView) this.findCachedView(ViewIds.textInfoBest);
        navigator = this.getMessagesProvider();
        label.setText(navigator != null ? navigator.getString(R.string.quality_info_best) : null);
    }

    /**
     * Each checkbox click goes to a static handler that receives this fragment. The handlers use
     * the same levels 0, 1 and 2 that showProgress maps to boxes.
     */
    public final void setupClickListeners() {
        ((AppCompatCheckBox) this.findCachedView(ViewIds.iconGood)).setOnClickListener((view -> SettingsDownloadQualityFragment.onGoodClicked(this, view)));
        ((AppCompatCheckBox) this.findCachedView(ViewIds.iconBetter)).setOnClickListener((view -> SettingsDownloadQualityFragment.onBetterClicked(this, view)));
        ((AppCompatCheckBox) this.findCachedView(ViewIds.iconBest)).setOnClickListener((view -> SettingsDownloadQualityFragment.onBestClicked(this, view)));
    }

    public static final void onBackClicked(SettingsDownloadQualityFragment fragment, View v) {
        fragment.navigateBack();
    }

    public static final void onGoodBackClicked(SettingsDownloadQualityFragment fragment, View v) {
        fragment.navigateBack();
    }

    /**
     * Sends level 0 to the presenter, then posts an analytics DownloadRequest whose detail is
     * video_qa_low. The user and network type fall back to null when the SDK facade or its network
     * status is missing, and the event is posted either way.
     */
    public static final void onGoodClicked(SettingsDownloadQualityFragment fragment, View v) {
        DownloadActions presenter = fragment.presenter;
        if (presenter != null) {
            presenter.updateProgress(0);
        }

        String screenName = ScreenName.settings.name();
        String action = UiAction.download.getAction();
        String detail = ContentAction.video_qa_low.getAction();
        SdkFacade sdkFacade = fragment.getSdkFacade();
        User user = sdkFacade != null ? sdkFacade.getUser() : null;
        SdkFacade facade = fragment.getSdkFacade();
        NetworkStatus profileService;
        String networkType;
        // The assignment inside the condition keeps the network status for the branch. For
        // example, a facade whose getNetworkStatus returns null gives a null networkType.
        if (facade != null && (profileService = facade.getNetworkStatus()) != null) {
            networkType = profileService.getNetworkType();
        } else {
            networkType = null;
        }

        fragment.addCallback(new DownloadRequest(screenName, action, detail, user, networkType, true));
    }

    /**
     * Same flow as onGoodClicked, with level 1 and the video_qa_medium detail.
     */
    public static final void onBetterClicked(SettingsDownloadQualityFragment fragment, View v) {
        DownloadActions presenter = fragment.presenter;
        if (presenter != null) {
            presenter.updateProgress(1);
        }

        String screenName = ScreenName.settings.name();
        String action = UiAction.download.getAction();
        String detail = ContentAction.video_qa_medium.getAction();
        SdkFacade sdkFacade = fragment.getSdkFacade();
        User user = sdkFacade != null ? sdkFacade.getUser() : null;
        SdkFacade facade = fragment.getSdkFacade();
        NetworkStatus profileService;
        String networkType;
        if (facade != null && (profileService = facade.getNetworkStatus()) != null) {
            networkType = profileService.getNetworkType();
        } else {
            networkType = null;
        }

        fragment.addCallback(new DownloadRequest(screenName, action, detail, user, networkType, true));
    }

    /**
     * Same flow as onGoodClicked, with level 2 and the video_qa_high detail.
     */
    public static final void onBestClicked(SettingsDownloadQualityFragment fragment, View v) {
        DownloadActions presenter = fragment.presenter;
        if (presenter != null) {
            presenter.updateProgress(2);
        }

        String screenName = ScreenName.settings.name();
        String action = UiAction.download.getAction();
        String detail = ContentAction.video_qa_high.getAction();
        SdkFacade sdkFacade = fragment.getSdkFacade();
        User user = sdkFacade != null ? sdkFacade.getUser() : null;
        SdkFacade facade = fragment.getSdkFacade();
        NetworkStatus profileService;
        String networkType;
        if (facade != null && (profileService = facade.getNetworkStatus()) != null) {
            networkType = profileService.getNetworkType();
        } else {
            networkType = null;
        }

        fragment.addCallback(new DownloadRequest(screenName, action, detail, user, networkType, true));
    }

    /**
     * Called last in onViewCreated, once the presenter and listeners are in place. It only calls
     * retry on the presenter and does nothing when the presenter is null.
     */
    public final void loadCurrentQuality() {
        DownloadActions actions = presenter;
        if (actions != null) {
            actions.retry();
        }
    }

    // Looks a view up once and caches it by its id.
    public View findCachedView(int cacheId) {
        Map<Integer, View> cache = this.viewCache3;
        View view = cache.get(cacheId);
        // On a miss the fragment's root view is searched. getView is null before the view is
        // created and after it is destroyed; then null is returned and nothing is cached.
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(cacheId);
                if (view != null) {
                    // Only views that are found get cached, so an id that is missing from this
                    // layout is searched again on every call.
                    cache.put(cacheId, view);
                    return view;
                }
            }
            view = null;
        }

        return view;
    }
}
