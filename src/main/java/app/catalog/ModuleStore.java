/*
 * Holds media module titles in an in-memory MemoryDataCache, keyed by the decimal string of each
 * module id, plus a list of registered MediaModule objects under "dynamicModules". Titles count as
 * cached only when their module is in that list and an entry exists for its id, so addModule and
 * saveTitles must both be called for a module. loadTitles reads on a new thread and reaches the
 * caller through a Handler, and the clearing methods also return before their work is done.
 */
package app.catalog;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;

import cache.MemoryDataCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ModuleStore for media module titles (ModuleResponseTitles), kept in memory.
 * Also keep the list of cached modules id
 **/


public class ModuleStore {

    public MemoryDataCache store = new MemoryDataCache();

    public void addModule(MediaModule module){
        // The list of all modules
        Type type = new TypeToken<ArrayList<MediaModule>>() {}.getType();
        // No list yet reads as null, and a fresh one is started; a module whose getId() compares
        // == to a listed one returns early and leaves the store untouched.
        ArrayList<MediaModule> dynamics = (ArrayList<MediaModule>) store.read("dynamicModules", type);
        if (dynamics == null)
            dynamics = new ArrayList();

        // Check if exist
        for (MediaModule m : dynamics){
            if (m.getId() == module.getId())
                return;
        }

        dynamics.add(module);
        store.put("dynamicModules", dynamics);
    }

    public void clearCache(){
        // Runs on its own thread, so entries can still be read for a short time after this
        // returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                store.clear();
            }
        }).start();
    }

    public void removeAllModules(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Type type = new TypeToken<ArrayList<MediaModule>>() {
                }.getType();
                // Deletes each registered module's titles entry but keeps the registration list,
                // so once the thread ends countCachedTitles drops to 0.
                ArrayList<MediaModule> modules = (ArrayList<MediaModule>) store.read("dynamicModules", type);

                if (modules == null)
                    return;

                for (MediaModule m : modules) {
                    store.remove(String.valueOf(m.getId()));
                }
            }
        }).start();
    }

    public int countCachedTitles(){
        int ncached = 0;
        Type type = new TypeToken<ArrayList<MediaModule>>() {}.getType();
        // Example: three listed modules with titles saved for two of them give 2, and titles saved
        // for an unlisted id are never counted.
        ArrayList<MediaModule> dynamics = (ArrayList<MediaModule>) store.read("dynamicModules", type);
        if (dynamics != null){
            for (MediaModule m: dynamics)
                if (store.read(String.valueOf(m.getId()), ModuleResponseTitles.class) != null)
                    ncached ++;
        }

        return ncached;
    }


    public final void loadTitles(final List<Long> mda, final ModuleStoreCallback callback){
        // Bound to the Looper of the thread calling loadTitles, so onSuccess runs on that thread
        // and not on the worker.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message != null)
                    callback.onSuccess((List<ModuleResponseTitles>)message.obj);
                else
                    callback.onError();
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                List<ModuleResponseTitles> rtitles =  new ArrayList<>();
                for (Long l : mda) {
                    ModuleResponseTitles ntl = (ModuleResponseTitles) store.read(String.valueOf(l), ModuleResponseTitles.class);
                    if (ntl != null)
                        rtitles.add(ntl);
                }
                message.obj = rtitles;
                // Sent once after the loop, so the callback gets every found title in one list;
                // mda must not change while the worker iterates it.
                handler.sendMessage(message);
            }
        }).start();
    }

    public void fetchTitles(List<Long> mda, ModuleStoreCallback callback){
        loadTitles(mda, callback);
    }

    public void saveTitles(ModuleResponseTitles titles){
        store.put(String.valueOf(titles.getId()),titles);
    }

    public interface ModuleStoreCallback{
        void onSuccess(List<ModuleResponseTitles> mrts);
        void onError();
    }
}
