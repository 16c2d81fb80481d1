/*
 * Shared base for repositories that read the user session and turn Retrofit transport failures
 * into FenvaTixError values for a ResultCallback. Subclasses pass the session in through the
 * constructor and call handleError from their failure listeners.
 */
package account.service2;

import com.google.gson.stream.MalformedJsonException;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;

import java.io.EOFException;

import app.prefs.UserSession;
import app.errors.ErrorFactory;
import reporting.Reporter;
import callbacks.ResultCallback;
import retrofit2.Call;

public abstract class BaseRepository {

    public final UserSession session;

    public BaseRepository(UserSession session) {
        this.session = session;
    }

    /**
     * Returns null when no session was given; the other getters read the session without this
     * check.
     */
    public User getUser() {
        return session != null ? session.getUser() : null;
    }

    /**
     * Checks run in order: an IllegalStateException cause becomes a parse error, an EOFException
     * cause becomes a network error and is also reported to the SYSTEM section, a
     * MalformedJsonException throwable becomes a parse error, and anything else becomes a network
     * error. Each error carries the request URL. With a null callback nothing is built or
     * reported.
     */
    public void handleError(Call call, Throwable t, ResultCallback callback) {
        if (callback != null) {
            if (t.getCause() instanceof IllegalStateException) {
                callback.onError(new FenvaTixError(ErrorFactory.parseError(call.request().url().toString(), t.getMessage())));
            } else if (t.getCause() instanceof EOFException) {
                //Empty response body when JSON object expected
                callback.onError(new FenvaTixError(ErrorFactory.networkError(call.request().url().toString(), t.getMessage())));
                Reporter.create(Reporter.AppSection.SYSTEM)
                        .reportDefault(Reporter.ReportBuilder.create()
                                .setErrorType("RETROFIT")
                                .setDump(t.getCause().toString()))
                        .send();
            } else if (t instanceof MalformedJsonException) {
                callback.onError(new FenvaTixError(ErrorFactory.parseError(call.request().url().toString(), t.getMessage())));
            } else {
                callback.onError(new FenvaTixError(ErrorFactory.networkError(call.request().url().toString(), t.getMessage())));
            }
        }
    }

    public String getAccessToken() {
        return session.getMediaAccessToken();
    }

    public String getCustomerId() {
        return session.getGlobalUserId();
    }

    public String getLocale() {
        return session.getLanguage2();
    }

}
