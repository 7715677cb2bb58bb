/*
 * Converts a response body to a Float by parsing its whole text with Float.valueOf, which throws
 * NumberFormatException on malformed text.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** A response body converter for float. */
public final class FloatResponseConverter implements Converter<ResponseBody, Float> {
  public static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

  @Override public Float convert(ResponseBody value) throws IOException {
    return Float.valueOf(value.string());
  }
}
