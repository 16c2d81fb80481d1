package app.indexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.gson.Gson;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starzconnect.ConnectApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubs.backend.StubBackend;

/**
 * App indexing of a watched title through the App Indexing stand-in: the title's view action is
 * started while it is watched (its page, under the share address) and ended after.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppIndexerTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    @Test
    public void aWatchedTitleIsIndexedUntilItEnds() throws Exception {
        StubBackend.start();
        StartApp.launch();
        Application app = RuntimeEnvironment.getApplication();
        AppIndexer indexer = new AppIndexer(ConnectApplication.Companion.getSdk().getFacade().getProfileManager());
        Title title = new Gson().fromJson("{\"id\":\"m-19\",\"title\":\"Desert Road\",\"shortDescription\":\"Two friends cross the desert.\"}", Title.class);

        Action watching = indexer.buildTitleAction(title);
        indexer.startAction(app, watching);

        assertEquals(List.of(watching), FirebaseUserActions.getInstance(app).startedActions());
        assertTrue(watching.toString(), watching.toString().startsWith("ViewAction(Desert Road, http://localhost:18080/share/"));
        assertTrue(watching.toString(), watching.toString().contains("/m-19, Two friends cross the desert., http://schema.org/CompletedActionStatus, upload=false"));
        indexer.endAction(app, watching);
        assertEquals(List.of(), FirebaseUserActions.getInstance(app).startedActions());
    }
}
