package startup;

import android.content.Context;

/**
 * Holds the application context for the SDK's parts that are built before the managers. BaseSdk
 * calls init before it creates its components.
 */
public final class Bootstrap {

    public static final Bootstrap INSTANCE = new Bootstrap();

    private Context context;

    private Bootstrap() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
