/*
 * Single-method callback through which PlayButtonPresenter reports a play button click.
 */
package app.detail2;

public interface PlayCallback {
  void onPlay();
}
