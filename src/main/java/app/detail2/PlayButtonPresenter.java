/*
 * Drives one play button found under a given root: its label (play, resume, or resume with a
 * time), its icon, its theme and click forwarding. applyTheme resets the label to play, themes the
 * button and installs the click listener. A click then goes through onPlayClick and notifyClick to
 * the PlayCallback given to setCallback, and is dropped while none is set.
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
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;

import kotlin.jvm.internal.Intrinsics;

public final class PlayButtonPresenter {
  public final View view;

  @Nullable
  public RectangularButton playButton;

  @Nullable
  public PlayCallback callback;

  public StringResolver stringResolver;

  public PlayButtonPresenter(@Nullable View view, @Nullable StringResolver stringResolver) {
    this.view = view;
    this.stringResolver = stringResolver;
    // Null when the root is null or lacks the id, and every method checks for that before touching
    // it. The button starts in the selected state.
    this.playButton = view != null ? (RectangularButton)view.findViewById(ViewIds.playButton) : null;
    if (this.playButton != null) {
      this.playButton.setSelected(true);
    }

  }

  public final void applyTheme(@NonNull ThemeId themeId) {
    Intrinsics.checkNotNullParameter(themeId, "themeId");
    this.showPlay();
    if (this.playButton != null) {
      // Builds the theme for the given id and applies its PRIMARY indicator to the button.
      this.playButton.setTheme((new ThemeFactory()).createTheme(themeId).createIndicator(IndicatorStyle.PRIMARY));
    }

    if (this.playButton != null) {
      // Clicks are routed only after applyTheme has run. A button that has not gone through
      // applyTheme gets no click handling from this class.
      this.playButton.setOnClickListener((v) -> onPlayClick(this, v));
    }


  }

  public final void updateIconAndTheme(boolean playable, @NonNull ThemeId themeId) {
    Intrinsics.checkNotNullParameter(themeId, "themeId");
    if (this.playButton != null) {
      Drawable icon;
      Context context;
      if (this.view != null && (context = this.view.getContext()) != null) {
        // A lock icon replaces the play icon when the content is not playable. Without a context
        // the icon is set to null.
        icon = AppCompatResources.getDrawable(context, playable ? R.drawable.ic_play_detail : R.drawable.ic_lock_closed_filled_black);
      } else {
        icon = null;
      }

      this.playButton.setIcon(icon);
    }

    if (this.playButton != null) {
      // The theme is reapplied after the icon change, using the same PRIMARY style as applyTheme.
      this.playButton.setTheme((new ThemeFactory()).createTheme(themeId).createIndicator(IndicatorStyle.PRIMARY));
    }

  }

  public static final void onPlayClick(PlayButtonPresenter presenter, View view) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    presenter.notifyClick();
  }

  public final void notifyClick() {
    if (this.callback != null) {
      this.callback.onPlay();
    }

  }

  public final void setCallback(@NonNull PlayCallback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.callback = callback;
  }

  public final void showResume() {
    if (this.playButton != null) {
      RectangularButton button = this.playButton;
      StringResolver resolver = this.stringResolver;
      String text;
      if (resolver != null) {
        text = resolver.getString(R.string.resume);
      } else {
        text = null;
      }

      button.setButtonText(text);
    }

  }

  public final void showResumeWithTime(String time) {
    if (this.playButton != null) {
      // The label is the resume word, a space, then the time exactly as passed; for example,
      // "1:05:00" gives the resume word followed by " 1:05:00".
      StringBuilder builder = (new StringBuilder()).append(this.stringResolver != null ? this.stringResolver.getString(R.string.resume) : null).append(' ');
      builder.append(time);
      String text = builder.toString();
      this.playButton.setButtonText(text);
    }

  }

  public final void showPlay() {
    if (this.playButton != null) {
      RectangularButton button = this.playButton;
      StringResolver resolver = this.stringResolver;
      String text;
      if (resolver != null) {
        text = resolver.getString(R.string.detail_media_button_play);
      } else {
        text = null;
      }

      button.setButtonText(text);
    }

  }
}
