/*
 * Callback through which SeasonViewHolder hands over the Season bound to a row the user clicked.
 */
package app.seasons2;

import com.fenvatix.sdk.model.peg.mediacatalog.Season;

public interface SeasonClickListener {
    void onSeasonClick(Season season);
}
