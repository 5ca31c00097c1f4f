package app.data.buffer;

import androidx.annotation.NonNull;

import resource.DataResource;

import util.Checks;

/**
 * A resource that wraps a byte array.
 */
public class ByteArrayData implements DataResource<byte[]> {
    /**
     * getSize and get both read this one array.
     */
    private final byte[] bytes;

    public ByteArrayData(byte[] bytes) {
        this.bytes = Checks.checkNotNull(bytes);
    }

    @Override
    public int getSize() {
        // Size is the element count, so a 1024-byte array reports 1024.
        return bytes.length;
    }

    /**
     * Nothing pooled to hand back, so recycle does nothing.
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
