package com.welravia.sinabase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.welravia.sinabase2.mg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startCopiesDatabaseAndShowsVersion() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getDatabasePath("sinapize.db").exists());
        assertEquals("MG-2026-11-NAO DESONERADO", ((TextView) activity.findViewById(R.id.txt_Versao)).getText().toString());
    }
}
