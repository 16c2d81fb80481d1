package app.catalog3;

import androidx.annotation.StringRes;

import app.util2.ConsumableEvent;

import callback.CanPlaybackCallback;

public interface CatalogViewModel {
    /**
     * Screen state is exposed as CatalogState values, each wrapped in a ConsumableEvent.
     */
    CanPlaybackCallback<ConsumableEvent<CatalogState>> getState();

    String getString(@StringRes int resId);

    void refresh();

    void setFavorite(boolean favorite);

    void setSearchQuery(String query);

    void setSubtitle(String subtitle);

    void setTimestamp(long timestamp);

    void setTitle(String title);

    void setUrl(String url);
}
