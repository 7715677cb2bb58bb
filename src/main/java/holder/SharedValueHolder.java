/*
 * Reads one class-wide static value through an instance getter, so every instance sees the same
 * value.
 */
package holder;

public final class SharedValueHolder {

  public final static SharedValueHolder instance = new SharedValueHolder();
  public static Object value;

  public final Object getValue() {
    return value;
  }
}
