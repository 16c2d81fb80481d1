/*
 * Receives the title whose row was clicked.
 */
package app.ui.titles;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;

public interface TitleClickListener {
    void onTitleClick(Title title);
}
