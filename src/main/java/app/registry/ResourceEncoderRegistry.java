/*
 * Keeps resource encoders in registration order and returns the first whose registered class is
 * the requested resource class or one of its supertypes; register and getEncoder synchronize on
 * the registry.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {
 public final List<ResourceEntry<?>> entries = new ArrayList<>();

 public synchronized <Z> void register(@NonNull Class<Z> resourceClass,
                                       @NonNull ResourceEncoder<Z> encoder) {
  entries.add(new ResourceEntry<>(resourceClass, encoder));
 }

 @Nullable
 @SuppressWarnings("unchecked")
 public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
  // Scans by index in registration order and returns null when nothing matches.
  int size = entries.size();
  for (int i = 0; i < size; i++) {
   ResourceEntry<?> entry = entries.get(i);
   if (entry.handles(resourceClass)) {
    return (ResourceEncoder<Z>) entry.encoder;
   }
  }

  return null;
 }

 public static final class ResourceEntry<T> {
  /**
   * Holds the resourceClass constructor argument; handles accepts any subclass of it, so an entry
   * for Object matches every request.
   */
  public final Class<T> dataClass;
  public final ResourceEncoder<T> encoder;

  public ResourceEntry(@NonNull Class<T> resourceClass, @NonNull ResourceEncoder<T> encoder) {
   this.dataClass = resourceClass;
   this.encoder = encoder;
  }

  public boolean handles(@NonNull Class<?> resourceClass) {
   return dataClass.isAssignableFrom(resourceClass);
  }
 }
}
