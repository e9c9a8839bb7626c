/*
 * Handles incoming push messages. The "link" value from the data payload is kept in a field, and a
 * notification is posted when the message carries a notification payload. The link field is shared
 * between onMessageReceived and showNotification, so it must be set before the notification is
 * built in the same call. A token string passed to the b override is saved under "token" in the
 * default shared preferences.
 */
package com.welravia.sinabase2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.welravia.sinabase2.mg.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Reset at the start of each message so a link from an earlier message cannot attach to a
     * later notification. A data payload without "link" leaves it null, and showNotification
     * checks for that.
     */
    private String link = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Reads the "link" entry of the data payload
        link = "";
        if (remoteMessage.getData().size() > 0) {
            link  = remoteMessage.getData().get("link");
            handleLinkData();
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().a());
        }
    }

    private void handleLinkData() {
    }

    // Shows the notification; tapping it opens the link, if any, otherwise the main screen
    private void showNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This is the default tap target. FLAG_ONE_SHOT lets the pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .e(R.drawable.ic_mail_outline_black_18dp)
                .b("Sinabase/Sinapize")
                .a(messageBody)
                .a(true)
                .setSound(defaultSoundUri)
                .a(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (link != null && !link.isEmpty()) {
            if (!link.startsWith("http://") && !link.startsWith("https://")){
                link = "http://" + link;
            }
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW);
            openLinkIntent.setData(Uri.parse(link));

            notificationBuilder.a(
                    PendingIntent.getActivity(
                            this, 0, openLinkIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }


        // Notification channels exist only from API 26. Creating a channel with an existing id
        // does not duplicate it, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Notificacoes", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.a());
    }

    private void storeToken (String token) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("token", token).apply();
    }

    @Override
    public void b(String token) {
        storeToken(token);
    }
}
