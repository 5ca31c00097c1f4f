/*
 * Checks a_2.f on a 32-byte stream whose first bytes are expected to give the PNG type, and that
 * the stream can be read from its first byte again afterwards.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;

import org.junit.Test;

public class a_2Test {

    @Test
    public void typeOfPngStreamComesFromParserAndStreamIsReset() throws Exception {
        byte[] png = new byte[32];
        png[0] = (byte) 0x89; png[1] = 'P'; png[2] = 'N'; png[3] = 'G';
        InputStream in = new ByteArrayInputStream(png);
        assertEquals(ImageHeaderParser.ImageType.PNG, a_2.f(
                Collections.singletonList(new DefaultImageHeaderParser()), in, new LruArrayPool()));
        // Reading 0x89 again shows the stream is back at its start after the type was taken, so a
        // later reader still sees the whole file.
        assertEquals(0x89, in.read());
    }
}
