package app.core;

import java.io.IOException;

public interface RequestInterceptor {
    /**
     * I/O failures propagate to the caller as IOException.
     */
    InterceptedResponse intercept(InterceptorChain chain) throws IOException;
}
