/*
 * Receives the selected genre ids when the filter dialog is submitted.
 */
package auth;

import java.util.List;

public interface GenreFilterListener {
    void onFiltersApplied(List<String> selectedGenres);
}
