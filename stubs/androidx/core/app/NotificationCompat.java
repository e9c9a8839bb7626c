// Stand-in for AndroidX core's NotificationCompat (served only as an AAR): its Builder, under the short
// names its callers use, hands on to the framework's android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        // small icon
        public Builder e(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        // title
        public Builder b(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        // text
        public Builder a(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        // auto-cancel
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        // content intent
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        // builds the notification
        public Notification a() {
            return builder.build();
        }
    }
}
