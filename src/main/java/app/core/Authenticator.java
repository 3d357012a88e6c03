/*
 * Declares one callback that maps a route and a response to a Timeout, plus two shared instances.
 * NONE uses the nested implementation, and JAVA_NET_AUTHENTICATOR is built from
 * SystemAuthenticator with the arguments null, 1, null.
 */
package app.core;

public interface Authenticator {
    @FieldMarker2
    public static final CompanionObject Companion = CompanionObject.$$INSTANCE;
    @FieldMarker2
    @NonNullMarker
    public static final Authenticator NONE = new CompanionObject.NoAuthenticator();
    @FieldMarker2
    @NonNullMarker
    public static final Authenticator JAVA_NET_AUTHENTICATOR = new SystemAuthenticator(null, 1, null);

    public static final class CompanionObject {
        static final CompanionObject $$INSTANCE = new CompanionObject();

        /**
         * Gives a null Timeout for every route and response, with no other effect.
         */
        public static final class NoAuthenticator implements Authenticator {
            @Override
            public Timeout authenticate(RouteInfo route, ResponseInfo response) {
                return null;
            }
        }
    }

    Timeout authenticate(RouteInfo route, ResponseInfo response);
}
