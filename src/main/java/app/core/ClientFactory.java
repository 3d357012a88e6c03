/*
 * Static factory that returns a new ClientImpl built from the given context, configuration and
 * state.
 */
package app.core;

import android.content.Context;

public abstract class ClientFactory {
    public static ClientInterface create(Context context, ClientConfig config, ClientState state,
            TimestampProvider timestampProvider) {
        return new ClientImpl(context, config, state);
    }
}
