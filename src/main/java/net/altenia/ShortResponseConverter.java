/*
 * Converts a response body to a Short by parsing its full text; values outside -32768 to 32767
 * throw NumberFormatException.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** A response body converter for short. */
public final class ShortResponseConverter implements Converter<ResponseBody, Short> {
  public static final ShortResponseConverter INSTANCE = new ShortResponseConverter();

  @Override public Short convert(ResponseBody value) throws IOException {
    return Short.valueOf(value.string());
  }
}
