package app.core;

import androidx.annotation.NonNull;

import java.util.List;

public interface CookieStore {

    @FieldMarker2
    @NonNull
    CookieStore NO_COOKIES = new CookieStoreCompanion.NoCookieStore();
    @NonNull
    CookieStoreCompanion Companion = CookieStoreCompanion.INSTANCE;

    List loadCookies(RequestUrl url);

    void saveCookies(RequestUrl url, List cookies);

    final class CookieStoreCompanion {

        static final CookieStoreCompanion INSTANCE = new CookieStoreCompanion();

        public static final class NoCookieStore implements CookieStore {
            @Override
            public List loadCookies(RequestUrl url) {
                return EmptyCollections.emptyList();
            }

            @Override
            public void saveCookies(RequestUrl url, List cookies) {
            }
        }
    }
}
