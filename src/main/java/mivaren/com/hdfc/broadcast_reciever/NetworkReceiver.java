/*
 * Rebuilds application state whenever it receives a broadcast, calling MyApplication.reinitialize
 * and then initializeApp without inspecting the intent's action.
 */
package mivaren.com.hdfc.broadcast_reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mivaren.com.hdfc.activities.MyApplication;

public class NetworkReceiver extends BroadcastReceiver {


    public static final String TAG="NetworkReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        MyApplication.reinitialize(context);
       MyApplication.initializeApp(context);
    }
}
