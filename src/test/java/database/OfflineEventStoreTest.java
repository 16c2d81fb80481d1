/*
 * Feeds ItemRepository callbacks that append to one shared list, and reads them back in order
 * through result(index). One test binds the repository after an app launch with its context set.
 * The other binds it with neither, and expects no database and no callbacks. The @After resets
 * DatabaseSingleton's static fields so that one test's database does not carry into the next.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanlemex.starz.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import model.ChannelItem;
import stubs.backend.StubBackend;

/**
 * The offline event store (ItemRepository over EventStore and the valnora-offline database): events
 * stored offline are read back with their offline session, and the largest session id is known.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OfflineEventStoreTest {

    /**
     * Copy-on-write lets callbacks append from any thread while the test reads.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @After
    public void stopBackend() {
        StubBackend.stop();
        DatabaseSingleton.instance = null;
        DatabaseSingleton.initialized = false;
    }

    /** The index-th result, waited for (a callback may come before or after this call). */
    private Object result(int index) throws InterruptedException {
        // A timeout yields null instead of an index error.
        return StartApp.await(() -> results.size() > index ? true : null) == null ? null : results.get(index);
    }

    @Test
    public void eventsStoredOfflineAreReadBack() throws Exception {
        StubBackend.start();
        StartApp.launch();
        DatabaseSingleton.instance = null;
        ItemRepository repository = new ItemRepository();
        repository.context = RuntimeEnvironment.getApplication();
        // The context is set first; the second test shows that without it, bindDatabase leaves
        // database null.
        repository.bindDatabase();

        repository.insertItem(new ChannelItem(0, "[{\"event\":\"start\"}]", 0, 2), results::add);
        // Each insert is waited for, so the rows are stored in order. The list is then cleared, so
        // the fetch result lands at index 0.
        result(0);
        repository.insertItem(new ChannelItem(0, "[{\"event\":\"stop\"}]", 0, 3), results::add);
        result(1);
        results.clear();
        repository.fetchItems(results::add);
        @SuppressWarnings("unchecked")
        List<ChannelItem> items = (List<ChannelItem>) result(0);
        repository.fetchCount(results::add);

        assertEquals(2, items.size());
        assertEquals("[{\"event\":\"start\"}]", items.get(0).getTitle());
        assertEquals(2, items.get(0).getCount());
        assertEquals(3, items.get(1).getCount());
        // The count result sits at index 1, after the items. It equals 3, the larger of the two
        // stored counts (2 and 3), not the row total of 2.
        assertEquals(3, result(1));
    }

    @Test
    public void withoutADatabaseNothingIsStoredOrRead() throws Exception {
        ItemRepository repository = new ItemRepository();
        DatabaseSingleton.instance = null;
        repository.bindDatabase();

        repository.insertItem(new ChannelItem(0, "[]", 0, 1), results::add);
        repository.fetchItems(results::add);
        // The sleep gives stray callbacks time to arrive; an empty list shows neither callback
        // ran.
        Thread.sleep(100);

        assertNull(repository.database);
        assertEquals(List.of(), results);
    }
}
