/*
 * Handles Firebase Cloud Messaging. Each incoming message goes first to Intercom if it recognises
 * the message, then to CleverTap. A message is shown by showNotification as a local notification
 * that opens WelcomeActivity with its data only if neither SDK claims it, it is not an Adjust
 * uninstall-detection payload, and it carries a notification part. A new token is passed to
 * Intercom, CleverTap and Adjust and marked as not sent; for a logged-in user it is then sent to
 * the server through UserManager, which sets the sent flag again on success.
 */
package com.alvelor.client;

import Helpers.CLog;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.Util;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alvelor.client.Startup.v2.WelcomeActivity;

import helpers.SharedPreferencesManager;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import networking.interfaces.FirebaseTokenUpdated;
import networking.managers.UserManager;

public class CFirebaseService extends FirebaseMessagingService {

	public String tag = CFirebaseService.class.getSimpleName();

	public final IntercomPushClient intercomPushClient = new IntercomPushClient();

	@Override
	public void onMessageReceived(RemoteMessage message) {
		CLog.e(tag, "onMessageReceived");
		CLog.e(tag, message.getData());

		final Map<String, String> data = message.getData();

		// check if its Intercom push notification
		if (intercomPushClient.isIntercomPush(data)) {
			// Intercom builds and shows its own notification, so the generic path is skipped.
			intercomPushClient.handlePush(getApplication(), data);

		} else {
			// check if its clevertap notification
			final boolean isClevertapNotification = new CTFcmMessageHandler().createNotification(getApplicationContext(), message);
			// createNotification has already displayed any CleverTap message and reports whether
			// it did, so such messages are not shown twice; data-only messages also produce no
			// notification.
			if (!isClevertapNotification && !Util.isAdjustUninstallDetectionPayload(data) && (message.getNotification() != null)) {
				showNotification(message);
			}

		}
	}

	public final void showNotification(RemoteMessage message) {
		RemoteMessage.Notification notification = message.getNotification();
		Map<String, String> data = message.getData();

		if (notification == null) {
			return; // we couldn't extract the notification from the message
		}

		Random random = new Random();
		// nextInt(8999) gives 0 to 8998, so m falls between 1000 and 9998. It serves as both the
		// PendingIntent request code and the notification id, so two messages rarely share either
		// one.
		int m = random.nextInt(9999 - 1000) + 1000;

		String channelName = getString(R.string.default_notification_channel_id);
		Intent intent = new Intent(this, WelcomeActivity.class);

		if (data != null) {
			// The data is copied into a HashMap because putExtra takes a Serializable, and the
			// sender id is added under the key "from".
			HashMap<String, String> stringStringMap = new HashMap<>(data);
			stringStringMap.put("from", message.getSenderId());
			intent.putExtra("NOTIFICATION_DATA", stringStringMap);
		} else {
			// Without data, the extra still holds a map with only the sender id, so this intent
			// always carries NOTIFICATION_DATA.
			HashMap<String, String> hashMap = new HashMap<>();
			hashMap.put("from", message.getSenderId());
			intent.putExtra("NOTIFICATION_DATA", hashMap);
		}

		/*
		  SingleTop avoids re-creation of the same instance: if the activity is already at the top,
		  the existing instance is reused instead of creating a new one.
		 */
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

		// FLAG_ONE_SHOT lets the intent fire once; FLAG_IMMUTABLE states mutability, which newer
		// Android versions require.
		int notificationIconFlag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

		PendingIntent pendingIntent = PendingIntent.getActivity(this, m, intent, notificationIconFlag);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat
						.Builder(this, channelName)
						.setSmallIcon(R.drawable.ic_stat_notification)
						.setContentTitle(notification.getTitle())
						.setContentText(notification.getBody())
						.setContentIntent(pendingIntent)
						.setAutoCancel(true);

		// High priority is used only when there is no default sound; on Android O and later the
		// channel importance decides instead.
		if (defaultSoundUri != null) {
			notificationBuilder.setSound(defaultSoundUri);
		} else {
			notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
		}

		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel's importance is default when a sound exists and low when it does not;
			// re-creating an existing channel does not change its importance.
			NotificationChannel channel = new NotificationChannel(channelName,
					"Notification Channel",
					(defaultSoundUri != null ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));

			if (defaultSoundUri != null) {
				// Vibration defaults are added only together with a sound.
				notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
				channel.setSound(defaultSoundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
			}
			notificationManager.createNotificationChannel(channel);
		}

		// A later notification that draws the same random id replaces this one.
		notificationManager.notify(m, notificationBuilder.build());
	}

	@Override
	public void onNewToken(@NonNull String token) {
		super.onNewToken(token);

		// Each SDK keeps its own registration, so the same token goes to Intercom, CleverTap and
		// Adjust.
		intercomPushClient.sendTokenToIntercom(getApplication(), token);

		try {
			// Any CleverTap failure is swallowed so the Adjust and server updates below still run.
			CleverTapAPI cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(CApp.getInstance());
			cleverTapDefaultInstance.pushFcmRegistrationId(token, true);
		} catch (Exception e) {
		}

		Adjust.setPushToken(token, getApplicationContext());

		SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(CFirebaseService.this);
		// The flag is cleared first, so it becomes true only after this token reaches the server.
		sharedPreferencesManager.setFirebaseTokenSentToServer(false);

		// For logged-out users the token is not sent here and the flag stays false.
		if (!sharedPreferencesManager.isLoggedIn()) {
			return;
		}

		UserManager userManager =
				new UserManager(CFirebaseService.this);

		userManager.updateFirebaseToken(token, new FirebaseTokenUpdated() {
			@Override
			public void onFirebaseTokenUpdated(boolean sent, String message) {

				// A failed send leaves the flag false.
				if (!sent) {
					return;
				}

				sharedPreferencesManager.setFirebaseTokenSentToServer(true);
			}
		});
	}
}
