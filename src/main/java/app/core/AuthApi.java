package app.core;

/** Retrofit service of the AuthAPI host that AuthRestClient builds; the app calls none of its endpoints yet. */
public interface AuthApi {
}
