/*
 * Checks both mappings of a device type. platformFor gives "android" for phone and tablet and
 * "androidtv" for tv; formFactorFor gives "mobile", "tablet" or "tv".
 */
package app.catalog2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalog's layout and title requests name the platform and form factor by device type. */
@RunWith(RobolectricTestRunner.class)
public class PlatformMapperTest {

    @Test
    public void phonesAndTabletsAskForAndroidAndEverythingElseForTv() {
        assertEquals("android", PlatformMapper.platformFor("phone"));
        assertEquals("android", PlatformMapper.platformFor("tablet"));
        assertEquals("androidtv", PlatformMapper.platformFor("tv"));
        assertEquals("mobile", PlatformMapper.formFactorFor("phone"));
        assertEquals("tablet", PlatformMapper.formFactorFor("tablet"));
        // "stb" is neither phone nor tablet, yet it still maps to the tv form factor.
        assertEquals("tv", PlatformMapper.formFactorFor("stb"));
    }
}
