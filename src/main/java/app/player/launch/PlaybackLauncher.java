/*
 * Chooses how a title starts playing. When a connected Chromecast player is present, createPlayer
 * builds a CastLauncher using the session and theme; otherwise it builds a local
 * PlayerLaunchRequest. createPlayer$default fills the masked arguments with defaults before
 * delegating to createPlayer.
 */
package app.player.launch;

import app.cast.CastLauncher;
import app.launch.Launchable;
import events.PlaybackSource;
import app.theme.ThemeFactory;
import mvp.BaseView;

import com.lanlemex.starz.ui.features.player.PlayerActivity;
import com.fenvatix.sdk.managers.chromecast.ChromecastPlayer;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import player.PlayerLaunchRequest;

public final class PlaybackLauncher {

  public BaseView session;
  /**
   * May be null, in which case createPlayer always takes the local path.
   */
  public ChromecastPlayer castManager;
  public ThemeFactory.ThemeId theme;

  public PlaybackLauncher(BaseView session, ChromecastPlayer castManager, ThemeFactory.ThemeId theme) {
    this.session = session;
    this.castManager = castManager;
    this.theme = theme;
  }

  // Bit 4 of the mask selects the default theme
  public PlaybackLauncher(BaseView session, ChromecastPlayer castManager, ThemeFactory.ThemeId theme, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    this(session, castManager, (mask & 4) != 0 ? ThemeFactory.ThemeId.NORMAL : theme);
  }

  // Each set bit of the mask replaces the matching argument with its default value
  public static Launchable createPlayer$default(PlaybackLauncher launcher, String titleId, String parentId, int number, PlayerActivity.PlayerExtras.ContentType contentType, int index, int position, PlaybackSource source, String label, Title title, int mask, Object marker) {
    // For example, mask 3 replaces titleId and parentId with empty strings and leaves the rest as
    // passed. contentType has no default, so bit 8 is never checked.
    titleId = (mask & 1) != 0 ? "" : titleId;
    parentId = (mask & 2) != 0 ? "" : parentId;
    number = (mask & 4) != 0 ? 0 : number;
    index = (mask & 16) != 0 ? 0 : index;
    position = (mask & 32) != 0 ? 0 : position;
    source = (mask & 64) != 0 ? null : source;
    label = (mask & 128) != 0 ? "" : label;
    title = (mask & 256) != 0 ? null : title;
    return launcher.createPlayer(titleId, parentId, number, contentType, index, position, source, label, title);
  }

  public final boolean isCastConnected() {
    ChromecastPlayer cast = this.castManager;
    return cast != null && cast.isConnected();
  }

  public final Launchable createPlayer(String titleId, String parentId, int number, PlayerActivity.PlayerExtras.ContentType contentType, int index, int position, PlaybackSource source, String label, Title title) {
    ChromecastPlayer cast = this.castManager;
    // The cast path drops source, label and title, and the local path drops session and theme.
    // Connection state is read at call time, so the choice can differ between calls.
    return (Launchable)(cast != null && cast.isConnected() ? new CastLauncher(this.session, cast, titleId, contentType, index, position, parentId, number, this.theme) : new PlayerLaunchRequest(titleId, parentId, number, contentType, index, position, source, label, title));
  }
}
