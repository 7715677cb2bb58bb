/*
 * Converts a response body to an Integer by parsing its whole text as a base-ten int; surrounding
 * whitespace or overflow throws NumberFormatException.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** A response body converter for int. */
public final class IntegerResponseConverter implements Converter<ResponseBody, Integer> {
  public static final IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

  @Override public Integer convert(ResponseBody value) throws IOException {
    return Integer.valueOf(value.string());
  }
}
