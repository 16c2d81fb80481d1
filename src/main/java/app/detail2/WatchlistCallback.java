/*
 * Receives watchlist add, remove and trailer requests from TrailerWatchlistPresenter's button
 * clicks.
 */
package app.detail2;

public interface WatchlistCallback {
  void onAdd();
  void onRemove();
  void onTrailer();
}
