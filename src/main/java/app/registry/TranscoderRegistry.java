package app.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranscoderRegistry {
 /**
  * The order of names here decides lookup order across buckets, and entries within a bucket keep
  * their registration order.
  */
 public final List<String> bucketPriorityList = new ArrayList<>();
 public final Map<String, List<TranscoderEntry<?, ?>>> buckets = new HashMap<>();

 /**
  * Adds the given {@link ResourceDecoder} with the given input and
  * output types to the end of the given bucket.
  *
  * @param bucket          The bucket to add to.
  * @param decoder         The {@link ResourceDecoder} to register.
  * @param dataClass       The input class.
  * @param resourceClass   The output class.
  */
 public synchronized <T, R> void register(
         @NonNull String bucket,
         @NonNull ResourceDecoder<T, R> decoder,
         @NonNull Class<T> dataClass,
         @NonNull Class<R> resourceClass) {
  // getBucket also appends an unseen bucket name to the end of the priority list, giving it the
  // lowest priority.
  getBucket(bucket).add(new TranscoderEntry<>(dataClass, resourceClass, decoder));
 }

 /**
  * Returns a list of all registered entries for the given input and output
  * types, ordered by bucket priority and then by registration order.
  *
  * @param dataClass     The input class.
  * @param resourceClass The output class.
  */
 @NonNull
 public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(
         @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
  List<ResourceDecoder<T, R>> decoders = new ArrayList<>();
  for (String bucket : bucketPriorityList) {
   List<TranscoderEntry<?, ?>> entries = buckets.get(bucket);
   // A name can be listed before anything is registered under it; such buckets are skipped.
   if (entries == null) {
    continue;
   }
   for (TranscoderEntry<?, ?> entry : entries) {
    // Matches when the registered input is a supertype of dataClass and the registered output is a
    // subtype of resourceClass.
    if (entry.handles(dataClass, resourceClass)) {
     @SuppressWarnings("unchecked")
     ResourceDecoder<T, R> decoder = (ResourceDecoder<T, R>) entry.decoder;
     decoders.add(decoder);
    }
   }
  }
  return decoders;
 }


 @NonNull
 public final synchronized List<TranscoderEntry<?, ?>> getBucket(@NonNull String bucket) {
  if (!bucketPriorityList.contains(bucket)) {
   bucketPriorityList.add(bucket);
  }
  List<TranscoderEntry<?, ?>> entries = buckets.get(bucket);
  if (entries == null) {
   entries = new ArrayList<>();
   buckets.put(bucket, entries);
  }
  return entries;
 }

 @NonNull
 public synchronized <T, R> List<Class<R>> getResourceClasses(
         @NonNull Class<T> dataClass, @NonNull Class<R> resourceType) {
  List<Class<R>> result = new ArrayList<>();
  for (String bucket : bucketPriorityList) {
   List<TranscoderEntry<?, ?>> entries = buckets.get(bucket);
   if (entries == null) {
    continue;
   }
   for (TranscoderEntry<?, ?> entry : entries) {
    // Each resource class is listed once, at its first position in priority order.
    if (entry.handles(dataClass, resourceType) && !result.contains(entry.resourceClass)) {
     @SuppressWarnings("unchecked")
     Class<R> transcodedClass = (Class<R>) entry.resourceClass;
     result.add(transcodedClass);
    }
   }
  }
  return result;
 }

 /**
  * Given names come first, in the given order. Names known before but not given follow in their
  * old order. Example: old [a, b, c] and given [c, x] give [c, x, a, b].
  */
 public synchronized void setBucketPriorityList(@NonNull List<String> buckets) {
  List<String> previousBucketPriorityList = new ArrayList<>(bucketPriorityList);
  bucketPriorityList.clear();
  for (String bucket : buckets) {
   bucketPriorityList.add(bucket);
  }
  for (String bucket : previousBucketPriorityList) {
   // buckets here is the parameter list, not the map field it shadows.
   if (!buckets.contains(bucket)) {
    bucketPriorityList.add(bucket);
   }
  }
 }

 public static class TranscoderEntry<T, R> {
  public final Class<T> dataClass;
  public final Class<R> resourceClass;
  public final ResourceDecoder<T, R> decoder;

  public TranscoderEntry(
          @NonNull Class<T> dataClass,
          @NonNull Class<R> resourceClass,
          ResourceDecoder<T, R> decoder) {
   this.dataClass = dataClass;
   this.resourceClass = resourceClass;
   this.decoder = decoder;
  }

  /**
   * The two checks run in opposite directions: input is matched by supertype, output by subtype.
   */
  public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
   return this.dataClass.isAssignableFrom(dataClass)
           && resourceClass.isAssignableFrom(this.resourceClass);
  }
 }
}
