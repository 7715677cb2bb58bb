/*
 * Converts a response body to a Double by parsing its whole text; malformed text throws
 * NumberFormatException rather than IOException.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** A response body converter for Double. */
public final class DoubleResponseConverter implements Converter<ResponseBody, Double> {
  public static final DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

  @Override public Double convert(ResponseBody value) throws IOException {
    return Double.valueOf(value.string());
  }
}
