/*
 * Declares the setters a player uses to configure a controls view: auto-hide delay, the player to
 * drive, and film-strip preview data.
 */
package app.player.controls;

import com.fenvatix.sdk.model.filmstrip.FilmStrip;

import app.player.PlayerControl;

public interface ControllerApi {

    void setDefaultHiddenTime(int defaultHiddenTime);
    void setPlayerControl(PlayerControl playerControl);
    void setFilmStrip(FilmStrip filmStrip);
}
