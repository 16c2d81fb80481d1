/*
 * Runs EventStore reads and writes for channel items on a new thread per call and delivers the
 * result to the callback on that thread. The database field only gates the work: until
 * bindDatabase sets it, each method returns without starting a thread or calling back.
 */
package database;

import android.content.Context;

import model.ChannelItem;
import app.event.EventStore;
import app.logging.AppLogger;
import app.offlinecache.OfflineDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemRepository {

    public Context context;
    public OfflineDatabaseHelper database;
    public List<Callback> callbacks = new ArrayList<>(1);
    public List<Object> pending = new ArrayList<>(1);

    public interface Callback {
        void onResult(Object param);
    }

    /**
     * The callback receives the long returned by insertEvent, boxed; with a null callback the
     * insert still runs.
     */
    public void insertItem(final ChannelItem item, final Callback callback) {
        if (null == database) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long result = EventStore.getInstance().insertEvent(item);
                if (null != callback){
                    callback.onResult(result);
                }
            }
        }).start();
    }

    public void fetchItems(final Callback callback) {
        if (null == database) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ChannelItem> items = EventStore.getInstance().getAllEvents();
                if (null != callback){
                    callback.onResult(items);
                }
            }
        }).start();
    }

    public void fetchCount(final Callback callback) {
        if (null == database) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The value passed on is EventStore's getMaxOfflineId, boxed as an Integer.
                int value = EventStore.getInstance().getMaxOfflineId();
                if (null != callback){
                    callback.onResult(value);
                }
            }
        }).start();
    }

    /**
     * Prefers an existing singleton helper, else initializes it from context; with neither, logs
     * an error and database stays null, so later calls do nothing.
     */
    public void bindDatabase() {

        if(null != DatabaseSingleton.getInstance()){
            database =  DatabaseSingleton.getInstance();
        }else if (context != null && null == database) {
            DatabaseSingleton.initialize(context);
            database =   DatabaseSingleton.getInstance();
        } else if (context == null && null == database) {
            AppLogger.error("Null context or AppDatabaseSingleton not initiated");
        }
    }
}
