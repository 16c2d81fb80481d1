/*
 * Holds home screen state as LiveData. Each piece is a MutableLiveData paired with a read-only
 * LiveData view for observers, and per-layout module lists live in a map keyed by layout id. The
 * setters compare the new value with the current one and write only on change, so observers are
 * not notified again with an equal value. LiveData.setValue must run on the main thread, so the
 * setters and putModules must be called from it.
 */
package app.home;

import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.channel.Channel;

import com.lanlemex.starz.ui.features.home.adapter.Genre;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutSnapshot;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomeViewModel extends ViewModel {
    public MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();

    public MutableLiveData<LayoutSnapshot> layoutSnapshot = new MutableLiveData<>();
    public MutableLiveData<HashMap<Integer, Parcelable>> scrollStates = new MutableLiveData<>();
    public MutableLiveData<List<Genre>> genres = new MutableLiveData<>();

    public MutableLiveData<List<Channel>> contentItems = new MutableLiveData<>();
    public MutableLiveData<List<String>> genreIds = new MutableLiveData<>();

    /**
     * The read-only views point at the same objects as the mutable fields, so a write to a mutable
     * field is visible through its view.
     */
    public final LiveData<List<String>> genreIdsLive = genreIds;
    public final LiveData<Integer> selectedIndexLive = selectedIndex;

    public HashMap<String, MutableLiveData<List<AbstractModule>>> modulesByLayout = new HashMap<>();
    public final LiveData<LayoutSnapshot> layoutSnapshotLive = layoutSnapshot;
    public final LiveData<HashMap<Integer, Parcelable>> scrollStatesLive = scrollStates;
    public final LiveData<List<Genre>> genresLive = genres;
    public final LiveData<List<Channel>> contentItemsLive = contentItems;

    public final void setLayoutSnapshot(LayoutSnapshot value) {
        // areEqual handles null on both sides, so setting null while nothing has been set yet is
        // skipped.
        if (!Intrinsics.areEqual(layoutSnapshot.getValue(), value)) {
            layoutSnapshot.setValue(value);
        }
    }

    public final void setGenreIds(List<String> value) {
        // Lists compare element by element, so a new list holding the same ids does not trigger a
        // write.
        if (!Intrinsics.areEqual(genreIds.getValue(), value)) {
            genreIds.setValue(value);
        }
    }

    public final void setGenres(List<Genre> value) {
        if (!Intrinsics.areEqual(genres.getValue(), value)) {
            genres.setValue(value);
        }
    }

    public final void setScrollStates(HashMap<Integer, Parcelable> value) {
        if (!Intrinsics.areEqual(scrollStates.getValue(), value)) {
            scrollStates.setValue(value);
        }
    }

    public final void setSelectedIndex(int selectedIndex) {
        Integer current = this.selectedIndex.getValue();
        // A null current value always triggers a write. The first call with 0 stores 0, and a
        // second call with 0 does nothing.
        if (current == null || current.intValue() != selectedIndex) {
            this.selectedIndex.setValue(selectedIndex);
        }
    }

    public final MutableLiveData<List<AbstractModule>> getModules(String layoutId) {
        // Returns null for a layout id that was never stored or has been removed.
        return modulesByLayout.get(layoutId);
    }

    public final void putModules(String layoutIndex, List<? extends AbstractModule> modules, boolean batch) {
        // Replace existing modules only when forced
        if (!modulesByLayout.containsKey(layoutIndex) || batch) {
            // A fresh holder replaces the old one, so observers of the previous holder for this
            // layout stop receiving updates.
            MutableLiveData<List<AbstractModule>> mutableLiveData = new MutableLiveData<>();
            mutableLiveData.setValue((List<AbstractModule>) modules);
            modulesByLayout.put(layoutIndex, mutableLiveData);
        }
    }

    public final void removeModules(String layoutId) {
        // Drops the holder, so a later putModules for this id stores new modules even when batch
        // is false.
        modulesByLayout.remove(layoutId);
    }

    public final LiveData<LayoutSnapshot> getLayoutSnapshotLive() {
        return layoutSnapshotLive;
    }

    public final LiveData<HashMap<Integer, Parcelable>> getScrollStatesLive() {
        return scrollStatesLive;
    }

    public final LiveData<List<Genre>> getGenresLive() {
        return genresLive;
    }

    public final LiveData<List<String>> getGenreIdsLive() {
        return genreIdsLive;
    }

    public final LiveData<Integer> getSelectedIndexLive() {
        return selectedIndexLive;
    }
}
