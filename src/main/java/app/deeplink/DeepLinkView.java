package app.deeplink;

import android.net.Uri;

import app.channel.Channel;

/**
 * The screens a deep link can lead to (DeepLinkRouter opens them); the route handlers of
 * app.deeplink2 and DeepLinkHandler choose among them.
 */
public interface DeepLinkView {
    void onCancel();

    void onDismiss();

    void openChannel(String url, boolean isDeepLink);

    void openDeepLink(Uri uri);

    void openPage(String title);

    void openSeries(String title);

    void openUrl(Uri uri);

    void playEpisode(String title, int sNum, int epNum);

    void sendToDetail(String title, boolean needLogin);

    void setChannel(Channel channel);

    void showError();

    void showHome();

    void showLogin();

    void showLoading();

    void showMessage(Integer title, String message);

    void showMovies();

    void showSignIn();

    void showUpgrade();

    final class Defaults {
        private Defaults() {
        }

        /**
         * sendToDetail with its default: bit 2 of the mask means no sign-in is needed.
         */
        public static void sendToDetail(DeepLinkView view, String title, boolean needLogin, int mask, Object marker) {
            view.sendToDetail(title, (mask & 2) != 0 ? false : needLogin);
        }
    }
}
