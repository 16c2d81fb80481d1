/*
 * Both token paths build the same request in tokenCall and check the reply in token. requestToken,
 * and fetchSessionToken through it, enqueue the call and report to a callback. getDrmToken
 * executes the call on the caller's thread and throws instead. Transport failures become network
 * errors naming the request URL. Unsuccessful or bodiless replies become TOKEN errors.
 * getPlaybackUrl reads the URL from the media and makes no request.
 */
package entitlement;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.VualtoToken;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.rest.peg.PegApiService;
import com.fenvatix.sdk.utils.PegContentUtils;
import com.google.gson.JsonObject;

import java.io.IOException;

import account.service2.UserAccountService;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The signed-in account's playback entitlement: the media's DASH Widevine URL and the DRM token of
 * POST externalAuthorization/drmToken/vualto, asked with the session's access token.
 */
public class UserManager extends ErrorTracker implements TokenService {

    public final PegApiService api;
    public final UserAccountService account;

    public UserManager(PegApiService api, UserAccountService account, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.TokenManager);
        this.api = api;
        this.account = account;
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public void getPlaybackUrl(Media media, Callback<String> callback) {
        // A media without a DASH Widevine URL gets a PLAYBACK error instead of a URL.
        String url = PegContentUtils.getDashWidevineUrl(media);
        if (url != null) {
            callback.onSuccess(url);
        } else {
            callback.onError(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.PLAYBACK)));
        }
    }

    @Override
    public void requestToken(Media media, final Callback<String> callback) {
        final Call<VualtoToken> call = tokenCall(media);
        call.enqueue(new retrofit2.Callback<VualtoToken>() {
            @Override
            public void onResponse(Call<VualtoToken> c, Response<VualtoToken> response) {
                // token throws for a non-2xx or empty reply, and that error goes to onError
                // instead of onSuccess.
                try {
                    callback.onSuccess(token(c, response));
                } catch (FenvaTixError error) {
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call<VualtoToken> c, Throwable t) {
                // Reached when no HTTP reply came at all. The error carries the request URL and
                // the throwable's message.
                callback.onError(new FenvaTixError(ErrorFactory.networkError(c.request().url().toString(), t.getMessage())));
            }
        });
    }

    @Override
    public void fetchSessionToken(Media media, Callback<String> callback) {
        // Makes the same request and reports the same way as requestToken.
        requestToken(media, callback);
    }

    @Override
    public String getDrmToken(Media media) throws FenvaTixError {
        Call<VualtoToken> call = tokenCall(media);
        try {
            // execute blocks until the reply arrives. Only an IOException is wrapped here, while
            // errors thrown by token pass through unchanged.
            return token(call, call.execute());
        } catch (IOException e) {
            throw new FenvaTixError(ErrorFactory.networkError(call.request().url().toString(), e.getMessage()));
        }
    }

    private Call<VualtoToken> tokenCall(Media media) {
        JsonObject body = new JsonObject();
        body.addProperty("mediaId", media.getMediaId());
        // The access token and user id are read from the session at each call, so every request
        // uses the current session. The body is {"mediaId": id}.
        return api.getVualtoToken(account.session.getAuthorizationHeader(), account.session.getGlobalUserId(), body);
    }

    private static String token(Call<VualtoToken> call, Response<VualtoToken> response) throws FenvaTixError {
        // A 2xx reply with no body counts as a failure too, and the error is built from the
        // response. A body whose token is null is returned as null.
        if (!response.isSuccessful() || response.body() == null) {
            throw new FenvaTixError(ErrorFactory.create(ErrorCategory.TOKEN, response));
        }
        return response.body().getToken();
    }
}
