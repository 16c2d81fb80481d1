/*
 * Runs the session's unlock call off the main thread and acts on the outcome on the thread that
 * created the service. scheduleCheck cancels any earlier futures, then submits a ConcurrencyTask
 * to the single-thread executor with no delay. The task calls session.unlock and posts a result
 * code to ServiceHandler. On 21 the handler cancels the unlock alarm and stops the service. On 10
 * or 20 it hands the error to the session and stops. On 31 it arms an alarm five seconds out that
 * starts UnlockConcurrencyService with the session's unlock URL. session has to be assigned before
 * scheduleCheck or scheduleUnlockAlarm, since the task, the handler and the alarm all read it.
 */
package com.fenvatix.sdk.managers.concurrency;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.concurrency.ConcurrencyManager;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;

import com.fenvatix.sdk.exception.FenvaTixError;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Bound Service to handle unlocking of a device concurrency
 */
public class ConcurrencyService extends Service {

    /**
     * Returned from onBind; the binder declares no methods, so a bound client gets no reference to
     * the service through it.
     */
    public final IBinder binder = new ConcurrencyLocalBinder();
    /**
     * Built with Handler's no-argument constructor during field initialisation, so it is tied to
     * the looper of the thread that creates the service, and handleMessage runs there.
     */
    public final ServiceHandler handler = new ServiceHandler(this);
    /**
     * A single worker thread, so two unlock checks never run at the same time; onDestroy shuts it
     * down.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ConcurrencyManager session;
    /**
     * Futures are kept so that scheduleCheck can cancel a run that is still pending before it
     * submits a new one.
     */
    public ScheduledFuture<?> scheduledCheck;
    public ScheduledFuture<?> scheduledUnlock;

    public final void cancelUnlockAlarm() {
        // Intent matching ignores extras, so the empty URL still resolves to the PendingIntent
        // that scheduleUnlockAlarm registered (same component, request code 20), and cancelling it
        // stops the alarm from starting the unlock service.
        PendingIntent pi = UnlockConcurrencyService.createUnlockIntent(this, "");
        pi.cancel();
    }

    public final void stopWithError(FenvaTixError error) {
        // The session is told first, and the service stops after that. Stopping leads to
        // onDestroy, which shuts the executor down.
        this.session.onUnlockError(error);
        stopSelf();
    }

    public class ConcurrencyLocalBinder extends Binder {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the service is not recreated; the unlock flow only runs while
        // a client has it started or bound.
        return START_NOT_STICKY;
    }

    public void scheduleCheck() {
        // Safe Shutdown old scheduled tasks
        if (this.scheduledCheck != null) this.scheduledCheck.cancel(false);
        if (this.scheduledUnlock != null) this.scheduledUnlock.cancel(false);
        ConcurrencyTask task = new ConcurrencyTask(this.session, handler);
        // A delay of 0 means the check runs as soon as the executor thread is free.
        this.scheduledCheck = executor.schedule(task, 0, TimeUnit.MILLISECONDS);
    }

    public final void scheduleUnlockAlarm() {
        // Create and setup pending intent
        PendingIntent pi = UnlockConcurrencyService.createUnlockIntent(this, session.buildUnlockUrl());
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // elapsedRealtime keeps counting through deep sleep, which matches
        // ELAPSED_REALTIME_WAKEUP, so the alarm wakes the device. For example, a clock reading of
        // 100000 ms sets the alarm for 105000 ms.
        long timeout = SystemClock.elapsedRealtime() + 5000; // 5 seconds from now
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeout, pi);
    }

    /**
     * Task Runnable
     */
    public static class ConcurrencyTask implements Runnable {
        public final ConcurrencyManager session;
        public final Handler handler;

        public ConcurrencyTask(ConcurrencyManager sm,
                               Handler parent) {
            this.session = sm;
            this.handler = parent;
        }

        @Override
        public void run() {
            // Result codes: 21 means unlocked, 10 means failed with a FenvaTixError in obj.
            Message m = new Message();
            try {
                session.unlock();
                m.what = 21;
            } catch (FenvaTixError e) {
                m.what = 10;
                m.obj = e;
            } catch (Exception e) {
                m.what = 10;
                // Any other exception becomes a generic concurrency error, so code 10 always
                // carries a FenvaTixError.
                m.obj = new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.CONCURRENCY));
            }
            // The message is posted from the executor thread to the handler's looper, so the
            // service methods it triggers run on that looper's thread and not on the worker.
            this.handler.sendMessage(m);
        }
    }

    public static class ServiceHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed service reachable. Each use
         * re-reads it, and the null check below drops messages once the service has been
         * collected.
         */
        public final WeakReference<ConcurrencyService> serviceRef;

        public ServiceHandler(ConcurrencyService service) {
            super();
            this.serviceRef = new WeakReference<>(service);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.serviceRef.get() == null) return;

            switch (msg.what) {
                case 21: // Unlocked: cancel the pending alarm and stop
                    this.serviceRef.get().cancelUnlockAlarm();
                    this.serviceRef.get().shutdown();
                    break;
                // Code 31 arms the fallback unlock alarm and leaves the service running.
                case 31:
                    this.serviceRef.get().scheduleUnlockAlarm();
                    break;
                case 10:
                case 20: // Errors
                    // The cast relies on obj holding a FenvaTixError for codes 10 and 20.
                    this.serviceRef.get().stopWithError((FenvaTixError) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public final void shutdown() {
        stopSelf();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts an unlock that is still in progress and discards queued checks,
        // so no result is posted after teardown.
        executor.shutdownNow();
        super.onDestroy();
    }
}
