/*
 * Manages a trailer button and a watchlist button under a given root: their labels, visibility,
 * themes, icons, progress indicators and clicks, with clicks forwarded to a WatchlistCallback. The
 * constructor sets the labels, shows or hides the watchlist button by flag and installs its click
 * handler. bindTrailer shows and wires the trailer button only when the title has a trailer.
 * setState must run before any theming, because it stores the theme id that applyThemes reads; it
 * is also the only place the in-list flag changes, and that flag decides whether a watchlist click
 * means add or remove.
 */
package app.detail2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import app.strings.StringResolver;
import app.theme.BaseTheme.IndicatorStyle;
import app.theme.ThemeFactory.ThemeId;
import app.theme3.ThemeFactory;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.buttons.ConnectButton;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.DeviceUtils;
import com.fenvatix.sdk.utils.PegContentUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TrailerWatchlistPresenter {
  public final View view;

  /**
   * Fixed at construction and read only by the constructor. hideButtons can still hide the
   * watchlist button when this is true.
   */
  public final boolean watchlistVisible;

  @Nullable
  public ConnectButton watchlistButton;

  @Nullable
  public ConnectButton trailerButton;

  @Nullable
  public WatchlistCallback callback;

  public ThemeId themeId;

  /**
   * Holds the last state passed to setState, and clicks only read it. After handling onAdd or
   * onRemove, the caller must call setState again, or the next click repeats the same request.
   */
  public boolean inWatchlist;

  public StringResolver stringResolver;

  public TrailerWatchlistPresenter(@Nullable View view, @Nullable StringResolver stringResolver, boolean watchlistVisible) {
    this.view = view;
    this.stringResolver = stringResolver;
    this.watchlistVisible = watchlistVisible;
    this.trailerButton = (ConnectButton)(view != null ? view.findViewById(ViewIds.trailerButton) : null);
    this.watchlistButton = (ConnectButton)(view != null ? view.findViewById(ViewIds.watchlistButton) : null);
    if (this.watchlistButton != null) {
      this.watchlistButton.setButtonText(this.stringResolver != null ? this.stringResolver.getString(R.string.my_list) : null);
    }

    if (this.trailerButton != null) {
      this.trailerButton.setButtonText(this.stringResolver != null ? this.stringResolver.getString(R.string.trailer) : null);
    }

    if (this.watchlistButton != null) {
      this.watchlistButton.setVisibility(this.watchlistVisible ? View.VISIBLE : View.GONE);
    }

    // Only the watchlist click is wired here; the trailer click waits until bindTrailer finds a
    // trailer.
    this.bindWatchlistClick();
  }

  public static final void onWatchlistClick(TrailerWatchlistPresenter presenter, View view) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    // If the title is in the list, the click asks to remove it, otherwise to add it. With no
    // callback set, the click does nothing.
    if (presenter.inWatchlist) {
      WatchlistCallback callback = presenter.callback;
      if (callback != null) {
        callback.onRemove();
      }
    } else {
      WatchlistCallback callback = presenter.callback;
      if (callback != null) {
        callback.onAdd();
      }
    }
  }

  public final void setState(boolean inList, @NonNull ThemeId themeId) {
    Intrinsics.checkNotNullParameter(themeId, "themeId");
    this.inWatchlist = inList;
    // The theme id is stored before applyThemes runs, because applyThemes reads it through
    // getThemeId, which would otherwise throw.
    this.setThemeId(themeId);
    this.applyThemes();
    // Selection mirrors list membership and is set last, after applyThemes has given the button
    // its icon.
    this.setWatchlistSelected(inList);
  }

  public final void bindTrailer(@Nullable Title title) {
    if (PegContentUtils.getTrailerFromTitle(title) != null) {
      if (this.trailerButton != null) {
        this.trailerButton.setVisibility(View.VISIBLE);
      }

      if (this.trailerButton != null) {
        // The listener is attached only when the title has a trailer.
        this.trailerButton.setOnClickListener((v) -> onTrailerClick(this, v));
      }
    } else if (this.trailerButton != null) {
      this.trailerButton.setVisibility(View.GONE);
    }

  }

  public final void showWatchlistProgress() {
    // Progress indicators are used only on phones; on tablets, both show and hide do nothing.
    // Showing progress on the watchlist button also turns progress off on the trailer button.
    boolean isTablet = DeviceUtils.isTablet(this.view != null ? this.view.getContext() : null);
    if (!isTablet) {
      if (this.watchlistButton != null) {
        this.watchlistButton.setProgressVisibility(Boolean.TRUE);
      }

      if (this.trailerButton != null) {
        this.trailerButton.setProgressVisibility(Boolean.FALSE);
      }
    }

  }

  public final void hideWatchlistProgress() {
    boolean isTablet = DeviceUtils.isTablet(this.view != null ? this.view.getContext() : null);
    if (!isTablet && this.watchlistButton != null) {
      this.watchlistButton.setProgressVisibility(Boolean.FALSE);
    }

  }

  public final void hideButtons() {
    if (this.trailerButton != null) {
      this.trailerButton.setVisibility(View.GONE);
    }

    if (this.watchlistButton != null) {
      this.watchlistButton.setVisibility(View.GONE);
    }

  }

  public static final void onTrailerClick(TrailerWatchlistPresenter presenter, View view) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    presenter.notifyTrailer();
  }

  public final void notifyTrailer() {
    if (this.callback != null) {
      this.callback.onTrailer();
    }

  }

  public final void bindWatchlistClick() {
    if (this.watchlistButton != null) {
      this.watchlistButton.setOnClickListener((v) -> onWatchlistClick(this, v));
    }

  }

  public final void applyThemes() {
    Boolean isTablet = DeviceUtils.isTablet(this.view != null ? this.view.getContext() : null);
    Intrinsics.checkNotNullExpressionValue(isTablet, "isTablet(view?.context)");
    // Tablets get the ACTIVE indicator style and other devices get CIRCULAR_ACTIVE, with the same
    // style for both buttons.
    if (isTablet) {
      if (this.watchlistButton != null) {
        this.watchlistButton.setTheme((new ThemeFactory()).createTheme(this.getThemeId()).createIndicator(IndicatorStyle.ACTIVE));
      }

      if (this.trailerButton != null) {
        this.trailerButton.setTheme((new ThemeFactory()).createTheme(this.getThemeId()).createIndicator(IndicatorStyle.ACTIVE));
      }
    } else {
      if (this.watchlistButton != null) {
        this.watchlistButton.setTheme((new ThemeFactory()).createTheme(this.getThemeId()).createIndicator(IndicatorStyle.CIRCULAR_ACTIVE));
      }

      if (this.trailerButton != null) {
        this.trailerButton.setTheme((new ThemeFactory()).createTheme(this.getThemeId()).createIndicator(IndicatorStyle.CIRCULAR_ACTIVE));
      }
    }

    if (this.watchlistButton != null) {
      Drawable icon = null;
      if (this.view != null) {
        Context context = this.view.getContext();
        if (context != null) {
          // The NORMAL theme picks the normal watchlist icon selector, and every other theme id
          // picks the kids one. Without a context the icon is set to null.
          icon = AppCompatResources.getDrawable(context, this.getThemeId() == ThemeId.NORMAL
              ? R.drawable.button_normal_watchlist_icon_selector
              : R.drawable.button_kids_watchlist_icon_selector);
        }
      }

      this.watchlistButton.setIcon(icon);
    }

  }

  public final void setWatchlistSelected(boolean value) {
    if (this.watchlistButton != null) {
      this.watchlistButton.setSelected(value);
    }

  }

  @NonNull
  public final ThemeId getThemeId() {
    ThemeId currentThemeId = this.themeId;
    if (currentThemeId != null) {
      return currentThemeId;
    } else {
      // Reached when the theme is needed before setState or setThemeId has stored one. The return
      // is never reached, because the call throws.
      Intrinsics.throwUninitializedPropertyAccessException("themeId");
      return null;
    }
  }

  public final void setThemeId(ThemeId themeId) {
    Intrinsics.checkNotNullParameter(themeId, "<set-?>");
    this.themeId = themeId;
  }

  public final void setCallback(@NonNull WatchlistCallback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.callback = callback;
  }
}
