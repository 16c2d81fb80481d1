/*
 * Supplies a registerLoaders that does nothing, so subclasses override it only when they register
 * Glide loaders in the Registry.
 */
package app.registry;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * Base class with an empty {@link #registerLoaders}.
 */
public abstract class AbstractRegistrar implements RegistrarComponent {

  @Override
  public void registerLoaders(@NonNull Context context, @NonNull final com.bumptech.glide.Glide glide,
                                @NonNull Registry registry) {
  }

}
