/*
 * Decides once, at construction, whether data collection is enabled and keeps the answer in an
 * atomic flag that isEnabled reads. The value comes from a private preferences file named after
 * prefsKey, falling back to manifest meta-data and then to true. On API 24 and later the
 * preferences live in device-protected storage, which can be read before the user unlocks the
 * device.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import events.Subscriber;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollectionConfigStorage
{
    private final Context context;
    private final SharedPreferences preferences;
    private final AtomicBoolean enabled;
    
    public DataCollectionConfigStorage(Context context, String prefsKey, Subscriber settings) {
        this.context = getStorageContext(context);
        // Combines a fixed prefix with prefsKey, so each key gets its own preferences file.
        this.preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + prefsKey, Context.MODE_PRIVATE);
        enabled = new AtomicBoolean(readDataCollectionDefault());
    }

    // On API 24+ switches to device-protected storage unless the context already uses it
    private static Context getStorageContext(Context context) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !ContextCompat.isDeviceProtectedStorage(context)) ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
    }
    
    /**
     * A stored preference wins, then the manifest meta-data key of the same name, then true. For
     * example, no stored preference and meta-data set to false gives false. A null package manager
     * or missing meta-data counts as unset.
     */
    private boolean readDataCollectionDefault() {
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            return preferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                }
            }
        }
        catch (PackageManager.NameNotFoundException ignored) {}
        return true;
    }
    
    /**
     * Returns the value fixed when the object was built.
     */
    public boolean isEnabled() {
        return enabled.get();
    }
}
