/*
 * Shows a media module as a horizontally paged hero carousel, using a HeroAdapter inside a
 * ViewPager2, with a placeholder image until titles arrive. setUpModuleAdapter builds and wires
 * the pager once, and later calls only refresh its list. bindModule feeds the adapter the module's
 * titles, switches between the placeholder, content and empty layouts, and starts auto-scroll.
 * Auto-scroll is a runnable posted on a Handler: it calls advancePage, which moves the pager to
 * pageIndex and posts itself again. A page-change callback re-centres that index, and on phones
 * any touch stops the loop. Tablets skip auto-scroll and instead get a page transformer and edge
 * spacing so neighbouring pages show.
 */
package app.home2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.views.EdgeSpacingDecoration;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;
import com.fenvatix.sdk.utils.DeviceUtils;
import com.fenvatix.sdk.utils.LocaleUtils;

import java.util.HashMap;
import java.util.List;

import app.dialogs.MessagesContract;
import app.home.adapter.HeroAdapter;
import app.home.adapter.ModuleListener;
import app.theme3.ExploreTheme;
import app.ui.ViewIds;

/**
 * ViewHolder para el carrusel principal de módulos.
 */
public class CarouselViewHolder extends ModuleListHolder {

    /**
     * Passed to the HeroAdapter when it is created and returned by isLiveEnabled.
     */
    public final boolean showBadge;

    /**
     * Passed to the HeroAdapter and returned as the tracking parameters; may be null.
     */
    @Nullable
    public final HashMap<String, String> extras;
    /**
     * Passed to the HeroAdapter and returned by isCatchUpEnabled.
     */
    public final boolean showHeader;

    /**
     * Handed to the HeroAdapter when setUpModuleAdapter creates it; the superclass receives the
     * same user.
     */
    @Nullable
    public final User user5;

    /**
     * Created once by scheduleAutoScroll and kept after stopAutoScroll, so once it exists
     * scheduleAutoScroll posts nothing new.
     */
    public Runnable autoScrollRunnable;

    /**
     * Created lazily with the no-argument constructor, so ticks run on the looper of the thread
     * that first schedules them.
     */
    public Handler handler;

    /**
     * Milliseconds before the first advance after scheduling.
     */
    public final long autoScrollDelay;

    /**
     * Milliseconds between later advances; advancePage uses it to post itself again.
     */
    public final long autoScrollInterval;

    /**
     * Set by stopAutoScroll; while it is true advancePage neither moves the pager nor posts itself
     * again, which ends the loop.
     */
    public boolean autoScrollStopped;

    public MediaModule mediaModule;

    /**
     * Created once in setUpModuleAdapter; while it is null the pager has not been wired yet.
     */
    public HeroAdapter adapter2;

    /**
     * Item the pager last reported as selected.
     */
    public int currentPage;

    /**
     * Item that advancePage moves to next; starts at 0 and is moved to the middle of the int range
     * whenever item 0 is selected.
     */
    public int pageIndex;

    public static final Companion Companion = new Companion();

    /**
     * Width-to-height ratio of a hero page; a 1080 px width gives (int)(1080 / 2.5057) = 431 px of
     * height.
     */
    public static final double ASPECT_RATIO = 2.5057096247960846;

    /**
     * The placeholder is sized and given its theme background by updatePlaceholder, then made
     * visible so it fills the slot until bindModule receives titles.
     */
    public CarouselViewHolder(@NonNull View view,
                              @Nullable MessagesContract stringResolver,
                              @NonNull ExploreTheme theme,
                              boolean showBadge,
                              @Nullable HashMap<String, String> extras,
                              boolean showHeader,
                              @Nullable User user) {

        super(view,
                stringResolver,
                theme,
                user, null);

        this.showBadge = showBadge;
        this.extras = extras;
        this.showHeader = showHeader;
        this.user5 = user;
        this.autoScrollDelay = 1000L;
        this.autoScrollInterval = 2500L;

        updatePlaceholder();

        ImageView placeholder = (ImageView) this.itemView.findViewById(ViewIds.imgPlaceholder);
        if (placeholder != null) {
            placeholder.setBackgroundResource(theme.getBorderWidth());
        }

        ImageView placeholder1 = (ImageView) this.itemView.findViewById(ViewIds.imgPlaceholder);
        if (placeholder1 != null) {
            placeholder1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Divides the hero margin by the margin percentage; a 40 px margin with 0.1 gives 400 px. A
     * zero percentage yields float infinity, which the cast turns into Integer.MAX_VALUE.
     */
    public final int getPageWidth() {
        int heroMargin = getHeroMarginPx();
        float percentage = getMarginPercentage();
        return (int) (heroMargin / percentage);
    }

    /**
     * Starts the loop on phones only; tablets return at once. The first post happens only when the
     * runnable is created, so repeat calls from later binds do not start a second loop.
     */
    public final void scheduleAutoScroll() {
        boolean isTablet = DeviceUtils.isTablet(getRootView().getContext());
        if (isTablet) return;

        if (handler == null) {
            handler = new Handler();
        }

        if (autoScrollRunnable == null) {
            autoScrollRunnable = () -> advancePage(this);

            Handler h = handler;
            if (h != null) {
                h.postDelayed(autoScrollRunnable, autoScrollDelay);
            }
        }
    }

    /**
     * Records each selected page, re-centres the index when item 0 is reached, and makes touches
     * on the pager's inner list stop auto-scroll.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void registerPageCallback(ViewPager2 pager) {
        // Leaves parent views free to intercept touches on the pager.
        pager.requestDisallowInterceptTouchEvent(false);

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPage(pager.getCurrentItem());

                // Selecting item 0 jumps without animation to Integer.MAX_VALUE / 2 (1073741823)
                // and moves pageIndex there, so advancing continues from the middle of the range.
                if (position == 0) {
                    ViewPager2 carouselPager = (ViewPager2) itemView.findViewById(ViewIds.viewPager);
                    if (carouselPager != null) {
                        carouselPager.setCurrentItem(Integer.MAX_VALUE / 2, false);
                    }
                    pageIndex = Integer.MAX_VALUE / 2;
                }
            }
        });

        // The first child of a ViewPager2 is its internal RecyclerView, which is the view that
        // receives touches.
        View child = pager.getChildAt(0);
        child.setOnTouchListener((v, event) -> onPagerTouch(this, v, event));
    }

    /**
     * Returns false so the touch still reaches the pager and swiping works. On phones the first
     * touch calls stopAutoScroll, and later touches skip it because the flag is then set.
     */
    public static final boolean onPagerTouch(CarouselViewHolder holder, View v, MotionEvent event) {
        boolean isTablet = DeviceUtils.isTablet(holder.getRootView().getContext());
        if (!isTablet && !holder.autoScrollStopped) {
            holder.stopAutoScroll();
        }
        return false;
    }

    /**
     * Applying COMPLEX_UNIT_PX returns the value unchanged, so the result equals the pixel size
     * read from margin_page_hero.
     */
    public final int getHeroMarginPx() {
        int px = getRootView().getContext().getResources().getDimensionPixelSize(R.dimen.margin_page_hero);

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                px,
                getRootView().getContext().getResources().getDisplayMetrics());
    }

    public final void setCurrentPage(int i) {
        this.currentPage = i;
    }

    /**
     * Reads margin_page_hero_percentage as a raw float through TypedValue, resolving references;
     * getFloat expects the resource to hold a float.
     */
    public final float getMarginPercentage() {
        TypedValue typedValue = new TypedValue();
        getRootView().getContext().getResources().getValue(R.dimen.margin_page_hero_percentage, typedValue, true);

        return typedValue.getFloat();
    }

    /**
     * On tablets, divides getScreenWidth() minus the page width by ASPECT_RATIO; a 1600 px width
     * and a 400 px page give (int)(1200 / 2.5057) = 478. On phones, divides the full width.
     */
    public final int getPageHeight() {
        boolean isTablet = DeviceUtils.isTablet(getRootView().getContext());
        if (isTablet) {
            float pageWidth = (getScreenWidth() - (getHeroMarginPx() / getMarginPercentage()));
            return (int) (pageWidth / ASPECT_RATIO);
        } else {
            return (int) (getScreenWidth() / ASPECT_RATIO);
        }
    }

    /**
     * Runs on each tick: animates the pager to pageIndex, then advances the index, wrapping from
     * Integer.MAX_VALUE to 0 on phones or 1 on tablets so the increment cannot overflow. It then
     * posts itself again after autoScrollInterval.
     */
    public static final void advancePage(CarouselViewHolder holder) {
        if (!holder.autoScrollStopped) {
            ViewPager2 carouselPager = (ViewPager2) holder.itemView.findViewById(ViewIds.viewPager);
            if (carouselPager != null) {
                carouselPager.setCurrentItem(holder.pageIndex, true);
            }

            if (holder.pageIndex == Integer.MAX_VALUE) {
                boolean isTablet = DeviceUtils.isTablet(holder.itemView.getContext());
                holder.pageIndex = isTablet ? 1 : 0;
            } else {
                holder.pageIndex++;
            }

            if (holder.autoScrollRunnable != null && holder.handler != null) {
                holder.handler.postDelayed(holder.autoScrollRunnable, holder.autoScrollInterval);
            }
        }
    }

    /**
     * Gives the placeholder the same layout params as the pager so both fill the same slot, then
     * sets its background from the theme.
     */
    public final void updatePlaceholder() {
        ImageView placeholder = (ImageView) itemView.findViewById(ViewIds.imgPlaceholder);
        if (placeholder != null) {
            placeholder.setLayoutParams(buildPagerLayoutParams());
        }

        ImageView placeholder1 = (ImageView) itemView.findViewById(ViewIds.imgPlaceholder);
        if (placeholder1 != null) {
            placeholder1.setBackgroundResource(getTheme().getBorderWidth());
        }
    }

    /**
     * Does nothing if auto-scroll was never scheduled; otherwise it drops any pending tick and
     * sets the flag that makes advancePage stop.
     */
    public void stopAutoScroll() {
        if (autoScrollRunnable == null) return;

        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(autoScrollRunnable);
        }

        autoScrollStopped = true;
    }

    /**
     * Spacing decoration for the tablet pager, sized from margin_horizontal_page_hero.
     */
    private final RecyclerView.ItemDecoration createItemDecoration2() {
        Context context = getRootView().getContext();

        return new EdgeSpacingDecoration(context, R.dimen.margin_horizontal_page_hero);
    }

    /**
     * Wraps transformPage so each call reads the holder's current page width and layout direction.
     */
    public final ViewPager2.PageTransformer createPageTransformer() {

        return (page, position) -> transformPage(this, page, position);
    }

    /**
     * Shifts each page by its position times the page width, against the reading direction. In
     * left-to-right layouts a page at position 1 with a 400 px width moves by -400 px; in
     * right-to-left layouts it moves by +400 px. The centred page at position 0 stays put.
     */
    public static final void transformPage(@NonNull CarouselViewHolder holder, @NonNull View page, float position) {
        Context context = holder.getRootView().getContext();
        boolean isRtl = LocaleUtils.isRtl(context);

        int pageWidth = holder.getPageWidth();
        float pageTranslation = position * (isRtl ? pageWidth : -pageWidth);

        page.setTranslationX(pageTranslation);
    }

    /**
     * Both branches size to getScreenWidth() by getPageHeight(); phones also get a 1 px margin on
     * every side.
     */
    @NonNull
    public final RelativeLayout.LayoutParams buildPagerLayoutParams() {
        boolean isTablet = DeviceUtils.isTablet(getRootView().getContext());
        RelativeLayout.LayoutParams params;
        if (isTablet) {
            params = new RelativeLayout.LayoutParams(getScreenWidth(), getPageHeight());
        } else {
            params = new RelativeLayout.LayoutParams(getScreenWidth(), getPageHeight());
            params.setMargins(1, 1, 1, 1);
        }

        return params;
    }

    /**
     * Static accessor for ASPECT_RATIO.
     */
    public static final class Companion {
        public Companion() {
        }

        public final double getAspectRatio() {
            return ASPECT_RATIO;
        }
    }

    /**
     * Reports the showHeader flag.
     */
    @Override
    public boolean isCatchUpEnabled() {
        return showHeader;
    }

    /**
     * Reports the showBadge flag.
     */
    @Override
    public boolean isLiveEnabled() {
        return showBadge;
    }

    @Override
    @Nullable
    public HashMap<String, String> getTrackingParams() {
        return extras;
    }

    /**
     * The first call builds the HeroAdapter, attaches the current listener and wires the pager:
     * tablet transformer and decoration, layout params, adapter, three offscreen pages, a start at
     * item 1, then the page callback. Later calls only submit the stored module titles, so the
     * callback and touch handler are attached once per holder.
     */
    @Override
    public void setUpModuleAdapter(String moduleTitle) {
        HeroAdapter adapter = adapter2;

        if (adapter == null) {
            HeroAdapter heroAdapter = new HeroAdapter(getTheme(),
                    showBadge,
                    extras,
                    showHeader,
                    user5);

            // In this class the adapter gets the listener only here, when it is created.
            ModuleListener currentListener = getListener();
            if (currentListener != null) {
                heroAdapter.setListener(currentListener);
            }

            adapter2 = heroAdapter;

            ViewPager2 pager = (ViewPager2) itemView.findViewById(ViewIds.viewPager);
            if (pager != null) {
                boolean isTablet = DeviceUtils.isTablet(pager.getContext());
                if (isTablet) {

                    ViewPager2.PageTransformer pageTransformer = createPageTransformer();
                    pager.setPageTransformer(pageTransformer);

                    RecyclerView.ItemDecoration decoration = createItemDecoration2();
                    pager.addItemDecoration(decoration);
                }

                RelativeLayout.LayoutParams layoutParams = buildPagerLayoutParams();
                ViewPager2 target = pager;
                target.setLayoutParams(layoutParams);

                HeroAdapter currentAdapter = adapter2;

                target.setAdapter(currentAdapter);
                // Keeps three pages on each side of the current one built.
                target.setOffscreenPageLimit(3);

                // Starting at item 1 leaves item 0 to the left; selecting item 0 later triggers
                // the re-centring in the page callback.
                target.setCurrentItem(1);
            }

            ViewPager2 pager1 = (ViewPager2) getRootView().findViewById(ViewIds.viewPager);
            registerPageCallback(pager1);

        } else if (adapter != null) {
            adapter.submitList(getModuleTitles());
        }
    }

    /**
     * Requires a MediaModule; any other module type fails the cast. Non-empty titles fill the
     * adapter, hide the placeholder and empty views, show the content and start auto-scroll. Null
     * titles show the content with the placeholder. An empty list hides the content.
     */
    @Override
    public void bindModule(@NonNull AbstractModule data, int extra) {
        MediaModule mediaModule = (MediaModule) data;
        this.mediaModule = mediaModule;
        HeroAdapter heroAdapter = this.adapter2;
        // The adapter exists only after setUpModuleAdapter, so binding before that skips
        // setModule.
        if (heroAdapter != null) {
            heroAdapter.setModule(data);
        }

        setUpHeader(data, null, null);
        List<LayoutTitle> itemTitles = mediaModule.titles;

        ImageView imgPlaceholder = null;
        RelativeLayout layoutContent = null;
        if (itemTitles != null && !itemTitles.isEmpty()) {
            List<LayoutTitle> titles = mediaModule.titles;

            setModuleTitles(titles);
            ListAdapter adapter = this.adapter2;
            if (adapter != null) {
                adapter.submitList(getModuleTitles());
            }

            imgPlaceholder = (ImageView) this.itemView.findViewById(ViewIds.imgPlaceholder);
            if (imgPlaceholder != null) {
                imgPlaceholder.setVisibility(View.GONE);
            }

            layoutContent = (RelativeLayout) this.itemView.findViewById(ViewIds.layoutContent);
            if (layoutContent != null) {
                layoutContent.setVisibility(View.VISIBLE);
            }

            RelativeLayout layoutEmpty = (RelativeLayout) this.itemView.findViewById(ViewIds.layoutEmpty);
            if (layoutEmpty != null) {
                layoutEmpty.setVisibility(View.GONE);
            }
            // Auto-scroll starts only on this branch, when titles are present.
            scheduleAutoScroll();
        } else {
            List<LayoutTitle> itemTitles1 = mediaModule.titles;

            if (itemTitles1 == null) {

                RelativeLayout layoutContent1 = (RelativeLayout) this.itemView.findViewById(ViewIds.layoutContent);
                if (layoutContent1 != null) {
                    layoutContent1.setVisibility(View.VISIBLE);
                }

                imgPlaceholder = (ImageView) this.itemView.findViewById(ViewIds.imgPlaceholder);
                if (imgPlaceholder != null) {
                    imgPlaceholder.setVisibility(View.VISIBLE);
                }
            } else {

                layoutContent = (RelativeLayout) this.itemView.findViewById(ViewIds.layoutContent);
                if (layoutContent != null) {
                    layoutContent.setVisibility(View.GONE);
                }
            }


        }

    }

    /**
     * Same view type value as the static hero and rating holders.
     */
    @Override
    public int getViewType() {
        return 8;
    }
}
