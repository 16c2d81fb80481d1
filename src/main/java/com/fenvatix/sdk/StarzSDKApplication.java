/*
 * Application class inheriting multidex support from MultiDexApplication, adding no behavior of
 * its own.
 */
package com.fenvatix.sdk;

import androidx.multidex.MultiDexApplication;

public class StarzSDKApplication extends MultiDexApplication {
}
