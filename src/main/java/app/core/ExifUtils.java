/*
 * Static helpers used around EXIF reading. Two holder classes wrap android.system.Os descriptor
 * calls and MediaMetadataRetriever.setDataSource, each marked @DoNotInline. The remaining helpers
 * close a stream quietly, widen int arrays to long, and test a byte prefix. For null or unexpected
 * input these helpers return quietly, return null or return false rather than throwing.
 */
package app.core;

import androidx.annotation.DoNotInline;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;

public abstract class ExifUtils {
    private static final String TAG = "ExifInterfaceUtils";

    public static abstract class FileDescriptorApi21 {
        @DoNotInline
        public static FileDescriptor dupFd(FileDescriptor fileDescriptor) throws ErrnoException {
            return Os.dup(fileDescriptor);
        }

        @DoNotInline
        public static void closeFd(FileDescriptor fileDescriptor) throws ErrnoException {
            Os.close(fileDescriptor);
        }

        @DoNotInline
        public static long seekFd(FileDescriptor fileDescriptor, long offset, int whence) throws ErrnoException {
            // whence takes the lseek constants such as OsConstants.SEEK_SET, and the call returns
            // the resulting file offset.
            return Os.lseek(fileDescriptor, offset, whence);
        }
    }

    public static abstract class RetrieverApi23 {
        @DoNotInline
        public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource mediaDataSource) {
            retriever.setDataSource(mediaDataSource);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Only checked exceptions such as IOException are swallowed; a RuntimeException is
        // rethrown unchanged.
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception e) {
            // ignored
        }
    }

    public static long[] toLongArray(Object value) {
        // An int[] is widened element by element into a new array. A long[] is returned as the
        // same array, so writes to the result change the input. Any other type, including null,
        // gives null.
        if (value instanceof int[]) {
            int[] array = (int[]) value;
            long[] returnArray = new long[array.length];
            for (int i = 0; i < array.length; i++) {
                returnArray[i] = array[i];
            }
            return returnArray;
        } else if (value instanceof long[]) {
            return (long[]) value;
        } else {
            return null;
        }
    }

    public static boolean startsWith(byte[] bytes, byte[] prefix) {
        // Null on either side, or a prefix longer than bytes, gives false. An empty prefix matches
        // any non-null bytes.
        if (bytes != null && prefix != null) {
            if (bytes.length < prefix.length) {
                return false;
            }
            for (int i = 0; i < prefix.length; i++) {
                if (bytes[i] != prefix[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
