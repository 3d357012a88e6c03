/*
 * Rebuilds application state on any broadcast it receives, calling MyApplication.reinitialize
 * before initializeApp without checking the intent's action.
 */
package mivaren.com.hdfc.broadcast_reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mivaren.com.hdfc.activities.MyApplication;

public class BootReceiver extends BroadcastReceiver{


    public static String TAG="BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication.reinitialize(context);
        MyApplication.initializeApp(context);
    }
}
