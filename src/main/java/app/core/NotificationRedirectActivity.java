package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mivaren.com.hdfc.activities.SplashActivity;

/**
 * Opened by a tapped push notification while the app has no running screens: it marks a notification
 * as pending and starts the app from the splash screen. The dashboard then opens the notification list
 * and finishes this screen.
 */
public class NotificationRedirectActivity extends Activity {

    public static NotificationRedirectActivity notificationRedirectActivity;
    public static boolean isNotificationPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationRedirectActivity = this;
        isNotificationPending = true;
        startActivity(new Intent(this, SplashActivity.class));
    }

    @Override
    protected void onDestroy() {
        if (notificationRedirectActivity == this) {
            notificationRedirectActivity = null;
        }
        super.onDestroy();
    }
}
