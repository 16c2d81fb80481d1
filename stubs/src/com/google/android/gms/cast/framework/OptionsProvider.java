// Stand-in for play-services-cast-framework (not served by the registry; no Cast receiver is
// rebuilt): the interface through which the app hands its Cast options to the framework.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
