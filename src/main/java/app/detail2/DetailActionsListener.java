/*
 * Callbacks for close, retry, favorite toggling and see-all actions, plus a nested
 * confirm-or-cancel listener.
 */
package app.detail2;

public interface DetailActionsListener {
  void onClose();

  void onRetry();

  void onFavoriteChanged(boolean favorite);

  void onSeeAll();

  public interface ConfirmListener {
    void onConfirm();

    void onCancel();
  }
}
