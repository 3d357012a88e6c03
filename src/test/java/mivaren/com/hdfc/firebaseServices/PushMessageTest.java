/*
 * Feeds Firebase messages and a new token straight into the app's messaging service, which
 * Robolectric builds after a login. The tests check the notifications posted, the screen each one
 * opens, and the stored token.
 */
package mivaren.com.hdfc.firebaseServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NotificationActivity;
import mivaren.com.hdfc.activities.UnsendDataActivity;

/** Push messages: a message becomes a notification that opens the notification list; a new token is kept. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private HDFCFirebaseMessagingService service;

    @Before
    public void setUp() {
        AppDriver.prepare();
        AppDriver.logIn("engineer", "Engineer@123");
        service = Robolectric.buildService(HDFCFirebaseMessagingService.class).create().get();
    }

    @Test
    public void messageShowsANotificationThatOpensTheNotificationList() throws Exception {
        // A remembered session with the app's screens open.
        AppDriver.start(UnsendDataActivity.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("title", "Case reassigned").addData("body", "Case 5003 is yours today").build());

        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // One message must give exactly one notification, titled from the message's title data.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Case reassigned", shadowOf(shown.get(0)).getContentTitle().toString());
        assertTrue(shown.get(0).contentIntent.isImmutable()); // Android 12+ refuses a PendingIntent without a mutability flag
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opens.getComponent().getClassName());
        // Receiving the message also sets the IsNotification preference.
        assertTrue(MyApplication.sharedPreference.getBoolean("IsNotification"));

        // A second message: each notification opens the list once, whichever is tapped first.
        AppDriver.advance(java.time.Duration.ofSeconds(1));
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("title", "Part dispatched").addData("body", "Move order 12 is on its way").build());
        shown = shadowOf(manager).getAllNotifications();
        // Two messages must give two separate notifications, not one that replaces the other.
        assertEquals(2, shown.size());
        // Drains the screens started so far, so the next started activity read after each send is
        // the one that tap opened.
        while (AppDriver.takeNext() != null) {
            // screens opened before the taps
        }
        for (Notification notification : shown) {
            // Sending each content intent stands in for a tap, and every one must open the
            // notification list.
            notification.contentIntent.send();
            assertEquals(NotificationActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newTokenIsKeptForTheNextLogin() {
        service.onNewToken("fcm-token-42");
        // The token is kept under DeviceTok in shared preferences.
        assertEquals("fcm-token-42", MyApplication.sharedPreference.getString("DeviceTok"));
    }
}
