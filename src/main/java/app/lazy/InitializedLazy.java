/*
 * A kotlin.Lazy whose value is fixed at construction, so getValue just returns it and
 * isInitialized is always true.
 */
package app.lazy;

import java.io.Serializable;
import kotlin.Lazy;

public final class InitializedLazy<T> implements Lazy<T>, Serializable {
   private final T value;

   public InitializedLazy(T value) {
      this.value = value;
   }

   @Override
   public T getValue() {
      return this.value;
   }

   public boolean isInitialized() {
      return true;
   }

   @Override
   public String toString() {
      // String.valueOf turns a null value into "null".
      return String.valueOf(this.getValue());
   }
}
