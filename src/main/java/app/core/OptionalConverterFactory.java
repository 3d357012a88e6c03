package app.core;

import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

/**
 * Retrofit converter factory that supports {@link Optional} responses.
 * It delegates response body decoding to the registered converter for the inner type and wraps
 * the decoded result with Optional (Optional.ofNullable).
 */
public final class OptionalConverterFactory extends Converter.Factory {
    public OptionalConverterFactory() {
    }

    /**
     * Creates a response body converter for the given type if the raw type is Optional.
     *
     * The converter delegates to the registered response converter for the inner parameter
     * type, then wraps the resulting value with Optional.ofNullable.
     *
     * @param type the expected response type (may be Optional&lt;T&gt; or other)
     * @param annotations annotations applied at the call site
     * @param retrofit the Retrofit instance providing converter chain
     * @return a converter for Optional&lt;T&gt; when applicable; otherwise null to let others handle
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = Converter.Factory.getRawType(type);

        // Returning null lets Retrofit ask the next factory for non-Optional types.
        if (rawType != Optional.class) {
            return null;
        }

        // The cast needs Optional declared with a type argument. A raw Optional makes this throw
        // ClassCastException.
        final Type innerType = Converter.Factory.getParameterUpperBound(0, (ParameterizedType) type);

        // Retrofit picks the first registered converter for the inner type, so the JSON or other
        // body format is handled there.
        final Converter<ResponseBody, Object> delegate = retrofit.responseBodyConverter(
                innerType, annotations);

        return new OptionalConverter(delegate);
    }

    /**
     * Converter that delegates to an inner converter and wraps decoded values in Optional.
     */
    public static final class OptionalConverter implements Converter<ResponseBody, Object> {

        private final Converter<ResponseBody, Object> delegate;

        public OptionalConverter(final Converter delegate) {
            this.delegate = delegate;
        }

        @Override
        public Optional convert(final ResponseBody body) throws IOException {
            // A null result from the delegate becomes Optional.empty(). IOExceptions from decoding
            // pass through unchanged.
            return Optional.ofNullable(delegate.convert(body));
        }
    }
}
