/*
 * Contract for reading and storing cookies per HttpUrl, with a shared NO_COOKIES implementation
 * whose load always returns an empty list and whose save discards its input, so callers can turn
 * off cookie handling without a null check. The Companion field exposes the single
 * CookieStoreCompanion instance that nests that implementation.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import okhttp3.HttpUrl;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface CookieStore {

    @FieldMarker2
    @NotNull
    CookieStore NO_COOKIES = new CookieStoreCompanion.NoCookieStore();
    @NotNull
    CookieStoreCompanion Companion = CookieStoreCompanion.INSTANCE;

    List loadCookies(HttpUrl url);

    void saveCookies(HttpUrl url, List cookies);

    final class CookieStoreCompanion {

        static final CookieStoreCompanion INSTANCE = new CookieStoreCompanion();

        public static final class NoCookieStore implements CookieStore {
            @Override
            public List loadCookies(HttpUrl url) {
                // Kotlin's shared empty list is read-only, so callers must copy it before adding
                // cookies.
                return CollectionsKt.emptyList();
            }

            @Override
            public void saveCookies(HttpUrl url, List cookies) {
            }
        }
    }
}
