package mvp;

/**
 * What a screen may call on its presenter: the screen tells it when it goes away.
 */
public interface BasePresenter {

    default void onDestroy() {
    }

    default void onResume() {
    }
}
