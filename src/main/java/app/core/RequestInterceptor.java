/*
 * Single-method contract with OkHttp's interceptor signature for handling a request chain.
 */
package app.core;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public interface RequestInterceptor {
    Response intercept(Interceptor.Chain chain) throws IOException;
}
