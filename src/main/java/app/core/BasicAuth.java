/*
 * Builds the value of an HTTP Basic authorization header from a username and password, encoded in
 * a charset the caller picks.
 */
package app.core;

import androidx.annotation.NonNull;
import okio.ByteString;

import java.nio.charset.Charset;

public final class BasicAuth {
   @NonNull
   public static final BasicAuth INSTANCE;

   static {
      BasicAuth instance = new BasicAuth();
      INSTANCE = instance;
   }

   public static final String basicAuth(String username, String password, Charset charset) {
      StringBuilder credentials = new StringBuilder();
      credentials.append(username);
      credentials.append(":");
      credentials.append(password);
      String joined = credentials.toString();
      StringBuilder header = new StringBuilder();
      header.append("Basic ");
      // The joined "user:password" text becomes bytes in the given charset and is then
      // Base64-encoded, so "a:b" gives "Basic YTpi". A colon inside the username is not checked.
      header.append(ByteString.Companion.encodeString(joined, charset).base64());
      return header.toString();
   }
}
