/*
 * Lets Glide reread a ByteBuffer from its start: the factory wraps each buffer in a rewinder, and
 * each rewindAndGet call moves the position back to zero and returns that same buffer.
 */
package app.image.data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
  public final ByteBuffer buffer;

  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @NonNull
  @Override
  public ByteBuffer rewindAndGet() {
    buffer.position(0);
    return buffer;
  }

  /**
   * No resource is held, so there is nothing to release.
   */
  @Override public void cleanup() {
    // Do nothing.
  }

  public static class Factory implements DataRewinder.Factory<ByteBuffer> {

    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataRewinder<ByteBuffer> build(ByteBuffer data) {
      return new ByteBufferRewinder(data);
    }
  }
}
