/*
 * Supplies Retrofit converters for String and the eight primitive types with their boxed forms,
 * for both request bodies and response bodies. All of these types share one request converter,
 * which sends the value as text. Responses get a separate converter per type. Any other type gets
 * null, so Retrofit asks its next factory.
 */
package net.altenia;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** Converters for strings, primitives and their boxed types. */
public final class BuiltInConverterFactory extends Converter.Factory {
  /**
   * Returns a new factory; the factory holds no state.
   */
  public static BuiltInConverterFactory create() {
    return new BuiltInConverterFactory();
  }

  @Nullable @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Types are compared by identity with Class objects, so interfaces such as CharSequence and
    // parameterized types do not match.
    if (type == String.class
        || type == boolean.class
        || type == Boolean.class
        || type == byte.class
        || type == Byte.class
        || type == char.class
        || type == Character.class
        || type == double.class
        || type == Double.class
        || type == float.class
        || type == Float.class
        || type == int.class
        || type == Integer.class
        || type == long.class
        || type == Long.class
        || type == short.class
        || type == Short.class) {
      return ToStringBodyConverter.INSTANCE;
    }
    return null;
  }

  @Nullable @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    // Each branch returns a shared stateless instance, and the primitive and boxed forms map to
    // the same converter, so an int method and an Integer method parse alike.
    if (type == String.class) {
      return StringResponseConverter.INSTANCE;
    }
    if (type == Boolean.class || type == boolean.class) {
      return BooleanResponseConverter.INSTANCE;
    }
    if (type == Byte.class || type == byte.class) {
      return ByteResponseConverter.INSTANCE;
    }
    if (type == Character.class || type == char.class) {
      return CharacterResponseConverter.INSTANCE;
    }
    if (type == Double.class || type == double.class) {
      return DoubleResponseConverter.INSTANCE;
    }
    if (type == Float.class || type == float.class) {
      return FloatResponseConverter.INSTANCE;
    }
    if (type == Integer.class || type == int.class) {
      return IntegerResponseConverter.INSTANCE;
    }
    if (type == Long.class || type == long.class) {
      return LongResponseConverter.INSTANCE;
    }
    if (type == Short.class || type == short.class) {
      return ShortResponseConverter.INSTANCE;
    }
    return null;
  }
}
