// Stand-in for AndroidX core's ContextCompat (served only as an AAR): hands the calls on to Context (API 24+).
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static boolean isDeviceProtectedStorage(Context context) {
        return context.isDeviceProtectedStorage();
    }

    public static Context createDeviceProtectedStorageContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
