/*
 * Converts a response body to a Long by reading the whole body as text and parsing it in base ten.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** A response body converter for long. */
public final class LongResponseConverter implements Converter<ResponseBody, Long> {
  public static final LongResponseConverter INSTANCE = new LongResponseConverter();

  @Override public Long convert(ResponseBody value) throws IOException {
    return Long.valueOf(value.string());
  }
}
