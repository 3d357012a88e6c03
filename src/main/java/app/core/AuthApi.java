package app.core;

/** Retrofit service of the AuthAPI host that RestClient2 builds; the app calls none of its endpoints yet. */
public interface AuthApi {
}
