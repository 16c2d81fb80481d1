/*
 * Shows a small cast control strip inside a FrameLayout of the host view and serves as the view
 * side of a ChromecastPresenter. The constructor always uses the normal theme. It inflates the
 * strip, wires its play/pause, stop and content taps, then builds the presenter. Only if the
 * presenter reports a connected cast does it resume the presenter and bind its loaded media. After
 * that, the presenter drives the strip through the ChromecastEpisodeView callbacks, which show,
 * hide, detach or re-attach the inflated view and update its icons and progress. The inflated view
 * stays in miniControllerView while detached, so later callbacks can add it back.
 */
package app.minicontroller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.ThemeFactory.ThemeId;
import app.catalog2.CatalogService;
import app.dialogs.MessagesContract;
import app.theme3.TabTheme;
import app.theme3.ThemeFactory;
import app.ui.ViewIds;

import chromecast.ChromecastEpisodeView;
import chromecast.ChromecastPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.FacebookSdk;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.chromecast.activity.CastingContentActivity;
import com.lanlemex.starzconnect.ui.views.buttons.circular.CircularButton;
import com.fenvatix.sdk.managers.chromecast.ChromecastPlayer;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.provider.chromecast.LoadedMedia;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class MiniControllerView
  implements ChromecastEpisodeView {

    public final ChromecastPlayer chromecastManager;
    public final CatalogService castHelper;
    /**
     * Last connection state read from the presenter, refreshed by setupWithTheme and by every
     * bindMedia call.
     */
    public boolean castingEnabled;
    public ChromecastPresenter presenter;
    /**
     * The inflated strip, replaced on each createMiniController call and kept while
     * clearMiniController has detached it.
     */
    public View miniControllerView;
    public final View layoutContainer;
    /**
     * Height in pixels taken after the strip's first layout pass, and reset to 0 when the strip is
     * detached.
     */
    public int miniControllerHeight;
    public final MessagesContract resourceProvider;
    /**
     * Theme from the last setupWithTheme call; while it is null the play and pause drawable
     * getters return null.
     */
    public TabTheme theme;

    public MiniControllerView(View container, ChromecastPlayer manager, CatalogService helper, MessagesContract provider) {
        layoutContainer = container;
        chromecastManager = manager;
        castHelper = helper;
        resourceProvider = provider;
        // Mask 1 has bit 0 set, so the null theme id is replaced and construction always uses the
        // normal theme.
        setupWithThemeDefaults(this, null, 1, null);
    }

    // Falls back to the normal theme when bit 0 of the mask is set.
    public static void setupWithThemeDefaults(MiniControllerView miniControllerView, ThemeId themeId, int mask, Object marker) {
        if ((mask & 1) != 0) {
            themeId = ThemeId.NORMAL;
        }
        miniControllerView.setupWithTheme(themeId);
    }

    /**
     * Switches the progress indicator on the play/pause and stop buttons together, so the strip
     * must already be inflated.
     */
    public final void setProgressVisible(boolean visible) {
        ((CircularButton) miniControllerView.findViewById(ViewIds.buttonPlayPause)).setProgressVisibility(visible);
        ((CircularButton) miniControllerView.findViewById(ViewIds.buttonStop)).setProgressVisibility(visible);
    }

    public final void createMiniController(TabTheme theme) {
        // Inflated without a parent so that it can be themed first and added to the container
        // below.
        View currentMiniController = LayoutInflater.from(layoutContainer.getContext()).inflate(R.layout.layout_minicontroller, null, false);
        // Assigned before applyThemeColors, which resolves colors through this field's context.
        this.miniControllerView = currentMiniController;
        applyThemeColors(currentMiniController, theme);
        MiniControllerView miniController = this;

        ((CircularButton) miniControllerView.findViewById(ViewIds.buttonPlayPause)).setOnClickListener(clickedView -> onPlayPauseClicked(miniController, clickedView));

        ((CircularButton) miniControllerView.findViewById(ViewIds.buttonStop)).setOnClickListener(clickedView -> onStopClicked(miniController, clickedView));

        LinearLayout llContent = (LinearLayout) miniControllerView.findViewById(ViewIds.llMainContent);
        // The content row is optional in the layout; when it is present, tapping it opens the
        // casting content screen.
        if (llContent != null) {
            llContent.setOnClickListener(clickedView -> onContentClicked(miniController, clickedView));
        }
        ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).removeAllViews();
        // The container was emptied just before, so repeated calls such as from setThemeStyle
        // replace the strip instead of stacking copies.
        FrameLayout container = (FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView);
        container.addView(miniControllerView);

        // Records the measured height once the view has been laid out.
        getMiniControllerView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself after the first pass, so the height is taken once
                // per inflated strip and later size changes are not tracked.
                miniControllerHeight = getMiniControllerView().getHeight();
                getMiniControllerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public final void setupWithTheme(ThemeId themeId) {
        ThemeFactory themeFactory = new ThemeFactory();

        // Each call inflates a fresh strip and then creates a new presenter, replacing both
        // earlier ones.
        TabTheme theme = themeFactory.createTheme(themeId).getTabTheme();
        this.theme = theme;
        createMiniController(theme);

        ChromecastPresenter presenter = new ChromecastPresenter(chromecastManager, castHelper, this);
        this.presenter = presenter;
        Boolean isCastConnected = presenter.isCastConnected();
        //noinspection ConstantConditions
        boolean castingEnabled = isCastConnected != null ? isCastConnected : false;

        this.castingEnabled = castingEnabled;
        // Without a connection, the container is hidden and the presenter is neither resumed nor
        // given media.
        if (!castingEnabled) {
            ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).setVisibility(View.GONE);
            return;
        }
        presenter.onResume();
        // The presenter's cast session id becomes the title argument, which bindMedia shows after
        // the casting-to-device string.
        bindMedia(getCurrentMedia(), getCurrentTitle());
    }

    public final void setThemeStyle(ThemeId themeId) {
        // Re-runs the whole setup, so the strip, its listeners and the presenter are all rebuilt
        // with the new theme.
        setupWithTheme(themeId);
    }

    /**
     * Each themed child is looked up by id and skipped when it is absent or when view is null;
     * resources come from miniControllerView's context, so that field must already hold an
     * inflated view.
     */
    public final void applyThemeColors(View view, TabTheme theme) {
        View currentTitle = (view == null) ? null : view.findViewById(ViewIds.titleView);
        if (currentTitle != null) {
            TextView textView = (TextView) currentTitle;
            int textColor = miniControllerView.getContext().getResources().getColor(theme.getUnselectedColor());
            textView.setTextColor(textColor);
        }

        currentTitle = (view == null) ? null : view.findViewById(ViewIds.subtitleView);
        if (currentTitle != null) {
            TextView textView = (TextView) currentTitle;
            int textColor = miniControllerView.getContext().getResources().getColor(theme.getUnselectedColor());
            textView.setTextColor(textColor);
        }
        currentTitle = (view == null) ? null : view.findViewById(ViewIds.rootContent);
        if (currentTitle != null) {
            ((RelativeLayout) currentTitle).setBackgroundResource(theme.getTabTextSize());
        }
        currentTitle = (view == null) ? null : view.findViewById(ViewIds.progressBar);
        if (currentTitle != null) {
            ((ProgressBar) currentTitle).setProgressDrawable(miniControllerView.getContext().getResources().getDrawable(theme.getSelectedColor()));
        }
        if (view != null) {
            FrameLayout stopButton = (CircularButton) view.findViewById(ViewIds.buttonStop);
            if (stopButton != null) {
                stopButton.setBackgroundResource(theme.getButtonBackground());
            }
        }
    }

    public final void bindMedia(LoadedMedia media, String title) {
        // The connection state is re-read on every bind; the strip is shown only when connected
        // with non-null media, and otherwise the container is hidden.
        Boolean isCastConnected = presenter.isCastConnected();
        //noinspection ConstantConditions
        boolean castingEnabled = isCastConnected != null ? isCastConnected : false;

        this.castingEnabled = castingEnabled;
        if (castingEnabled && media != null) {
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            // A failed thumbnail load shows the logo, while a pending load shows the album-art
            // placeholder.
            requestOptions.error(R.drawable.logo_white);
            requestOptions.placeholder(R.drawable.album_art_placeholder);
            // Re-adds the strip if clearMiniController detached it, before the container is made
            // visible.
            attachMiniController();
            ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).setVisibility(View.VISIBLE);
            if (layoutContainer.getContext() != null) {
                // Glide receives the application context from the Facebook SDK rather than the
                // container's context, so the load follows the application's lifecycle.
                RequestBuilder<Drawable> result = Glide.with(FacebookSdk.getApplicationContext()).load(media.mediaThumbnail)
                        .apply(requestOptions);
                result.into((ImageView) miniControllerView.findViewById(ViewIds.iconView));
            }
            TextView textView0 = (TextView) miniControllerView.findViewById(ViewIds.titleView);
            if (textView0 != null) {
                textView0.setText(media.mediaTitle);
            }
            TextView textView = (TextView) miniControllerView.findViewById(ViewIds.subtitleView);

            if (textView != null) {
                // The subtitle is the casting-to-device string followed directly by title, with no
                // separator added here.
                StringBuilder builder = new StringBuilder();
                MessagesContract provider = this.resourceProvider;
                textView.setText(builder.append(provider != null ? provider.getString(R.string.ccl_casting_to_device) : null)
                        .append(title).toString());
            }
        } else {
            ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).setVisibility(View.GONE);
        }
    }

    public static void onContentClicked(MiniControllerView owner, View view) {
        // Starts CastingContentActivity using the host container's context.
        Intent intent = new Intent(owner.layoutContainer.getContext(), CastingContentActivity.class);
        owner.layoutContainer.getContext().startActivity(intent);
    }

    public static void onPlayPauseClicked(MiniControllerView owner, View view) {
        // The play/pause button calls stopCasting on the presenter; its icon is switched
        // separately by showLoading and showPlaying.
        owner.presenter.stopCasting();
    }

    public static void onStopClicked(MiniControllerView owner, View view) {
        // The stop button calls disconnectCast on the presenter.
        owner.presenter.disconnectCast();
    }

    /**
     * miniControllerView keeps the removed view, which bindMedia, showLoading and showPlaying add back.
     */
    public final void clearMiniController() {
        ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).removeAllViews();
        // Zeroing the height lets callers of getMiniControllerHeight see that the strip takes no
        // space while detached.
        miniControllerHeight = 0;
    }

    private void attachMiniController() {
        // Adds the strip back only when it has no parent, since Android rejects adding a view that
        // already has one; a null strip is skipped.
        if (miniControllerView != null && miniControllerView.getParent() == null) {
            ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).addView(miniControllerView);
        }
    }

    public final LoadedMedia getCurrentMedia() {
        return presenter.getLoadedMedia();
    }

    public final String getCurrentTitle() {
        // The session id returned here is what setupWithTheme passes to bindMedia as subtitle
        // text.
        return presenter.getCastSessionId();
    }

    public final Drawable getPauseDrawable() {
        TabTheme theme = this.theme;
        // Returns null until a theme is set; after that it loads the drawable whose resource id
        // the theme supplies.
        return theme != null ? layoutContainer.getContext().getResources().getDrawable(theme.getIndicatorColor()) : null;
    }

    public final Drawable getPlayDrawable() {
        Drawable drawable = null;
        TabTheme theme = this.theme;
        // Same null-until-themed rule as getPauseDrawable, but it reads a different theme resource
        // id.
        if (!(theme == null)) {
            drawable = (layoutContainer.getContext().getResources().getDrawable(theme.getTabPadding()));
        }
        return drawable;
    }

    @Override
    public void showDisconnected() {
        ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).setVisibility(View.GONE);
        // Hides the container and then detaches the strip, keeping the strip object for later
        // re-attachment.
        clearMiniController();
    }

    @Override
    public void hideControls() {
        ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).setVisibility(View.GONE);
        // Same hide-and-detach sequence as showDisconnected.
        clearMiniController();
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void showMedia(LoadedMedia loadedMedia, String deviceName) {
        // Forwarded to bindMedia, so deviceName becomes the subtitle text after the casting
        // string.
        bindMedia(loadedMedia, deviceName);
    }

    @Override
    public void showEpisode(Episode currentEpisode) {
    }

    @Override
    public void showNextEpisode(Episode nextEpisode) {
    }

    @Override
    public void showLoading() {
        // Loading re-attaches and shows the strip, with the play icon on the play/pause button.
        attachMiniController();
        ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).setVisibility(View.VISIBLE);
        ((CircularButton) miniControllerView.findViewById(ViewIds.buttonPlayPause)).setVisibility(View.VISIBLE);
        ((CircularButton) miniControllerView.findViewById(ViewIds.buttonPlayPause)).setIconDrawable(getPlayDrawable());
    }

    @Override
    public void showPlaying() {
        // Playing re-attaches and shows the strip, with the pause icon on the play/pause button.
        attachMiniController();
        ((FrameLayout) layoutContainer.findViewById(ViewIds.minicontrollerView)).setVisibility(View.VISIBLE);
        ((CircularButton) miniControllerView.findViewById(ViewIds.buttonPlayPause)).setVisibility(View.VISIBLE);
        ((CircularButton) miniControllerView.findViewById(ViewIds.buttonPlayPause)).setIconDrawable(getPauseDrawable());
    }

    @Override
    public void updateProgress(long currentPos, int duration) {
        // Multiplies currentPos by 100 and divides by duration times 60; for example, currentPos
        // 600 and duration 10 give 600*100/600 = 100. A duration of 0 yields 0 instead of dividing
        // by zero.
        long deviceDuration = duration == 0 ? 0L : currentPos * 100L / (duration * 60);
        ((ProgressBar) miniControllerView.findViewById(ViewIds.progressBar)).setProgress((int) deviceDuration);
    }

    private View getMiniControllerView() {
        return this.miniControllerView;
    }

    public final int getMiniControllerHeight() {
        return this.miniControllerHeight;
    }

    public final void setMiniControllerHeight(int n) {
        this.miniControllerHeight = n;
    }

    public final boolean getCastingEnabled() {
        return castingEnabled;
    }
}
