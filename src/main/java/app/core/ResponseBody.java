/*
 * A one-shot HTTP response body read from an okio BufferedSource. Subclasses supply the source,
 * media type and length. The body is consumed either whole through string(), or incrementally
 * through the cached Reader from getReader(). Both choose the charset from a byte order mark
 * first, then the media type, then UTF-8. string() closes the source itself, while the reader
 * closes it on close(). The Factory companion wraps an existing source or a byte array in an
 * anonymous subclass.
 */
package app.core;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;
import okhttp3.MediaType;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {
   @NonNull
   public static final Factory Companion = new Factory((DefaultConstructorMarker)null);
   @Nullable
   private Reader reader;

   public static final ResponseBody create(MediaType contentType, long contentLength, BufferedSource content) {
      return Companion.create(contentType, contentLength, content);
   }

   /**
    * Example: "text/plain; charset=ISO-8859-1" gives ISO-8859-1. "text/plain" without a charset,
    * or no content type at all, gives UTF-8.
    */
   public final Charset getCharset() {
      Charset fallback;
      Charset result;
      Charset charset;
      label24: {
         MediaType mediaType = this.contentType();
         if (mediaType != null) {
            result = mediaType.charset(Charsets.UTF_8);
            if (result != null) {
               charset = result;
               break label24;
            }
         }

         fallback = Charsets.UTF_8;
         charset = fallback;
      }

      result = charset;
      return result;
   }

   @Override
   public void close() {
      // closeQuietly swallows any exception thrown while the source is closed.
      Util.closeQuietly(this.source());
   }

   public abstract long contentLength();

   public abstract MediaType contentType();

   /**
    * The reader is built on the first call and reused after that, so every caller shares one read
    * position. string() drains the same source, so mixing the two splits the content between them.
    */
   public final Reader getReader() {
      Reader current = this.reader;
      Reader result = current;
      if (current == null) {
         ResponseBody.BodyReader bodyReader = new ResponseBody.BodyReader(this.source(), this.getCharset());
         this.reader = bodyReader;
         result = (Reader)bodyReader;
      }

      return result;
   }

   public abstract BufferedSource source();

   /**
    * A byte order mark, if present, overrides the charset. The rest of the source is read into
    * memory, and the source is closed whether or not reading succeeds.
    */
   public final String string() throws IOException {
      BufferedSource source = this.source();
      String result;
      try {
         result = source.readString(Util.readBomAsCharset(source, this.getCharset()));
      } catch (Throwable e) {
         try {
            // The original exception is rethrown after closeFinally closes the source. A failure
            // during close is attached to that exception as a suppressed one instead of replacing
            // it.
            throw e;
         } finally {
            CloseableKt.closeFinally(source, e);
         }
      }

      CloseableKt.closeFinally(source, null);
      return result;
   }

   /**
    * Reader that waits until the first read to check for a byte order mark, and closes the
    * underlying source when it is closed.
    */
   public static final class BodyReader extends Reader {
      public boolean closed;
      @Nullable
      private Reader delegate;
      @NonNull
      private final BufferedSource source;
      @NonNull
      private final Charset charset;

      public BodyReader(BufferedSource source, Charset charset) {
         super();
         this.source = source;
         this.charset = charset;
      }

      @Override
      public void close() throws IOException {
         // With a delegate, closing the InputStreamReader also closes the source through its input
         // stream. Without one, the source is closed directly.
         this.closed = true;
         Reader current = this.delegate;
         Unit closedDelegate;
         if (current != null) {
            current.close();
            closedDelegate = Unit.INSTANCE;
         } else {
            closedDelegate = null;
         }

         if (closedDelegate == null) {
            this.source.close();
         }

      }

      @Override
      public int read(char[] buffer, int offset, int length) throws IOException {
         // Reads after close throw IOException("Stream closed"), even when no delegate was ever
         // created.
         if (this.closed) {
            throw new IOException("Stream closed");
         } else {
            Reader current = this.delegate;
            Reader result = current;
            if (current == null) {
               result = new InputStreamReader(this.source.inputStream(), Util.readBomAsCharset(this.source, this.charset));
               this.delegate = result;
            }

            return result.read(buffer, offset, length);
         }
      }
   }

   public static final class Factory {
      public Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Bridge for default arguments: bit 0 of mask means the caller left out contentType, which
       * then becomes null. For example, mask 1 gives a body with no media type.
       */
      public static ResponseBody fromBytes$default(ResponseBody.Factory factory, byte[] bytes, MediaType contentType, int mask, Object marker) {
         if ((mask & 1) != 0) {
            contentType = (MediaType)null;
         }

         return factory.fromBytes(bytes, contentType);
      }

      public final ResponseBody fromSource(final BufferedSource source, final MediaType contentType, final long contentLength) {
         // The anonymous body returns exactly the given values. contentLength is not checked
         // against the source.
         return (ResponseBody)(new ResponseBody() {
            @Override
            public long contentLength() {
               return contentLength;
            }

            @Override
            public MediaType contentType() {
               return contentType;
            }

            @Override
            public BufferedSource source() {
               return source;
            }
         });
      }

      public final ResponseBody create(MediaType contentType, long contentLength, BufferedSource content) {
         return this.fromSource(content, contentType, contentLength);
      }

      public final ResponseBody fromBytes(byte[] bytes, MediaType contentType) {
         // The bytes are written into a new Buffer, and the length is the array length, so 5 bytes
         // give contentLength 5.
         return this.fromSource((new Buffer()).write(bytes), contentType, (long)bytes.length);
      }
   }
}
