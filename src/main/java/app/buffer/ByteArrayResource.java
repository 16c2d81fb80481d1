/*
 * Glide Resource that hands out a wrapped byte array directly, reports the array length as its
 * size and does nothing on recycle.
 */
package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * A resource wrapping a {@code byte[]}.
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array is rejected here, so get and getSize never see null.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        // Size in bytes equals the array length, for example 1024 for a 1024-byte array.
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
