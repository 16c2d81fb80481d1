package monitoring;

import android.util.Log;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.concurrency.ConcurrencyLimit;

import java.util.ArrayList;
import java.util.List;

import engine.PlayerEngine;

/**
 * The player's own log of what went wrong in a playback: the errors, the refused stream locks (also
 * handed to the concurrencyListener) and the states it passed through; log writes them out at a
 * level.
 */
public class ErrorReporter {

    public enum ErrorLevel {
        DEBUG,
        INFO,
        ERROR
    }

    public static final String TAG = "PlayerErrors";

    public final List<FenvaTixError> errors = new ArrayList<>();
    public final List<ConcurrencyLimit> concurrencyLimits = new ArrayList<>();
    public final List<PlayerEngine.PlayerState> states = new ArrayList<>();

    public void report(FenvaTixError error) {
        errors.add(error);
    }

    public void reportError(FenvaTixError error) {
        report(error);
        Log.e(TAG, String.valueOf(error));
    }

    /** Hears each refused stream lock: the player's screen, which shows its concurrency message. */
    public interface ConcurrencyListener {
        void onConcurrencyLimit(ConcurrencyLimit limit);
    }

    public ConcurrencyListener concurrencyListener;

    public void reportConcurrencyLimit(ConcurrencyLimit limit) {
        concurrencyLimits.add(limit);
        if (concurrencyListener != null) {
            concurrencyListener.onConcurrencyLimit(limit);
        }
    }

    public void reportState(PlayerEngine.PlayerState state) {
        states.add(state);
    }

    public void log(ErrorLevel level) {
        int priority = level == ErrorLevel.ERROR ? Log.ERROR : level == ErrorLevel.INFO ? Log.INFO : Log.DEBUG;
        Log.println(priority, TAG, "errors " + errors + ", locks refused " + concurrencyLimits + ", states " + states);
    }
}
