/*
 * Answers yes/no questions about an HTTP method name by exact, case-sensitive comparison;
 * Intrinsics.areEqual is null-safe, so a null name equals none of the listed names.
 */
package app.core;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public final class HttpMethods {

    @NonNull
    public static final HttpMethods INSTANCE = new HttpMethods();

    public static final boolean requiresRequestBody(String method) {
        return Intrinsics.areEqual(method, "POST") || Intrinsics.areEqual(method, "PUT") || Intrinsics.areEqual(method, "PATCH") || Intrinsics.areEqual(method, "PROPPATCH") || Intrinsics.areEqual(method, "REPORT");
    }

    public static final boolean allowsRequestBody(String method) {
        // Anything but GET and HEAD passes, including null and unknown or lower-case names such as
        // "get".
        return (Intrinsics.areEqual(method, "GET") || Intrinsics.areEqual(method, "HEAD")) ? false : true;
    }

    public final boolean invalidatesCache(String method) {
        return Intrinsics.areEqual(method, "POST") || Intrinsics.areEqual(method, "PATCH") || Intrinsics.areEqual(method, "PUT") || Intrinsics.areEqual(method, "DELETE") || Intrinsics.areEqual(method, "MOVE");
    }

    public final boolean isNotPropFind(String method) {
        return !Intrinsics.areEqual(method, "PROPFIND");
    }

    public final boolean isPropFind(String method) {
        return Intrinsics.areEqual(method, "PROPFIND");
    }
}
