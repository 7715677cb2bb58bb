/*
 * Converts a response body to a Boolean by reading all of it as text; only "true", ignoring case,
 * gives true.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** A response body converter for boolean. */
public final class BooleanResponseConverter implements Converter<ResponseBody, Boolean> {
  public static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

  @Override public Boolean convert(ResponseBody value) throws IOException {
    return Boolean.valueOf(value.string());
  }
}
