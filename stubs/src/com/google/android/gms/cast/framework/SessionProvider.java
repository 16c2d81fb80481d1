// Stand-in for play-services-cast-framework (not served by the registry; no Cast receiver is
// rebuilt): the type of the extra session providers an OptionsProvider may list.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
