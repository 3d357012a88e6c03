package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Gson factory that makes every adapter null-safe (a JSON null reads and writes as null). */
public final class NullSafeAdapterFactory implements TypeAdapterFactory {
    public static final NullSafeAdapterFactory FACTORY = new NullSafeAdapterFactory();

    private NullSafeAdapterFactory() {
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return gson.getDelegateAdapter(this, type).nullSafe();
    }
}
