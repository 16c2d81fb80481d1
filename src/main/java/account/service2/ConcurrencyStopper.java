/*
 * Stops a concurrency session with a blocking request and turns HTTP errors and I/O failures into
 * FenvaTixError, with the request URL attached.
 */
package account.service2;

import app.errors.ErrorFactory;
import app.prefs.UserSession;
import services.ConcurrencyApi;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.theplatform.ConcurrencyError;
import com.fenvatix.sdk.utils.UrlBuilder;
import parser.ConcurrencyErrorParser;
import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class ConcurrencyStopper extends BaseRepository {
    public final UserSession userCache;
    public ConcurrencyApi api;

    public ConcurrencyStopper(UserSession userCache, ConcurrencyApi api) {
        super(userCache);
        this.userCache = userCache;
        this.api = api;

    }

    public ResponseBody stopConcurrency(String concurrentID) throws FenvaTixError {

        UrlBuilder builder = new UrlBuilder(concurrentID);

        Call<ResponseBody> apiCall = api.stopConcurrency(builder.toString());

        Response<ResponseBody> response;
        try {
            // execute blocks the current thread until the response arrives.
            response = apiCall.execute();
            // A successful status with an empty body is also treated as an error, and the error
            // body is parsed for details.
            if (response.body() == null || !response.isSuccessful()) {
                ConcurrencyError error = ConcurrencyErrorParser.parse(response.errorBody());
                // The URL and response headers are added so the raised error shows which request
                // failed.
                error.setUrlError(apiCall.request().url().toString());
                error.setHeaders(response.headers().toString());
                throw new FenvaTixError(ErrorFactory.fromConcurrencyError(error));
            } else {
                return response.body();
            }
        } catch (IOException e) {

            // Network-level failures carry the URL and the exception message.
            throw new FenvaTixError(ErrorFactory.networkError(apiCall.request().url().toString(), e.getMessage()));
        }
    }

}
