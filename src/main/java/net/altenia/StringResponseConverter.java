/*
 * Returns the response body's full text as a String; reading it consumes and closes the body, so
 * it can't be read again.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** A response body converter for String. */
public final class StringResponseConverter implements Converter<ResponseBody, String> {
  public static final StringResponseConverter INSTANCE = new StringResponseConverter();

  @Override public String convert(ResponseBody value) throws IOException {
    return value.string();
  }
}
