/*
 * Holds one authentication challenge: a scheme plus its parameters. Parameter names are
 * lower-cased when the object is built, so lookups for "realm" and "charset" match whatever case
 * the input used. The parameters are copied into a read-only map, so equals and hashCode depend
 * only on the scheme and these normalised entries.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class AuthChallenge {
    @NotNull
    private final String scheme;
    @NotNull
    private final Map<String, String> authParams;

    public AuthChallenge(String scheme, Map<String, String> authParams) {
        this.scheme = scheme;

        Map<String, String> newAuthParams = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : authParams.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            // Locale.US makes "Realm" and "REALM" both map to "realm" on any device locale. A null
            // key stays null. If two keys differ only by case, the one iterated later replaces the
            // earlier value.
            newAuthParams.put(key != null ? key.toLowerCase(Locale.US) : null, value);
        }
        this.authParams = Collections.unmodifiableMap(newAuthParams);
    }

    public final Charset getCharset() {
        final String charsetParameter = authParams.get("charset");
        if (charsetParameter != null) {
            try {
                return Charset.forName(charsetParameter);
            } catch (Exception iae) {
                // Ignore the invalid value.
            }
        }
        // ISO-8859-1 is returned both when no charset parameter exists and when Charset.forName
        // rejects the given name. Callers therefore always receive a Charset.
        return StandardCharsets.ISO_8859_1;
    }

    public final String getRealm() {
        return authParams.get("realm");
    }

    public final String getScheme() {
        return scheme;
    }


    @Override
    public boolean equals(Object other) {
        return other instanceof AuthChallenge
                && Intrinsics.areEqual(((AuthChallenge) other).scheme, scheme)
                && Intrinsics.areEqual(((AuthChallenge) other).authParams, authParams);

    }

    @Override
    public int hashCode() {
        int result = 29;
        result = 31 * result + scheme.hashCode();
        result = 31 * result + authParams.hashCode();
        return result;
    }

    @Override public String toString() {
        return scheme + " authParams=" + authParams;
    }
}
