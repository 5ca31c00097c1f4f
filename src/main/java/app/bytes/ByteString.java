/*
 * Immutable byte sequence. The factories copy the caller's data into a private array, and no
 * method here writes to that array afterwards, so equality and the cached hash stay stable.
 * Contents compare byte by byte, and the hash is computed once on first use and then cached.
 */
package app.bytes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

final class ByteString {
    /**
     * Shared zero-length instance; its hash works out to 0 and is therefore cached as 1.
     */
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    private final byte[] bytes;
    /**
     * Cached hashCode. 0 means it has not been computed yet, which is why a computed 0 is stored
     * as 1.
     */
    private volatile int hash = 0;

    public static ByteString copyFrom(byte[] data) {
        return copyFromRange(data, 0, data.length);
    }

    /**
     * Copies exactly length bytes starting at offset. arraycopy throws IndexOutOfBoundsException
     * if the range falls outside data, before any instance is made.
     */
    public static ByteString copyFromRange(byte[] data, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        return new ByteString(copy);
    }

    public static ByteString copyFromUtf8(String text) {
        try {
            return new ByteString(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    /**
     * Keeps the array by reference, so the caller must pass an array that no one else holds; every
     * factory here passes a fresh one.
     */
    private ByteString(byte[] data) {
        this.bytes = data;
    }

    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int count) {
        System.arraycopy(this.bytes, sourceOffset, target, targetOffset, count);
    }

    /**
     * ByteArrayInputStream reads the internal array in place without copying it.
     */
    public InputStream newInput() {
        return new ByteArrayInputStream(this.bytes);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteString)) {
            return false;
        }
        ByteString byteString = (ByteString) obj;
        int length = this.bytes.length;
        if (length != byteString.bytes.length) {
            return false;
        }
        for (int index = 0; index < length; index++) {
            if (this.bytes[index] != byteString.bytes[index]) {
                return false;
            }
        }
        return true;
    }

    public int size() {
        return this.bytes.length;
    }

    public int hashCode() {
        int h = this.hash;
        if (h == 0) {
            byte[] data = this.bytes;
            int length = data.length;
            // Seeded with the length, then h = h*31 + byte, where bytes are signed: for {1, 2}, h
            // goes 2, 63, 1955. Racing threads may each compute it, but they store the same value.
            h = length;
            for (int index = 0; index < length; index++) {
                h = (h * 31) + data[index];
            }
            if (h == 0) {
                h = 1;
            }
            this.hash = h;
        }
        return h;
    }
}
