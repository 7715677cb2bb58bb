/*
 * Three modes; allModes builds a fresh array of them in declaration order on each call.
 */
package app.lazy;

public enum LazyThreadSafetyMode {
   SYNCHRONIZED,
   PUBLICATION,
   NONE;

   public static final LazyThreadSafetyMode[] allModes() {
      return new LazyThreadSafetyMode[]{SYNCHRONIZED, PUBLICATION, NONE};
   }
}
