/*
 * Checks how DataCollectionConfigStorage decides whether data collection is on: a stored
 * preference wins, then the manifest meta-data flag, and with neither it counts as enabled.
 */
package datacollection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionConfigStorageTest {

    private static final String SETTING = "firebase_data_collection_default_enabled";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefDecidesFirstThenManifestMetaDataElseEnabled() {
        assertTrue(new DataCollectionConfigStorage(context, "key", null).isEnabled());

        Bundle metaData = new Bundle();
        metaData.putBoolean(SETTING, false);
        // Robolectric's package info is patched so the manifest carries the flag set to false.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        assertFalse(new DataCollectionConfigStorage(context, "key", null).isEnabled());

        metaData.putBoolean(SETTING, true);
        // The preference lives in device-protected storage, in a file named from the constructor's
        // "key" argument, so "key" gives "com.google.firebase.common.prefs:key"; its false
        // overrides the meta-data now set to true.
        context.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:key", Context.MODE_PRIVATE).edit().putBoolean(SETTING, false).commit();
        assertFalse(new DataCollectionConfigStorage(context, "key", null).isEnabled());
    }
}
