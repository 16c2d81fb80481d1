/*
 * Base for managers that raise events to a ManagerListener and report FenvaTixErrors.
 * notifyManager tags each event with this tracker's managerType. reportErrorWithResult sends a
 * report with the error dump and the current user id, and for player errors it also hands an
 * ErrorEvent to SdkCore.
 */
package app.sdk.core;

import android.content.Context;
import android.os.Bundle;

import app.sdk.SdkCore;
import events.ErrorEvent;
import reporting.Reporter;

import com.fenvatix.sdk.exception.FenvaTixError;

import org.json.JSONObject;

public abstract class ErrorTracker {

    public ManagerListener manager;
    public ManagerListener.ManagerType managerType;

    public ErrorTracker(ManagerListener manager, ManagerListener.ManagerType managerType) {
        this.manager = manager;
        this.managerType = managerType;
    }

    /**
     * With no listener the event is silently dropped.
     */
    public void notifyManager(ManagerListener.ManagerEvent event, Bundle log) {
        if (manager != null) {
            manager.onManagerEvent(
                    event,
                    managerType, log
            );
        }
    }

    public void reportErrorWithResult(Context context, Reporter.AppSection section, FenvaTixError error, Reporter.LogLevel level) {
        JSONObject infoObj = new JSONObject();
        // If storing the bundle fails, the report still goes out, with an empty dump.
        try {
            infoObj.put("ERROR", error.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When no user is logged in, the report carries an empty user id.
        String useId = SdkCore.getInstance().getCurrentUser() != null
                ? SdkCore.getInstance().getCurrentUser().getGlobalUserId() : "";
        Reporter.create(section)
                .setLevel(level)
                .reportEvent(error.getSplunkCode(),
                        Reporter.ReportBuilder
                                .createWithContext(context)
                                .setErrorType(error.getErrorType().toString())
                                .setUser(useId)
                                .setDumpObject(infoObj))
                .send();

        // Only PLAYER errors also become an ErrorEvent, which carries the same dump as a JSON
        // string.
        if (section == Reporter.AppSection.PLAYER)
            SdkCore.getInstance().addObserver(new ErrorEvent(error.getErrorType().toString(),
                    String.valueOf(error.getErrorCode()),
                    infoObj.toString()));
    }

    public void reportError(Context context, Reporter.AppSection section, FenvaTixError error) {
        reportErrorWithResult(context, section, error, Reporter.LogLevel.ERROR);
    }

}
