/*
 * Converts a response body to a Character and accepts only a body of exactly one char; an empty or
 * longer body raises an IOException that reports its length.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** A response body converter for char. */
public final class CharacterResponseConverter implements Converter<ResponseBody, Character> {
  public static final CharacterResponseConverter INSTANCE = new CharacterResponseConverter();

  @Override public Character convert(ResponseBody value) throws IOException {
    String body = value.string();
    if (body.length() != 1) {
      throw new IOException("Expected body of length 1 for Character conversion but was "
          + body.length());
    }
    return body.charAt(0);
  }
}
