package app.registry;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Supplies empty defaults for both registration hooks, so subclasses override only what they need.
 */
public abstract class BaseModule extends AbstractRegistrar implements ManagerComponent {
    // Nothing
    @Override
    public void registerManagers(@NonNull Context context, @NonNull final com.bumptech.glide.GlideBuilder glide) { }

    /**
     * Returns true if the module is enabled.
     */
    public boolean isEnabled() { return true; }
}
