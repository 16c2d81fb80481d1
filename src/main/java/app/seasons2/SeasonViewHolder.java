/*
 * Draws one season row of a RecyclerView. bind marks the row selected or unselected by comparing
 * its season number with the current one, then writes the label, applies the card theme and sets
 * the click handler. How a row shows selection depends on DeviceUtils.isTablet: tablets toggle a
 * check image and the item background, while other devices change the label's size and font. The
 * listener and the card theme may be null; a null listener drops clicks and a null theme skips
 * theming. Clicks go through onItemClick to the SeasonClickListener, carrying the season from the
 * latest bind.
 */
package app.seasons2;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.theme3.CardTheme;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.Season;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.util.Objects;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Same object as itemView; the methods here look up child views through itemView instead.
     */
    public final View rootView;

    /**
     * Source of the localized season prefix; when it is null, bind writes the text null before the
     * number.
     */
    public final MessagesContract strings;

    public final SeasonClickListener listener;
    
    /**
     * Source of colour and drawable resource ids. When it is null, applyTheme does nothing and the
     * background steps in showSelected and showUnselected are skipped.
     */
    public final CardTheme cardTheme;

    public SeasonViewHolder(View view, MessagesContract messagesContract, 
                          SeasonClickListener seasonClickListener, 
                          CardTheme cardTheme) {
        super(view);
        this.rootView = view;
        this.strings = messagesContract;
        this.listener = seasonClickListener;
        this.cardTheme = cardTheme;
    }

    /**
     * Sets the label text colour on every device, and on tablets also the check image drawable and
     * the viewBackground colour. Each resource id comes from cardTheme: titleSize is passed as a
     * colour id and padding as a drawable id.
     */
    public final void applyTheme() {
        final CardTheme cardTheme = this.cardTheme;
        if (cardTheme != null) {
            // Each view lookup is null-checked, so a layout without that id is left untouched.
            TextView textView = (TextView) this.itemView.findViewById(ViewIds.seasonsButton);
            if (textView != null) {
                textView.setTextColor(this.itemView.getContext().getResources().getColor(cardTheme.getTitleSize()));
            }
        }
        
        Boolean isTablet = DeviceUtils.isTablet(this.itemView.getContext());
        if (isTablet.booleanValue()) {
            final CardTheme cardTheme2 = this.cardTheme;
            if (cardTheme2 != null) {
                ImageView imageView = (ImageView) this.itemView.findViewById(ViewIds.imageCheck);
                if (imageView != null) {
                    imageView.setImageDrawable(this.itemView.getContext().getResources().getDrawable(cardTheme2.getPadding()));
                }
                View findViewById = this.itemView.findViewById(ViewIds.viewBackground);
                if (findViewById != null) {
                    findViewById.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), cardTheme.getSelectedColor()));
                }
            }
        }
    }

    /**
     * On tablets, shows the check image and paints item_root with dividerColor, then returns. On
     * other devices, enlarges the label to the h2 dimension in the bold font. showUnselected
     * mirrors this, so the two must change together.
     */
    public final void showSelected() {
        Boolean isTablet = DeviceUtils.isTablet(this.itemView.getContext());
        if (isTablet.booleanValue()) {
            ImageView imageView = (ImageView) this.itemView.findViewById(ViewIds.imageCheck);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            final CardTheme cardTheme = this.cardTheme;
            if (cardTheme != null) {
                LinearLayout linearLayout = (LinearLayout) this.itemView.findViewById(ViewIds.item_root);
                if (linearLayout != null) {
                    linearLayout.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), cardTheme.getDividerColor()));
                }
            }
            return;
        }
        TextView textView = (TextView) this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView != null) {
            // getDimension already returns pixels scaled for the display, so COMPLEX_UNIT_PX keeps
            // the size from being scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.itemView.getContext().getResources().getDimension(R.dimen.h2));
        }
        TextView textView2 = (TextView) this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView2 != null) {
            textView2.setTypeface(ResourcesCompat.getFont(this.itemView.getContext(), R.font.bold));
        }
    }

    /**
     * Reverses showSelected. Tablets hide the check with GONE, which also removes its layout
     * space, and paint item_root with borderColor; other devices use h3 and the light font.
     */
    public final void showUnselected() {
        Boolean isTablet = DeviceUtils.isTablet(this.itemView.getContext());
        if (isTablet.booleanValue()) {
            ImageView imageView = (ImageView) this.itemView.findViewById(ViewIds.imageCheck);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            final CardTheme cardTheme = this.cardTheme;
            if (cardTheme != null) {
                LinearLayout linearLayout = (LinearLayout) this.itemView.findViewById(ViewIds.item_root);
                if (linearLayout != null) {
                    linearLayout.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), cardTheme.getBorderColor()));
                }
            }
            return;
        }
        TextView textView = (TextView) this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.itemView.getContext().getResources().getDimension(R.dimen.h3));
        }
        TextView textView2 = (TextView) this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView2 != null) {
            textView2.setTypeface(ResourcesCompat.getFont(this.itemView.getContext(), R.font.light));
        }
    }

    /**
     * Example: a season numbered 3 with num 3 gets showSelected and the label prefix, a space and
     * 3, while num 2 gets showUnselected. A null season counts as selected only when num is also
     * null, and its label then ends in null.
     */
    public final void bind(Season season, Integer num) {
        // Boxing both sides and using Objects.equals compares by value and accepts a null num
        // without throwing.
        if (Objects.equals(season != null ? Integer.valueOf(season.getTvSeasonNumber()) : null, num)) {
            showSelected();
        } else {
            showUnselected();
        }

        TextView textView = (TextView) this.itemView.findViewById(ViewIds.seasonsButton);
        if (textView != null) {
            MessagesContract messagesContract = this.strings;
            textView.setText(new StringBuilder()
                    .append(messagesContract != null ? messagesContract.getString(R.string.season) : null)
                    .append(' ')
                    .append(season != null ? Integer.valueOf(season.getTvSeasonNumber()) : null)
                    .toString());
        }
        
        // Runs after the selection styling. It sets text colour, the check drawable and
        // viewBackground, none of which the selection methods touch, so neither step overwrites
        // the other.
        applyTheme();

        // A new handler is set on every bind, so a recycled holder reports the season from its
        // latest bind and not an earlier one.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SeasonViewHolder.onItemClick(SeasonViewHolder.this, season, view);
            }
        });
    }

    /**
     * Static bridge called by the anonymous click handler; when no listener was given, the click
     * is ignored.
     */
    public static final void onItemClick(SeasonViewHolder seasonViewHolder, Season season, View view) {
        SeasonClickListener seasonClickListener = seasonViewHolder.listener;
        if (seasonClickListener != null) {
            seasonClickListener.onSeasonClick(season);
        }
    }
}
