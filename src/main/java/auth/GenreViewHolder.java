/*
 * Holds one genre row and wires its checkbox to the GenreCheckedListener, tagging the box with the
 * genre id so check changes report that id.
 */
package auth;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.theme3.SubmitTheme;
import app.ui.ViewIds;

import com.lanlemex.starz.ui.features.home.adapter.Genre;

public final class GenreViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final SubmitTheme theme;

    public GenreViewHolder(View view, SubmitTheme theme) {
        super(view);
        this.itemView = view;
        this.theme = theme;
    }

    /**
     * Reads the id back from the checkbox tag; a checked box calls onGenreSelected and an
     * unchecked box calls onGenreDeselected.
     */
    public static void onCheckChanged(GenreAdapter.GenreCheckedListener listener, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            listener.onGenreSelected(button.getTag().toString());
        } else {
            listener.onGenreDeselected(button.getTag().toString());
        }
    }

    /**
     * Sets the title, themed text color and button drawable, and stores the genre id as the tag
     * used by onCheckChanged and GenreFilterDialog's lookups. The listener is attached last, and
     * bind never changes the checked state, so no callback fires while binding.
     */
    public final void bind(Genre genre, GenreAdapter.GenreCheckedListener listener) {
        View view = itemView;
        int i = ViewIds.checkBoxGenre;
        ((AppCompatCheckBox) view.findViewById(i)).setText(genre.getTitle());
        ((AppCompatCheckBox) itemView.findViewById(i)).setTextColor(itemView.getContext().getResources().getColor(theme.getTitleSize()));
        ((AppCompatCheckBox) itemView.findViewById(i)).setButtonDrawable(itemView.getContext().getResources().getDrawable(theme.getMargin()));
        ((AppCompatCheckBox) itemView.findViewById(i)).setTag(genre.getId());
        ((AppCompatCheckBox) itemView.findViewById(i)).setOnCheckedChangeListener((buttonView, isChecked) -> GenreViewHolder.onCheckChanged(listener, buttonView, isChecked));
    }
}
