/*
 * Turns any value into a plain-text UTF-8 request body holding String.valueOf of that value, so a
 * null value is sent as the text null.
 */
package net.altenia;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/** A request body converter which uses {@link String#valueOf(Object)}. */
public final class ToStringBodyConverter<T> implements Converter<T, RequestBody> {
  public static final ToStringBodyConverter<Object> INSTANCE = new ToStringBodyConverter<>();

  public static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

  @Override public RequestBody convert(T value) {
    return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
  }
}
