/*
 * Checks that copyFrom keeps its own copy: changing the source array afterwards leaves it equal to
 * "hi", with the same hash code.
 */
package app.bytes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteStringTest {

    @Test
    public void copyFromIsIndependentOfCallerArray() {
        byte[] data = {'h', 'i'};
        ByteString copy = ByteString.copyFrom(data);
        data[0] = 'x';
        assertEquals(ByteString.copyFromUtf8("hi"), copy);
        assertEquals(ByteString.copyFromUtf8("hi").hashCode(), copy.hashCode());
    }
}
