/*
 * Asks each ImageHeaderParser in list order for an image's orientation or type, and returns the
 * first answer that is not the miss value: -1 for orientation, UNKNOWN for type.
 * getOrientationInternal and getTypeInternal hold that shared loop. The public overloads supply it
 * with a reader bound to one source. The stream and file-descriptor readers put the source back at
 * its start after each parser, so the next parser sees the same bytes. The ByteBuffer reader hands
 * the same buffer to every parser as is. An IOException from any parser ends the loop and
 * propagates to the caller.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {

    /**
     * An implementation runs one parser and must leave its source rewound, because
     * getOrientationInternal calls it again with the next parser on that same source.
     */
    public interface OrientationReader {
        int getOrientationAndRewind(ImageHeaderParser imageHeaderParser)  throws IOException;
    }

    /**
     * An implementation follows the same contract as OrientationReader, returning an image type
     * instead of an orientation.
     */
    public interface TypeReader {
        ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets its own freshly opened buffered stream on the descriptor instead of one
     * shared stream, so no mark limit applies here.
     */
    @RequiresApi(api = 21)
    public static int getOrientation(@NonNull final List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                try {
                    // rewindAndGet is called before opening, so every parser starts reading from
                    // the beginning of the file.
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return imageHeaderParser.getOrientation(inputStream, byteArrayPool);
                } finally {
                    if (inputStream != null) {
                        try {
                            // Closing is best effort, and a close failure is swallowed so it
                            // cannot replace the parser's result or exception.
                            inputStream.close();
                        } catch (IOException ex) {
                            // ignored
                        }
                    }
                    // The descriptor is rewound again after the read, so it is left at its start
                    // for the next parser or for the caller.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream returns -1 without consulting any parser.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream inputStream, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Running several parsers on one stream needs mark/reset, so a stream without mark support
        // is wrapped in a RecyclableBufferedInputStream that provides it.
        final InputStream data = !inputStream.markSupported() ? new RecyclableBufferedInputStream(inputStream, byteArrayPool) : inputStream;
        // The mark stays valid for up to 5242880 bytes (5 MiB). Under the InputStream contract, a
        // parser that reads further may invalidate it, and reset can then throw.
        data.mark(5242880);
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(data, byteArrayPool);
                } finally {
                    // reset runs in finally, so the stream returns to the mark even when the
                    // parser throws.
                    data.reset();
                }
            }
        });
    }

    /**
     * Parsers are tried in order and the loop stops at the first result other than -1. For
     * example, results [-1, 6, 3] give 6, and the third parser is never called. An empty list
     * gives -1.
     */
    public static int getOrientationInternal(@NonNull List<ImageHeaderParser> parsers, OrientationReader parseFunction) throws IOException {
        for (int i = 0; i < parsers.size(); i++) {
            int result = parseFunction.getOrientationAndRewind(parsers.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull final List<ImageHeaderParser> parsers, @Nullable final InputStream inputStream, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // This follows the same wrap-and-mark rule as the stream overload of getOrientation.
        final InputStream data = !inputStream.markSupported() ? new RecyclableBufferedInputStream(inputStream, byteArrayPool) : inputStream;
        data.mark(5242880);
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser)  throws IOException {
                try {
                    return imageHeaderParser.getType(data);
                } finally {
                    data.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser)  throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }

    @RequiresApi(api = 21)
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull final List<ImageHeaderParser> imageHeaderParsers, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(imageHeaderParsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser)  throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return imageHeaderParser.getType(inputStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ex) {
                            // ignored
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * This is the same first-hit loop as getOrientationInternal, with UNKNOWN as the miss value.
     * For example, [UNKNOWN, JPEG] gives JPEG, and an empty list gives UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getTypeInternal(@NonNull List<ImageHeaderParser> parsers, TypeReader parseFunction) throws IOException {
        for (int i = 0; i < parsers.size(); i++) {
            ImageHeaderParser.ImageType result = parseFunction.getTypeAndRewind(parsers.get(i));
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
