package app.registry;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * Called with the application context, a {@link com.bumptech.glide.Glide} and a {@link Registry}.
 *
 * @see ManagerComponent
 */
@Deprecated
public interface RegistrarComponent {
  /**
   * AbstractRegistrar implements this as empty; LegacyComponent combines it with ManagerComponent.
   */
  void registerLoaders(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide,
                         @NonNull Registry registry);
}
