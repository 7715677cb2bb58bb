/*
 * Keeps encoders in registration order and returns the first whose registered data class is the
 * requested class or a supertype of it; both methods synchronize on the registry.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
 public final List<EncoderEntry<?>> entries = new ArrayList<>();

 public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
  entries.add(new EncoderEntry<>(dataClass, encoder));
 }

 //获取的Encoder
 @SuppressWarnings("unchecked")
 @Nullable
 public synchronized <T> Encoder<T> getEncoder(@NonNull Class<T> dataClass) {
  // First match wins: an encoder registered for Object before one for String is the one returned
  // for String.
  for (EncoderEntry<?> entry : entries) {
   if (entry.handles(dataClass)) {
    return (Encoder<T>) entry.encoder;
   }
  }
  // null means no registered class accepts dataClass.
  return null;
 }

 //静态的 封装encoder
 public static final class EncoderEntry<T> {
  public final Class<T> dataClass;
  public final Encoder<T> encoder;

  public EncoderEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
   this.dataClass = dataClass;
   this.encoder = encoder;
  }

  //数据类型是否符合？
  public boolean handles(@NonNull Class<?> dataClass) {
   return this.dataClass.isAssignableFrom(dataClass);
  }
 }
}
