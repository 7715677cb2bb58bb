/*
 * Caches a list of classes per data, resource and transcode class triple, guarding the ArrayMap
 * with a lock on the map itself. Lookups borrow one reusable MultiClassKey from keyRef instead of
 * allocating a key per call.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassPathCache {

 public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
 public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

 /**
  * Returns the cached list of classes for the given data, resource and transcode classes,
  * or null if none is cached.
  */
 @Nullable
 public List<Class<?>> get(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass,
                            @NonNull Class<?> transcodeClass) {
  // getAndSet(null) hands the pooled key to a single caller; a concurrent caller sees null and
  // builds its own, so no two threads mutate one key.
  MultiClassKey key = keyRef.getAndSet(null);
  if (key == null) {
   key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
  } else {
   key.set(dataClass, resourceClass, transcodeClass);
  }

  List<Class<?>> classes;
  synchronized (cache) {
   classes = cache.get(key);
  }
  keyRef.set(key);
  return classes;
 }

 public void put(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass,
                  @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> registeredResourceClasses) {
  // Stored keys get their own instance because the pooled key is reset by later lookups.
  synchronized (cache) {
   cache.put(
           new MultiClassKey(dataClass, resourceClass, transcodeClass), registeredResourceClasses);
  }
 }
}
