/*
 * Runs only the preflight checks for one asset id on a worker thread and reports the outcome to
 * the handler. run() checks device compatibility, then waits in order on DRM initialisation, the
 * timestamp log and asset validation, all through one WaitLatch with a 15000 ms limit each. The
 * first failure posts its code and stops the run, and passing every check posts 11.
 */
package download2;

import android.os.Handler;
import android.os.Message;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.downloads.TimestampLogResponse;
import com.fenvatix.sdk.model.downloads.ValidateAssetResponse;

import java.util.concurrent.TimeoutException;

import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;
import app.sdk.SdkCore;
import entitlement.DrmManager;
import callbacks.ResultCallback;
import sync.WaitLatch;
import com.fenvatix.sdk.managers.downloads.DownloadManager;

public class DownloadPreflightTask extends DownloadTask {
    /**
     * The asset id is both validated and used in getTag, so tasks for different ids get different
     * tags.
     */
    public String assetId;

    public DownloadPreflightTask(String assetId, Handler h) {
        super(h);
        this.assetId = assetId;
    }

    /**
     * Uses the one-element array so the callback can report its error: on success the latch is
     * released from a new thread after 500 ms, on failure it is released at once with the error
     * kept, and the error is thrown after the wait.
     */
    public final void waitForSync(final WaitLatch latch) throws InterruptedException, FenvaTixError {
        final FenvaTixError[] e = new FenvaTixError[1];
        e[0] = null;
        SdkCore.getInstance().getCatalogCache().initDrm(new DrmManager.ActionCallback() {
            @Override
            public void onSuccess() {
                // release the latch after a short delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        latch.release();
                    }
                }).start();
            }

            @Override
            public void onFailure(FenvaTixError e1) {
                e[0] = e1;
                latch.release();
            }
        });
        try {
            // Waits at most 15000 ms; a timeout becomes a FenvaTixError thrown to the caller.
            latch.await(15000);
        } catch (TimeoutException e1) {
            e[0] = new FenvaTixError(ErrorFactory.fromMessage("",e1.getMessage()));
        }
        if(e[0] !=null){
            throw e[0];
        }

    }

    /**
     * A successful timestamp check only releases the latch; a callback failure or a 15000 ms
     * timeout is thrown as an SDK error.
     */
    public final void waitForTimestampLog(final WaitLatch latch) throws InterruptedException, FenvaTixError {

        final FenvaTixError[] e = new FenvaTixError[1];
        e[0] = null;

        SdkCore.getInstance().getDownloadsManager().checkTimestampLog(new ResultCallback<TimestampLogResponse>() {
            @Override
            public void onSuccess(TimestampLogResponse timestampLogResponse) {
                latch.release();
            }

            @Override
            public void onFailure(FenvaTixError throwable) {
                e[0] = throwable;
                latch.release();
            }
        });

        try {
            latch.await(15000);
        } catch (TimeoutException e1) {
            e[0] = new FenvaTixError(ErrorFactory.fromMessage("",e1.getMessage()));

        }
        if(e[0] != null){
            throw  e[0];
        }
    }

    /**
     * A response that is not valid becomes a user-not-allowed error and a callback failure passes
     * through; both are thrown after the latch is released, and a timeout is turned into an error
     * the same way.
     */
    public final void validateAsset(final String assetId, final WaitLatch latch) throws InterruptedException, FenvaTixError {
        final FenvaTixError[] e = new FenvaTixError[1];
        e[0] = null;

        SdkCore.getInstance().getDownloadsManager().validateAsset(assetId, new DownloadManager.ResultCallback<ValidateAssetResponse>() {
            @Override
            public void onSuccess(ValidateAssetResponse validateAssetResponse) {
                if(validateAssetResponse.isValid()){
                    latch.release();
                }else{
                    e[0] = new FenvaTixError(ErrorFactory.create(ErrorCategory.DOWNLOAD, ErrorCode.ERROR_DOWNLOADS_USER_NOT_ALLOWED));
                    latch.release();

                }

            }

            @Override
            public void onFailure(FenvaTixError throwable) {
                e[0]=throwable;
                latch.release();
            }
        });

        try {
            latch.await(15000);
        } catch (TimeoutException e1) {
            e[0] = new FenvaTixError(ErrorFactory.fromMessage("",e1.getMessage()));
        }
        if(e[0]!= null) throw e[0];
    }

    @Override
    public String getTag() {
        return DownloadPreflightTask.class.getName() + "|" + assetId;
    }

    @Override
    public void run() {
        // One Message carries the result; each path sets it and sends it once.
        Message msg = new Message();

        //region Check device compatibility
        if(!SdkCore.getInstance().getCatalogCache().isDeviceCompatible()){
            ErrorFactory error = ErrorFactory.create(ErrorCategory.DOWNLOAD,ErrorCode.ERROR_DOWNLOADS_DEVICE_NOT_COMPATIBLE);
            msg.obj = new FenvaTixError(error);
            // An incompatible device ends the run with -6 before any wait.
            msg.what = -6;
            sendMessage(msg);
            return;
        }
        //endregion

        final WaitLatch latch = new WaitLatch();
        try {
            waitForSync(latch);
        }catch (Throwable e){
            // Any throwable other than FenvaTixError, including InterruptedException, is reported
            // as -1 with no payload.
            if(e instanceof FenvaTixError){
                msg.what = -7;
                msg.obj = e;

            }else {

                msg.what = -1;
            }
            sendMessage(msg);
            return;
        }

        //region Check if devices synced
        try {
            waitForTimestampLog(latch);
        }catch (Throwable e){
            if(e instanceof FenvaTixError){
                msg.what = -7;
                msg.obj = e;
            }else {
                msg.what = -1;
            }
            sendMessage(msg);
            return;
        }
        //endregion

        //region Validate asset
        try {
            // Validation errors use -8, which keeps them apart from the -7 of the first two
            // checks.
            validateAsset(assetId,latch);
        }catch (Throwable e){
            if(e instanceof FenvaTixError){
                msg.what = -8;
                msg.obj = e;
            }else {
                msg.what = -1;
            }
            sendMessage(msg);
            return;
        }

        //endregion
        msg.what = 11;
        // Reached only after all three checks pass.
        sendMessage(msg);
    }

    /**
     * Posts nothing once the current thread has been interrupted.
     */
    public final void sendMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        }
    }
}
