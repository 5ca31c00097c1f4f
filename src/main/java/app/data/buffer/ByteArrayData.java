/*
 * Wraps a byte array as a Glide Resource whose size is the array length and whose get hands back
 * that same array each time.
 */
package app.data.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A resource that wraps a byte array.
 */
public class ByteArrayData implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayData(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    /**
     * Recycling releases nothing, so the array can still be used after the resource is recycled.
     */
    @Override
    public void recycle() {
        // Do nothing.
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
}
