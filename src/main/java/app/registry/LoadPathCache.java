/*
 * Caches a LoadPath per data, resource and transcode class triple. A null result given to put is
 * stored as the EMPTY_PATH sentinel, so get returns null only for triples never stored, and
 * isEmptyPath separates a cached "no path" from a real one. Lookups borrow a pooled key through
 * getKey and hand it back to keyRef; stores use fresh keys.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
 /**
  * Sentinel built once in the static block: all three classes are Object and it holds one
  * DecodePath with no decoders and a UnitTranscoder.
  */
 public static final LoadPath<?, ?, ?> EMPTY_PATH;

 static {
  List emptyList = Collections.emptyList();

  UnitTranscoder transcoder = new UnitTranscoder<>();
  DecodePath decodePath = new DecodePath<>(Object.class, Object.class, Object.class, emptyList, transcoder, null);

  emptyList = Collections.singletonList(decodePath);
  EMPTY_PATH = new LoadPath<>(Object.class, Object.class, Object.class, emptyList, null);
 }
 //存放数据
 public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
 public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

 @Nullable
 public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass,
                                                                                   Class<Transcode> transcodeClass) {
  MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
  @SuppressWarnings({"unchecked", "rawtypes"})
  LoadPath<Data, TResource, Transcode> result;

  synchronized (cache) {
   result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
  }

  keyRef.set(key);

  return result;
 }

 public final MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?>
         transcodeClass) {

  // Taking the pooled key with getAndSet(null) keeps concurrent callers from mutating one key; a
  // caller that finds the pool empty gets a new key.
  MultiClassKey key = keyRef.getAndSet(null);
  if (key == null) {
   key = new MultiClassKey();
  }

  key.set(dataClass, resourceClass, transcodeClass);

  return key;

 }

 public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, @Nullable
         LoadPath<?, ?, ?> result) {
  synchronized (cache) {
   // A fresh key is needed because the pooled key is later reset to other classes.
   cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
           result == null ? EMPTY_PATH : result);
  }
 }

 public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> current) {
  return EMPTY_PATH.equals(current);
 }

}
