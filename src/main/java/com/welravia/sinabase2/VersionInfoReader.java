package com.welravia.sinabase2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

// Reads the version of the installed base through SinaBaseProvider, as the companion app does
public class VersionInfoReader {
    private final Context context;

    public VersionInfoReader(Context context) {
        this.context = context;
    }

    public Cursor queryVersionInfo() {
        return context.getContentResolver().query(Uri.parse("content://com.welravia.sinabase2.mg.provider/tbbase"),
                new String[] {"estado", "versao", "controle"}, null, null, null);
    }
}
