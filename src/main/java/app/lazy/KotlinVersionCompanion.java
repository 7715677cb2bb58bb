/*
 * Builds a new KotlinVersion from fixed components on each getCurrent call; INSTANCE holds no
 * state.
 */
package app.lazy;

import kotlin.KotlinVersion;

public final class KotlinVersionCompanion {
   public static final KotlinVersionCompanion INSTANCE = new KotlinVersionCompanion();

   public static final KotlinVersion getCurrent() {
      return new KotlinVersion(1, 8, 21);
   }
}
