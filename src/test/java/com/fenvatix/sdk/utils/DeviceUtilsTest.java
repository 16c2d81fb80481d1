/*
 * Checks DeviceUtils.getDeviceType under Robolectric's screen qualifiers. A smallest width of
 * 360dp reports phone and 600dp reports tablet. The television UI mode reports tv even at 720dp, a
 * width that would otherwise count as a tablet.
 */
package com.fenvatix.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device type that the catalog and device registration are sent. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "sw360dp")
    public void aNarrowScreenIsAPhone() {
        assertEquals("phone", DeviceUtils.getDeviceType(context));
        // A null context is treated as not a tablet and does not throw.
        assertFalse(DeviceUtils.isTablet(null));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void sixHundredDpAndWiderIsATablet() {
        assertEquals("tablet", DeviceUtils.getDeviceType(context));
    }

    @Test
    @Config(qualifiers = "sw720dp-television")
    public void aTelevisionIsATvWhateverItsWidth() {
        assertEquals("tv", DeviceUtils.getDeviceType(context));
    }
}
