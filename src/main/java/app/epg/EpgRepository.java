/*
 * Fetches programme guide events and channel filters through ApiService calls run by a
 * CachingFetcher. The fetcher's three outcomes are adapted to a ResultCallback: data goes to
 * onSuccess, thrown failures go through BaseRepository.handleError, and service errors are tagged
 * as media catalog errors before they reach onError.
 */
package app.epg;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.epg.ChannelFiltersResponse;
import com.fenvatix.sdk.model.peg.epg.EPGResponse;

import account.service2.BaseRepository;
import app.api.ApiService;
import app.errors.ErrorCategory;
import app.prefs.UserSession;
import callbacks.ResultCallback;
import data.fetch.CachingFetcher;
import okhttp3.Headers;
import retrofit2.Call;

/**
 * The programme guide from the media service: the events airing on the given channels at a time,
 * for the user's parental control, and the channel filters.
 */
public class EpgRepository extends BaseRepository {

    public final CachingFetcher fetcher;
    public final ApiService api;

    public EpgRepository(CachingFetcher fetcher, UserSession session, ApiService api) {
        super(session);
        this.fetcher = fetcher;
        this.api = api;
    }

    /**
     * The user's parental control applies when a user is given, else the session's.
     */
    public void fetchEpg(String channels, long when, String language, int page, int size, User user,
                         String country, final ResultCallback<EPGResponse> callback) {
        // A user whose settings are null falls back to the session's value, just as a null user
        // does.
        String parentalControl = user != null && user.getSettings() != null
                ? user.getSettings().getParentalControl() : session.getParentalControl2();
        Call<EPGResponse> call = api.getAiringEPGEvents(channels, when, language, parentalControl, page, size, country);
        fetcher.fetch(call, EPGResponse.class, true, false, false, listener(callback));
    }

    public void fetchChannelFilters(final ResultCallback<ChannelFiltersResponse> callback) {
        // Same fetch as the guide, except that the second flag is true.
        fetcher.fetch(api.getEPGChannelFilters(), ChannelFiltersResponse.class, true, true, false, listener(callback));
    }

    private <T> CachingFetcher.ResponseListener<T> listener(final ResultCallback<T> callback) {
        return new CachingFetcher.ResponseListener<T>() {
            @Override
            public void onSuccess(T data, Headers headers, String url) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Failures that arrive as a Throwable are handled by BaseRepository, which is
                // given both the call and the callback.
                handleError(call, t, callback);
            }

            @Override
            public void onError(FenvaTixError error, String url) {
                // The category is set on the error object itself before it is passed on, so the
                // callback and anything else holding the object see MEDIACATALOG.
                error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                callback.onError(error);
            }
        };
    }
}
