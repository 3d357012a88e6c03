package app.core;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * Response telling how long the client should wait before its next request.
 */
public abstract class RetryDelayResponse {
    private static final String LOG_TAG = "LogResponseInternal";

    /**
     * @return The amount of milliseconds the client should wait before making another request.
     */
    public abstract long getWaitMillis();

    /**
     * Creates a {@link RetryDelayResponse} from a JSON response body.
     * @param json The raw JSON across the wire.
     * @return A {@link RetryDelayResponse}
     * @throws IOException If the response body did not contain the nextRequestWaitMillis field.
     */
    public static RetryDelayResponse parse(Reader json) throws IOException {
        // Closing this reader in finally also closes the Reader that was passed in.
        JsonReader reader = new JsonReader(json);

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    // The field may arrive as a JSON string or a number. A non-numeric string
                    // throws NumberFormatException, not IOException.
                    if (reader.peek() == JsonToken.STRING) {
                        // Returns at the first match, so later fields stay unread.
                        return fromWaitMillis(Long.parseLong(reader.nextString()));
                    } else {
                        return fromWaitMillis(reader.nextLong());
                    }
                } else {
                    // Skips nested objects and arrays whole.
                    reader.skipValue();
                }
            }
            // Reached only when the object ends without the field.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            reader.close();
        }
    }

    public static RetryDelayResponse fromWaitMillis(long waitMillis) {
        return new SimpleRetryDelayResponse(waitMillis);
    }
}
