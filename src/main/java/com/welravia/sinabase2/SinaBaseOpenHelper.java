package com.welravia.sinabase2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Opens sinapize.db, the database MainActivity copies from res/raw/sinapize; the schema ships in that file
public class SinaBaseOpenHelper extends SQLiteOpenHelper {

    public SinaBaseOpenHelper(Context context) {
        super(context, "sinapize.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
