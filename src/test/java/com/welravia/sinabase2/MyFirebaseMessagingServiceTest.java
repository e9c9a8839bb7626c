/*
 * Checks how the messaging service handles pushed messages and new tokens. A message with a
 * notification part is posted on the default channel, titled "Sinabase/Sinapize" with the message
 * body as text; tapping it opens the "link" data entry as a view intent, or MainActivity when
 * there is no link.
 */
package com.welravia.sinabase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.welravia.sinabase2.mg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Sets up a fresh service, hands it a message whose body is null when it has no notification
     * part, and returns the shadow of that service's notification manager for inspection.
     */
    private static ShadowNotificationManager receive(Map<String, String> data, String body) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data, body));
        return shadowOf(service.getSystemService(NotificationManager.class));
    }

    @Test
    public void messageWithLinkPostsNotificationOpeningIt() {
        Notification notification = receive(Map.of("link", "example.com"), "Nova base").getNotification(0);
        assertEquals("Sinabase/Sinapize", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Nova base", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The auto-cancel bit must be set, so the notification is removed once tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_notification_channel_id),
                notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("http://example.com", tap.getDataString());
    }

    @Test
    public void messageWithoutLinkOpensMainScreenAndWithoutNotificationPostsNone() {
        // A link alone posts nothing: without a notification part the count stays at zero.
        assertEquals(0, receive(Map.of("link", "example.com"), null).size());
        Intent tap = shadowOf(receive(Map.of(), "Sem link").getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void newTokenIsKeptInSharedPreferences() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Passing a token to b must store it under "token" in the default shared preferences.
        service.b("token-1");
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(service).getString("token", null));
    }
}
