/*
 * Fills a title's short description and a credits block into views found under a given root.
 * bindTitle stores the theme and writes the description. It then pulls directors, creators and
 * actors from the title, builds one styled credits string with buildSpannableText, and shows the
 * credits view only when that string is not blank. highlightLabel bolds and tints each label with
 * the theme's accent color, so the theme has to be set before any text is built.
 */
package app.detail2;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.strings.StringResolver;
import app.theme3.Theme;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.PegContentUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class DetailTextSection {
  public final View view;

  public final int maxDescriptionLines;

  public final int collapsedLines;

  public StringResolver stringResolver;

  public Theme detailTheme;

  @Nullable
  public TextView description;

  @Nullable
  public TextView readMore;

  @Nullable
  public TextView cast;

  /**
   * Each of the three views is null when the root is null or lacks the id, and every later use
   * checks for that. The read-more view starts hidden.
   */
  public DetailTextSection(@Nullable View view, @Nullable StringResolver stringResolver) {
    this.view = view;
    this.stringResolver = stringResolver;
    this.maxDescriptionLines = 10;
    this.collapsedLines = 3;
    this.description = view != null ? (TextView)view.findViewById(ViewIds.textDescription) : null;
    this.readMore = view != null ? (TextView)view.findViewById(ViewIds.textReadMore) : null;
    this.cast = view != null ? (TextView)view.findViewById(ViewIds.textCast) : null;
    if (this.readMore != null) {
      this.readMore.setVisibility(View.GONE);
    }

  }

  public final void bindTitle(@NonNull Title title, @NonNull Theme detailTheme) {
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(detailTheme, "detailTheme");
    // This must come first, because highlightLabel reads the theme through getDetailTheme, which
    // throws until a theme has been set.
    this.setDetailTheme(detailTheme);
    if (cast != null) {
      cast.setVisibility(View.GONE);
    }

    if (description != null) {
      description.setText(title.getShortDescription());
    }

    ArrayList<String> directors = PegContentUtils.getDirectorsFromTitle(title);
    ArrayList<String> creators = PegContentUtils.getCreatorsFromTitle(title);
    ArrayList<ContentValues> actors = PegContentUtils.getActorsFromTitle(title);
    Intrinsics.checkNotNullExpressionValue(actors, "getActorsFromTitle(title)");
    SpannableString castText = this.buildSpannableText(directors, creators, this.extractActorNames(actors));
    if (cast != null) {
      cast.setText(castText);
    }

    if (cast != null) {
      Boolean blank;
      if (castText != null) {
        blank = StringsKt.isBlank(castText);
      } else {
        blank = null;
      }

      Intrinsics.checkNotNull(blank);
      // Blank means empty or whitespace only, for example when the title has no directors,
      // creators or actors. In that case the view is hidden instead of leaving an empty gap.
      cast.setVisibility(!blank ? View.VISIBLE : View.GONE);
    }

  }

  public final SpannableString buildSpannableText(List<String> directors, List<String> creators, List<String> actors) {
    StringResolver resolver = this.stringResolver;
    String creatorText;
    if (resolver != null) {
      Integer creatorCount;
      if (creators != null) {
        creatorCount = creators.size();
      } else {
        creatorCount = null;
      }

      Intrinsics.checkNotNull(creatorCount);
      // The plural label is used for more than one creator, the singular for one or none. If a
      // resolver is present, a null creators list fails the not-null check above.
      creatorText = resolver.getString(creatorCount > 1 ? R.string.creators : R.string.creator);
    } else {
      creatorText = null;
    }

    // Each label is its resolved word plus a colon. These exact strings are searched for later in
    // the text to place the bold and color spans.
    String roleText = new StringBuilder().append(creatorText).append(':').toString();
    resolver = this.stringResolver;
    String directorText;
    if (resolver != null) {
      Integer directorCount;
      if (directors != null) {
        directorCount = directors.size();
      } else {
        directorCount = null;
      }

      Intrinsics.checkNotNull(directorCount);
      directorText = resolver.getString(directorCount > 1 ? R.string.directors : R.string.director);
    } else {
      directorText = null;
    }

    String directorLabel = new StringBuilder().append(directorText).append(':').toString();
    resolver = this.stringResolver;
    String castLabel = new StringBuilder().append(resolver != null ? resolver.getString(R.string.roles_and_casting) : null).append(':').toString();
    String actorsText;
    if (actors != null) {
      // Joins with a comma and a space, with no prefix, no suffix and no limit; for example,
      // ["Ann", "Bo"] becomes "Ann, Bo".
      actorsText = CollectionsKt.joinToString(actors, ", ", "", "", -1, "...", null);
    } else {
      actorsText = null;
    }

    // Directors take the first line; creators are shown only when there are no directors
    boolean noDirectors = directors == null || directors.isEmpty();
    String firstLabel = noDirectors ? roleText : directorLabel;
    String firstValue;
    if (noDirectors) {
      firstValue = creators != null ? CollectionsKt.joinToString(creators, ", ", "", "", -1, "...", null) : null;
    } else {
      firstValue = CollectionsKt.joinToString(directors, ", ", "", "", -1, "...", null);
    }

    String directorsText;
    if (directors != null) {
      directorsText = CollectionsKt.joinToString(directors, ", ", "", "", -1, "...", null);
    } else {
      directorsText = null;
    }

    // The result has at most two lines, each "label value\n", and a line is left out when its
    // value is empty. For example, directors ["Ann"] and actors ["Bo", "Cy"] give the director
    // label, " Ann" and a newline, then the cast label, " Bo, Cy" and a newline.
    String fullText = new StringBuilder()
        .append(this.formatLine(firstLabel, firstValue, this.isLabelOnly(directorsText, actorsText)))
        .append(this.formatLine(castLabel, actorsText, true))
        .toString();
    SpannableString spannableText = new SpannableString(fullText);
    // All three labels are tried. A label that is absent from the text, such as the creator label
    // when directors exist, is skipped by the search inside highlightLabel.
    this.highlightLabel(roleText, spannableText);
    this.highlightLabel(directorLabel, spannableText);
    this.highlightLabel(castLabel, spannableText);
    return spannableText;
  }

  public final boolean isLabelOnly(String directorsText, String actorsText) {
    // True only when there are no actors but there are directors.
    return TextUtils.isEmpty(actorsText) && !TextUtils.isEmpty(directorsText);
  }

  // The flag is accepted but does not change the result
  public final String formatLine(String label, String value, boolean lastLine) {
    if (!TextUtils.isEmpty(value)) {
      return label + " " + value + "\n";
    }

    return "";
  }

  public final List<String> extractActorNames(ArrayList<ContentValues> actors) {
    ArrayList<String> actorNames = new ArrayList<>();
    for (ContentValues actor : actors) {
      Intrinsics.checkNotNullExpressionValue(actor, "actors");
      // Uses the value of whichever entry the set's iterator yields first. An empty ContentValues
      // makes next() throw, and a null value is skipped.
      Object value = actor.valueSet().iterator().next().getValue();
      if (value != null) {
        actorNames.add(value.toString());
      }
    }

    return actorNames;
  }

  public final void highlightLabel(String label, SpannableString spannableText) {
    Intrinsics.checkNotNull(spannableText);
    Intrinsics.checkNotNull(label);
    // Only the first occurrence of the label is styled, from its start through its colon.
    // labelEndIndex repeats the same search to find the end.
    if (StringsKt.indexOf(spannableText, label, 0, false) != -1) {
      StyleSpan boldStyleSpan = new StyleSpan(1);
      spannableText.setSpan(boldStyleSpan, StringsKt.indexOf(spannableText, label, 0, false), this.labelEndIndex(label, spannableText.toString()), 33);
      Integer highlightColor;
      Context context;
      Resources resources;
      // Without a view or context the color stays null and the not-null check below throws.
      // Highlighting therefore needs a view and a theme set through bindTitle.
      if (this.view != null && (context = this.view.getContext()) != null && (resources = context.getResources()) != null) {
        highlightColor = resources.getColor(this.getDetailTheme().getAccentColor());
      } else {
        highlightColor = null;
      }

      Intrinsics.checkNotNull(highlightColor);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor.intValue());
      spannableText.setSpan(colorSpan, StringsKt.indexOf(spannableText, label, 0, false), this.labelEndIndex(label, spannableText.toString()), 33);
    }
  }

  public final int labelEndIndex(String label, String text) {
    Intrinsics.checkNotNull(text);
    Intrinsics.checkNotNull(label);
    // For example, a label of length 9 found at index 14 ends at 23, exclusive, which is the end
    // index setSpan takes.
    return StringsKt.indexOf(text, label, 0, false) + label.length();
  }

  @NonNull
  public final Theme getDetailTheme() {
    Theme theme = this.detailTheme;
    if (theme != null) {
      return theme;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("detailTheme");
      return null;
    }
  }

  public final void setDetailTheme(Theme theme) {
    Intrinsics.checkNotNullParameter(theme, "<set-?>");
    this.detailTheme = theme;
  }
}
