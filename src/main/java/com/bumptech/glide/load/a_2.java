/*
 * Asks a list of ImageHeaderParser objects, in order, for an image's orientation (a, b, c) or type
 * (e, f, g), read from a file descriptor, an InputStream or a ByteBuffer. Each public method wraps
 * its source in a one-parser callback (g_2 for orientation, h_2 for type) and hands it to the loop
 * d or h, which stops at the first answer other than -1 or UNKNOWN. Every callback puts its source
 * back in a finally block by rewinding, resetting or restoring the position, so each parser starts
 * where the first one did. A null stream or buffer returns the no-answer value without calling any
 * parser, and an IOException from a parser or a restore step ends the loop and propagates.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {

    /**
     * Orientation read through a rewindable file descriptor: returns the first result other than
     * -1 from the parsers in list order, or -1 when every parser gives -1 or the list is empty.
     */
    @RequiresApi(21)
    public static int a(
            @NonNull List<ImageHeaderParser> parsers,
            @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        // Each parser gets its own FileInputStream wrapped in RecyclableBufferedInputStream, so no parser inherits
        // another's read position.
        return d(
                parsers,
                new g_2() {

                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        InputStream is = null;
                        try {
                            is =
                                    new RecyclableBufferedInputStream(
                                            new FileInputStream(
                                                    parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                                            byteArrayPool);
                            return parser.getOrientation(is, byteArrayPool);
                        } finally {
                            if (is != null) {
                                try {
                                    // A failed close is swallowed so the rewind below still runs
                                    // and the parser's result or exception is not replaced by the
                                    // close error.
                                    is.close();
                                } catch (IOException ignored) {
                                }
                            }
                            // Rewinding after the close, even when the parser threw, leaves the
                            // descriptor at its start for the next parser and for whoever reads
                            // the file after this method.
                            parcelFileDescriptorRewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static int b(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream gives -1 without consulting any parser.
        if (is == null) {
            return -1;
        }
        // Mark and reset below are required, so streams without mark support are wrapped in RecyclableBufferedInputStream
        // first.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Copied into a final local so the anonymous callback can capture the possibly wrapped
        // stream.
        final InputStream finalIs = is;
        // Mark so each parser can reset to the start of the stream.
        finalIs.mark(5242880);
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(finalIs, byteArrayPool);
                        } finally {
                            // Resetting in finally returns the stream to the mark, so the next
                            // parser reads the header from the same byte even if this one threw.
                            // If a parser reads past the mark's read limit, the reset may fail
                            // with an IOException that ends the loop.
                            finalIs.reset();
                        }
                    }
                });
    }

    public static int c(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable final ByteBuffer byteBuffer,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {

        // A null buffer gives -1 without consulting any parser.
        if (byteBuffer == null) {
            return -1;
        }
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        // The buffer's position is restored here between parsers.
                        final int position = byteBuffer.position();
                        try {
                            return parser.getOrientation(byteBuffer, byteArrayPool);
                        } finally {
                            // The saved position is the buffer's current one, not zero, so the
                            // caller and every parser see the same starting offset.
                            byteBuffer.position(position);
                        }
                    }
                });
    }

    /**
     * Calls the callback once per parser in list order and returns the first result that is not
     * -1. For example, with parsers [A gives -1, B gives 6, C], the answer is 6 and C is never
     * called.
     */
    private static int d(
            @NonNull List<ImageHeaderParser> parsers, g_2 orientationParser)
            throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            final int result = orientationParser.a(parser);
            // Only -1 means "no answer", so any other value, including 0, stops the loop.
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Type read through a rewindable file descriptor, with the same fresh-stream and rewind
     * handling as a, but calling getType and treating UNKNOWN as no answer.
     */
    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType e(
            @NonNull List<ImageHeaderParser> imageHeaderParsers,
            @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {

        return h(
                imageHeaderParsers,
                new h_2() {

                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser)
                            throws IOException {
                        InputStream is = null;
                        try {
                            is =
                                    new RecyclableBufferedInputStream(
                                            new FileInputStream(
                                                    parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                                            byteArrayPool);
                            return imageHeaderParser.getType(is);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException ignored) {
                                }
                            }
                            // The descriptor is rewound after each parser, as in a, so the next
                            // parser and later readers start at the beginning.
                            parcelFileDescriptorRewinder.rewindAndGet();
                        }
                    }
                });
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(
            @NonNull List<ImageHeaderParser> imageHeaderParsers,
            @Nullable InputStream is,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream gives UNKNOWN without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // The reset in the callback needs mark support, so a stream without it is wrapped first,
        // as in b.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        final InputStream finalIs = is;
        // Mark so each parser can reset to the start of the stream.
        finalIs.mark(5242880);
        return h(
                imageHeaderParsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser)
                            throws IOException {
                        try {
                            return imageHeaderParser.getType(finalIs);
                        } finally {
                            // Reset in finally so the next parser starts from the mark even when
                            // getType throws.
                            finalIs.reset();
                        }
                    }
                });
    }

    /**
     * Type read from a buffer. getType takes no ArrayPool here, so none is passed in.
     */
    @NonNull
    public static ImageHeaderParser.ImageType g(
            @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer)
            throws IOException {

        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        final int position = byteBuffer.position();
                        try {
                            return parser.getType(byteBuffer);
                        } finally {
                            // Puts back the position the parser started at, so the caller and the
                            // next parser read from the same offset.
                            byteBuffer.position(position);
                        }
                    }
                });
    }

    /**
     * Same first-answer loop as d, but UNKNOWN is the no-answer value and is also what an empty
     * list returns.
     */
    @NonNull
    private static ImageHeaderParser.ImageType h(
            @NonNull List<ImageHeaderParser> parsers, h_2 imageTypeParser)
            throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType result = imageTypeParser.a(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Callback that runs one parser for orientation; d treats a return of -1 as no answer.
     */
    private interface g_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Callback that runs one parser for image type; h treats UNKNOWN as no answer.
     */
    private interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

}
