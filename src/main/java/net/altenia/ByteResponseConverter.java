/*
 * Converts a response body to a Byte by parsing its whole text as a decimal value from -128 to
 * 127.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** A response body converter for byte. */
public final class ByteResponseConverter implements Converter<ResponseBody, Byte> {
  public static final ByteResponseConverter INSTANCE = new ByteResponseConverter();

  @Override public Byte convert(ResponseBody value) throws IOException {
    return Byte.valueOf(value.string());
  }
}
