/*
 * Checks that a fetcher built by ByteBufferFetcherFactory returns its buffer read from the first
 * byte again, even after earlier reads moved the position.
 */
package app.data.buffer;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class ByteBufferFetcherTest {

    @Test
    public void factoryRewinderReturnsBufferAtStart() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3});
        buffer.get();
        buffer.get();
        // After the two reads the position is 2, so a following get() yields 1 only if the buffer
        // was rewound.
        ByteBuffer rewound = new ByteBufferFetcher.ByteBufferFetcherFactory().build(buffer).rewindAndGet();
        assertEquals(1, rewound.get());
    }
}
