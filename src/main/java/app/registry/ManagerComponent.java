package app.registry;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Called with the application context and a {@link com.bumptech.glide.GlideBuilder}.
 */
@Deprecated
public interface ManagerComponent {
  /**
   * Implementations get the application context; BaseModule supplies an empty default.
   */
  void registerManagers(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder glide);
}
