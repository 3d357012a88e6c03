package app.core;

import androidx.annotation.NonNull;

public final class HttpMethods {

    @NonNull
    public static final HttpMethods INSTANCE = new HttpMethods();

    /**
     * Only these five exact method names require a body; any other string, including lowercase
     * forms, returns false.
     */
    public static final boolean requiresRequestBody(String method) {
        return NullSafeEquals.areEqual(method, "POST") || NullSafeEquals.areEqual(method, "PUT") || NullSafeEquals.areEqual(method, "PATCH") || NullSafeEquals.areEqual(method, "PROPPATCH") || NullSafeEquals.areEqual(method, "REPORT");
    }

    /**
     * Every method except GET and HEAD may carry a body, including unrecognized names.
     */
    public static final boolean allowsRequestBody(String method) {
        return (NullSafeEquals.areEqual(method, "GET") || NullSafeEquals.areEqual(method, "HEAD")) ? false : true;
    }

    /**
     * Instance method, unlike the static checks above, so it is called through INSTANCE.
     */
    public final boolean invalidatesCache(String method) {
        return NullSafeEquals.areEqual(method, "POST") || NullSafeEquals.areEqual(method, "PATCH") || NullSafeEquals.areEqual(method, "PUT") || NullSafeEquals.areEqual(method, "DELETE") || NullSafeEquals.areEqual(method, "MOVE");
    }

    public final boolean isNotPropFind(String method) {
        return !NullSafeEquals.areEqual(method, "PROPFIND");
    }

    public final boolean isPropFind(String method) {
        return NullSafeEquals.areEqual(method, "PROPFIND");
    }
}
