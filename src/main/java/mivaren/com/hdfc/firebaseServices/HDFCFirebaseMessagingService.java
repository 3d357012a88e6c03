/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification.
 * onMessageReceived takes title, body and ImagePath from the data map and hands them to
 * showNotification, which uses the channel-based path on Android 8.0 and later and the older
 * builder below that. Both paths download the optional image into the shared image field, fill a
 * custom expanded layout, pick the activity to open from the app's activity stack and remember_me
 * flag, post the notification, then vibrate and play a tone. onNewToken stores each new
 * registration token in the app's shared preferences.
 */
package mivaren.com.hdfc.firebaseServices;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Vibrator;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NotificationActivity;
import mivaren.com.hdfc.uat.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.core.NotificationRedirectActivity;

public class HDFCFirebaseMessagingService extends FirebaseMessagingService
{

	/**
	 * Set by the download in either show method and recycled in that method's finally block. Each
	 * call resets it to null first, so a message with no ImagePath never shows an earlier
	 * message's picture.
	 */
	Bitmap image=null;

	/**
	 * showNotification calls this only on API 26 and later, the level that NotificationChannel and
	 * the channel-id Notification.Builder constructor need.
	 */
	public final void showNotificationOreo(String title,String body,String ImagePath)
	{
		try
		{
			this.image=null;


			String name="";
			InputStream in = null;


			try
			{
				@SuppressLint("SimpleDateFormat") SimpleDateFormat dbUpdatedTimeFormat = new SimpleDateFormat(
						"EEE, d MMM yyyy, HH:mm a");

				// This timestamp is appended after the channel name on the custom layout's
				// app-name line.
				name = dbUpdatedTimeFormat.format(Calendar.getInstance().getTime());

				// A null or empty path skips the download, so image stays null and no large icon
				// is set. Otherwise the call blocks until the whole stream is read and decoded.
				if(ImagePath != null && !ImagePath.isEmpty())
				{
					URL url = new URL(ImagePath);
					URLConnection urlConnection = url.openConnection();
					in = urlConnection.getInputStream();
					image = BitmapFactory.decodeStream(in);
				}
			}
			catch(Exception ex)
			{
				// Ignored, so a bad URL, failed connection or undecodable stream leaves image null
				// and the notification is still posted without a picture.
				ex.getMessage();
			}

			finally
			{
				// close() can throw IOException. It escapes to the outer catch, so in that case no
				// notification, vibration or tone happens.
				if (in != null)
				{
					in.close();
				}
			}

			RemoteViews _view = new RemoteViews(
					getPackageName(),
					R.layout.custom_notification_firebase);
			_view.setTextViewText(R.id.tv_title, title);
			_view.setTextViewText(R.id.tv_message, body);
			_view.setTextViewText(R.id.tv_app_name,
					getResources().getString(R.string.channel_id_name) + " " + name);


			Intent intent;
			// The intent opens NotificationActivity only when some activity is on the app's stack
			// and remember_me is true; otherwise it opens NotificationRedirectActivity. Both
			// branches set IsNotification to true before the user taps anything.
			if (MyApplication.activityStack.size() > 0 && MyApplication.sharedPreference.getBoolean("remember_me"))
			{
				intent = new Intent(this, NotificationActivity.class);
				MyApplication.sharedPreference.putBoolean("IsNotification", true);
			}
			else
			{
				intent = new Intent(this, NotificationRedirectActivity.class);
				MyApplication.sharedPreference.putBoolean("IsNotification", true);
			}



			// A request code of its own gives each notification its own PendingIntent, which
			// FLAG_ONE_SHOT lets be sent once. Android 12 and later refuse one without
			// FLAG_IMMUTABLE or FLAG_MUTABLE.
			PendingIntent pendingIntent =
					PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			String NOTIFICATION_CHANNEL_ID = getString(R.string.channel_id_name);

			// The channel id and its visible name both come from the channel_id_name string.
			// Registering an id that already exists leaves that channel's importance unchanged, so
			// the first registration's settings stay in force.
			NotificationChannel notificationChannel = new NotificationChannel(
					NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID,NotificationManager.IMPORTANCE_DEFAULT);


			notificationChannel.setDescription(NOTIFICATION_CHANNEL_ID);

			notificationManager.createNotificationChannel(notificationChannel);
			notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);

			// The custom RemoteViews layout is shown only when the notification is expanded; the
			// collapsed view uses the title and text set below.
			Notification.Builder notification1 = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID).setCustomBigContentView(_view);


			notification1.setSmallIcon(R.mipmap.hdfc_launcher_icon);
			notification1.setContentTitle(title);
			notification1.setContentText(body);
			notification1.setDefaults(Notification.DEFAULT_SOUND);
			notification1.setWhen(System.currentTimeMillis());
			int color = Color.WHITE;
			int ledOnMS = 500; //< Number of milliseconds for LED to be ON.
			int ledOffMS = 500;
			notification1.setLights(color, ledOnMS, ledOffMS);
			if (image != null)
			{
				notification1.setLargeIcon(image);
			}
			notification1.setAutoCancel(true);
			notification1.setContentIntent(pendingIntent);

			notification1.setContentText(body)
					.setStyle(new Notification.BigPictureStyle()
							.bigPicture(image)
							.setBigContentTitle(title)
							.setSummaryText(body))
			;


			notification1.build();
			// The id is the current time narrowed to int, which keeps its low 32 bits. Messages
			// posted in different milliseconds therefore get separate notifications rather than
			// replacing one another. getNotification builds the Notification that is passed in.
			notificationManager.notify((int) System.currentTimeMillis(), notification1.getNotification());


			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrate for 1000 milliseconds
			v.vibrate(1000);


			// A volume of 100 is ToneGenerator's maximum. The tone plays for 1000 ms on the
			// voice-call stream, alongside the 1000 ms vibration.
			ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100);
			toneG.startTone(93,  1000);

		}
		catch(Exception ex)
		{
			ex.getMessage();
		}

		finally
		{
			// Runs even when posting failed, freeing the downloaded bitmap's pixel memory at the
			// end of each call.
			if (this.image != null
					)
			{
				this.image.recycle();
			}
		}




	}

	@SuppressWarnings("deprecation")
	@Override
	public void onMessageReceived(final RemoteMessage remoteMessage)
	{

		super.onMessageReceived(remoteMessage);
		// A key missing from the data map yields null. A null ImagePath skips the download, and a
		// null title or body is passed to the views as is.
		showNotification(remoteMessage.getData().get("title"),remoteMessage.getData().get("body"),remoteMessage.getData().get("ImagePath"));

	}

	@Override
	public void onNewToken(final String s)
	{
		// Each refreshed token overwrites the previous value stored under DeviceTok.
		MyApplication.sharedPreference.putString("DeviceTok", s);
	}

	public final void showNotification(String title,String body,String ImagePath)
	{
		// Build.VERSION_CODES.O is API 26, the first level with notification channels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			showNotificationOreo(title,body,ImagePath);
		}
		else
		{

			showNotificationLegacy(title,body,ImagePath);
		}
	}

	/**
	 * Same steps as showNotificationOreo, except that no channel is created and the deprecated
	 * Builder(Context) is used. The PendingIntent also omits FLAG_IMMUTABLE, which only Android 12
	 * and later require; showNotification routes those versions to the other method.
	 */
	public final void showNotificationLegacy(String title, String body, String ImagePath)
	{

		try
		{
			this.image=null;


			String name="";
			InputStream in = null;


			try
			{
				@SuppressLint("SimpleDateFormat") SimpleDateFormat dbUpdatedTimeFormat = new SimpleDateFormat(
						"EEE, d MMM yyyy, HH:mm a");

				name = dbUpdatedTimeFormat.format(Calendar.getInstance().getTime());

				if(ImagePath != null && !ImagePath.isEmpty())
				{
					URL url = new URL(ImagePath);
					URLConnection urlConnection = url.openConnection();
					in = urlConnection.getInputStream();
					image = BitmapFactory.decodeStream(in);
				}
			}
			catch(Exception ex)
			{
				ex.getMessage();
			}

			finally
			{
				if (in != null)
				{
					in.close();
				}
			}

			RemoteViews _view = new RemoteViews(
					getPackageName(),
					R.layout.custom_notification_firebase);
			_view.setTextViewText(R.id.tv_title, title);
			_view.setTextViewText(R.id.tv_message, body);
			_view.setTextViewText(R.id.tv_app_name,
					getResources().getString(R.string.channel_id_name) + " " + name);


			Intent intent;
			if (MyApplication.activityStack.size() > 0 && MyApplication.sharedPreference.getBoolean("remember_me"))
			{
				intent = new Intent(this, NotificationActivity.class);
				MyApplication.sharedPreference.putBoolean("IsNotification", true);
			}
			else
			{
				intent = new Intent(this, NotificationRedirectActivity.class);
				MyApplication.sharedPreference.putBoolean("IsNotification", true);
			}



			// The request code is the time narrowed to int, so each notification gets its own
			// one-shot PendingIntent instead of sharing one.
			PendingIntent pendingIntent =
					PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			@SuppressWarnings("deprecation")
			Notification.Builder notification1 = new Notification.Builder(this).setCustomBigContentView(_view);


			notification1.setSmallIcon(R.mipmap.hdfc_launcher_icon);
			notification1.setContentTitle(title);
			notification1.setContentText(body);
			notification1.setDefaults(Notification.DEFAULT_SOUND);
			notification1.setWhen(System.currentTimeMillis());
			int color = Color.WHITE;
			int ledOnMS = 500; //< Number of milliseconds for LED to be ON.
			int ledOffMS = 500;
			notification1.setLights(color, ledOnMS, ledOffMS);
			if (image != null)
			{
				notification1.setLargeIcon(image);
			}
			notification1.setAutoCancel(true);
			notification1.setContentIntent(pendingIntent);


			notification1.setContentText(body)
					.setStyle(new Notification.BigPictureStyle()
							.bigPicture(image)
							.setBigContentTitle(title)
							.setSummaryText(body))
			;

			notification1.build();
			notificationManager.notify((int) System.currentTimeMillis(), notification1.getNotification());

			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrate for 1000 milliseconds
			v.vibrate(1000);

			ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100);
			toneG.startTone(93,  1000);
		}
		catch(Exception ex)
		{
			ex.getMessage();
		}

		finally
		{

			if (this.image != null
					)
			{
				this.image.recycle();
			}
		}
	}
}
