/*
 * Each value is written through one store object and read through a fresh one made from the same
 * application context, so only what reached storage counts. Setting a value to null clears it, and
 * clearing the ratings file leaves another store's value in place. Integers read back as integers,
 * with the default returned once the value is gone.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.config2.AppPreferences;
import app.prefs.CredentialPrefs;
import app.prefs.MopDetailPrefs;
import app.prefs.SubscriptionDatePrefs;
import app.prefs.UserSessionStore;

import com.fenvatix.sdk.model.peg.User;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the app keeps on the device outlives the store object that wrote it; a null value clears
 * its key; numbers keep their type.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedCredentialsAndDatesAreReadBackByANewStore() throws Exception {
        // putValue saves two values, which are read back under the keys cred1 and cred2.
        new CredentialPrefs(context).putValue("user@example.com", "secret");
        CredentialPrefs credentials = new CredentialPrefs(context);
        assertEquals("user@example.com", credentials.getValue("cred1"));
        assertEquals("secret", credentials.getValue("cred2"));

        new SubscriptionDatePrefs(context).setSubscriptionEndDate("2027-01-31");
        // The saved string comes back as a Date equal to the yyyy-MM-dd parse of the same text.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2027-01-31"),
                new SubscriptionDatePrefs(context).getSubscriptionEndDate());
        new SubscriptionDatePrefs(context).setSubscriptionEndDate(null);
        assertNull(new SubscriptionDatePrefs(context).getSubscriptionEndDate());

        MopDetailPrefs mop = new MopDetailPrefs(context);
        mop.setMopDetail("gold_1month");
        assertEquals("gold_1month", new MopDetailPrefs(context).getMopDetail());
        mop.setMopDetail(null);
        assertNull(new MopDetailPrefs(context).getMopDetail());
    }

    @Test
    public void aUserSavedWithoutAMediaTokenKeepsTheStoredOne() {
        new UserSessionStore(context).saveUserWithMediaToken(new User(), "media-1");
        // A new store, as after a restart, saves the user again without a media token.
        new UserSessionStore(context).saveUserWithoutMediaToken(new User());
        assertEquals("media-1", new UserSessionStore(context).getMediaAccessToken());
    }

    @Test
    public void numbersKeepTheirTypeAndClearEmptiesOnlyItsFile() {
        AppPreferences ratings = new AppPreferences(context, "ratings");
        ratings.putInt("KEY_RATING_VERSION", 3);
        new MopDetailPrefs(context).setMopDetail("silver");
        // The -2 default shows whether the stored 3 is really found.
        assertEquals(3, new AppPreferences(context, "ratings").getInt("KEY_RATING_VERSION", -2));
        ratings.clear();
        assertEquals(-2, ratings.getInt("KEY_RATING_VERSION", -2));
        // ratings.clear() leaves the MopDetailPrefs value intact, so the two write to separate
        // files.
        assertEquals("silver", new MopDetailPrefs(context).getMopDetail());
    }
}
