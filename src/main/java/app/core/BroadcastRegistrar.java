/*
 * Implements TileSourceInfo by forwarding receiver registration and unregistration to the Context
 * given at construction.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastRegistrar implements TileSourceInfo {

    private final Context context;

    public BroadcastRegistrar(Context context) {
        this.context = context;
    }

    @Override
    public void unregister(BroadcastReceiver receive) {
        context.unregisterReceiver(receive);
    }

    @Override
    public Intent register(BroadcastReceiver receive, IntentFilter intentFilter) {
        // Returns what Context.registerReceiver returns, which is a matching sticky broadcast or
        // null when there is none.
        return context.registerReceiver(receive, intentFilter);
    }

}
