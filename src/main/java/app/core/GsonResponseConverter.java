/*
 * Retrofit response converter that decodes a whole HTTP response body with one Gson TypeAdapter.
 * After reading the value it requires the stream to be at its end, so any data after the JSON
 * value fails the conversion with JsonIOException. The body is closed in every case, including
 * when parsing throws.
 */
package app.core;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class GsonResponseConverter implements Converter {
    private final Gson gson;
    private final TypeAdapter<Object> adapter;

    public GsonResponseConverter(Gson gson, TypeAdapter<Object> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        // A value that isn't a ResponseBody throws ClassCastException here.
        return convertBody((ResponseBody) value);
    }

    public Object convertBody(ResponseBody body) throws IOException {
        JsonReader reader = gson.newJsonReader(body.charStream());
        try {
            Object result = adapter.read(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }
}
