package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

/**
 * Rewinds a {@link ByteBuffer} to its start before handing it out.
 */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
  public final ByteBuffer buffer;

  /**
   * Holds the given buffer itself, so later writes by its owner are seen by every rewindAndGet
   * call.
   */
  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  @NonNull
  public ByteBuffer rewindAndGet() {
    // Only the position moves back; the limit stays, so each read covers the same bytes from the
    // start.
    buffer.position(0);
    return buffer;
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

  /**
   * Factory for producing {@link ByteBufferRewinder} from {@link ByteBuffer ByteBuffers}.
   */
  public static class ByteBufferRewinderFactory implements DataRewinder.Factory<ByteBuffer> {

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
