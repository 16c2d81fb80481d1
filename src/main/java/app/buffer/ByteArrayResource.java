package app.buffer;

import androidx.annotation.NonNull;

import f0.j_2;

import l.u_2;

/**
 * A resource wrapping a {@code byte[]}.
 */
public class ByteArrayResource implements u_2<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = j_2.d(bytes);
    }

    @NonNull
    @Override
    public Class<byte[]> b() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        // Returns the held array itself, so any change by a caller changes this resource.
        return bytes;
    }

    @Override
    public int getSize() {
        // Size in bytes is the array length.
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
