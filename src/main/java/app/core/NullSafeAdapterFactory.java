/*
 * Supplies Gson with a String adapter that turns JSON null into "" when reading and writes a null
 * String as "". It has effect only when FACTORY is registered on a GsonBuilder.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Gson factory that reads and writes a missing (null) text as "", so screens never show "null". */
public final class NullSafeAdapterFactory {
    /**
     * Answers only for exactly String, compared by raw type. It returns null for every other type
     * so Gson falls back to its own adapters.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The unchecked cast holds because T is String on this branch.
            return type.getRawType() == String.class ? (TypeAdapter<T>) TEXT : null;
        }
    };

    private static final TypeAdapter<String> TEXT = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // A null field is written as "" rather than JSON null or being left out.
            out.value(value == null ? "" : value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // The null token must be consumed with nextNull, or the reader stays on it and the
            // next read fails.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            // A JSON number is returned in its text form: 12 reads as "12".
            return in.nextString();
        }
    };

    private NullSafeAdapterFactory() {
    }
}
