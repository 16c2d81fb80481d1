package mvp;

/**
 * The screen side of every presenter. The loading and progress hooks do nothing unless the screen
 * overrides them.
 */
public interface BaseView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showProgress() {
    }

    default void hideProgress() {
    }
}
