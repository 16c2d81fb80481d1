/*
 * Callbacks for a title lock: success brings a timestamp source, failure brings a ResultCallback
 * to answer, and onUnlocked signals release.
 */
package app.concurrency;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;

public interface TitleLockListener {
    void onLockResult(Title title, boolean startOver, TimestampProvider timestampProvider);

    void onLockFailure(Title title, boolean startOver, ResultCallback onResult);

    void onUnlocked();
}
