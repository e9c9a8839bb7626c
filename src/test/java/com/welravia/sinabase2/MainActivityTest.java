/*
 * Drives MainActivity under Robolectric and checks its visible effects: the database copied and
 * its version shown at start, the restore flow that deletes app files and restarts, the
 * companion-app button that launches the app or falls back to its store page, links passed at
 * launch, and the permission-denied dialog. Dialog buttons are pressed on the latest AlertDialog.
 */
package com.welravia.sinabase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.welravia.sinabase2.mg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Text the version field should show once the bundled database is read; a restore must bring
     * back the same value.
     */
    private static final String VERSION = "MG-2026-11-NAO DESONERADO";

    private static TextView versionText(MainActivity activity) {
        return activity.findViewById(R.id.txt_Versao);
    }

    /**
     * Presses a button of the most recent dialog, then runs every task queued on the main looper
     * so the click's effects are visible to the next assertion.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startCopiesDatabaseAndShowsVersion() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getDatabasePath("sinapize.db").exists());
        assertEquals(VERSION, versionText(activity).getText().toString());
    }

    @Test
    public void restoreClearsDataAndRestartsOnlyOnYes() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        File saved = new File(activity.getFilesDir(), "saved");
        assertTrue(saved.createNewFile());
        // Blanking the field lets the later check prove that a restore fills it in again rather
        // than leaving the old text.
        versionText(activity).setText("");

        // Refresh followed by "No" must leave app files in place and the activity running.
        activity.findViewById(R.id.btRefresh).performClick();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(saved.exists());
        assertFalse(activity.isFinishing());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_restaurar));
        assertEquals("Restaurar Dados!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        SecurityManager old = System.getSecurityManager();
        // A restore ends in System.exit; this security manager lets every permission through but
        // turns exit into an exception carrying the status, so the JVM running the tests keeps
        // going and the status can be checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(AlertDialog.BUTTON_POSITIVE);
            // Reached only if pressing the positive button returned without calling exit.
            throw new AssertionError("the process did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // By the time exit was called, the saved file is gone, the database is in place again, the
        // version is shown again, a toast was shown and a new MainActivity was started.
        assertFalse(saved.exists());
        assertTrue(activity.getDatabasePath("sinapize.db").exists());
        assertEquals(VERSION, versionText(activity).getText().toString());
        assertTrue(ShadowToast.showedToast("Reiniciando..."));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sinapizeButtonOpensCompanionAppOrItsStorePage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btSinapize).performClick();
        assertEquals("Ops!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(AlertDialog.BUTTON_NEGATIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.welravia.sinapize3.basic", store.getDataString());

        // Registering a launcher activity named after the companion package, with a MAIN/LAUNCHER
        // filter, makes the same click find the app and launch it, passing this app's package name
        // in the "base_caller" extra.
        String companion = activity.getString(R.string.sinapize_package_basic);
        ComponentName launcher = new ComponentName(companion, companion + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        activity.findViewById(R.id.btSinapize).performClick();
        Intent launch = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(launcher, launch.getComponent());
        assertEquals(activity.getPackageName(), launch.getStringExtra("base_caller"));
    }

    @Test
    public void linkPassedAtLaunchIsOpened() {
        for (String[] link : new String[][] {{"example.com/a", "http://example.com/a"}, {"https://example.org", "https://example.org"}}) {
            Intent start = new Intent(Intent.ACTION_MAIN).putExtra("link", link[0]);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
        }
    }

    @Test
    public void deniedPermissionShowsDialogWhoseOkFinishes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Request code 1 with every result granted must show no dialog; one denied entry brings up
        // a dialog whose positive button finishes the activity.
        activity.onRequestPermissionsResult(1, new String[] {"a", "b"},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(1, new String[] {"a", "b"},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
