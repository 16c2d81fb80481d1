/*
 * Keeps media module titles in a disk-backed DiskCache, keyed by the decimal string of each module
 * id, along with a list of registered MediaModule objects stored under "dynamicModules". addModule
 * grows that list, saveTitles writes titles under the id key, and countCachedTitles counts listed
 * modules that have a titles entry. loadTitles reads on a worker thread and hands the results back
 * through a Handler. clearCache and removeAllModules return before their threads finish.
 */
package app.catalog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.storage.DiskCache;

import com.google.gson.reflect.TypeToken;
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ModuleCache for media module titles (ModuleResponseTitles), kept on disk.
 * Also keep the list of cached modules id
 **/


public class ModuleCache {

	public DiskCache store;

	public ModuleCache(Context c){
		store = new DiskCache(c);
	}

	public void addModule(MediaModule module){
		// The list of all modules
		Type type = new TypeToken<ArrayList<MediaModule>>() {}.getType();
		// A missing list reads as null and starts empty; a module whose getId() compares == to a
		// listed one returns early, so repeated calls store it once.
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
				// Only the per-id titles entries are deleted and the "dynamicModules" list is
				// kept, so afterwards countCachedTitles returns 0 while the modules stay
				// registered.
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
		ArrayList<MediaModule> dynamics = (ArrayList<MediaModule>) store.read("dynamicModules", type);
		if (dynamics != null){
			for (MediaModule m: dynamics)
				if (store.read(String.valueOf(m.getId()), ModuleResponseTitles.class) != null)
					ncached ++;
		}

		return ncached;
	}


	public final void loadTitles(final List<Long> mda, final ModuleCacheCallback callback){
		// The no-argument Handler binds to the Looper of the thread calling loadTitles, so that
		// thread needs one, and the callback runs there rather than on the worker.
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
				// Ids with no stored titles are skipped, so the result can be shorter than mda, or
				// empty.
				for (Long l : mda) {
					ModuleResponseTitles ntl = (ModuleResponseTitles) store.read(String.valueOf(l), ModuleResponseTitles.class);
					if (ntl != null)
						rtitles.add(ntl);
				}
				message.obj = rtitles;
				handler.sendMessage(message);
			}
		}).start();
	}

	public void fetchTitles(final List<Long> mda, final ModuleCacheCallback callback){
		loadTitles(mda, callback);
	}

	public void saveTitles(ModuleResponseTitles titles){
		store.store(titles, String.valueOf(titles.getId()), Integer.MAX_VALUE);
	}

	public interface ModuleCacheCallback{
		void onSuccess(List<ModuleResponseTitles> mrts);
		void onError();
	}


}
