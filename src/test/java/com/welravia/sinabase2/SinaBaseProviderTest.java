/*
 * Queries the content provider over the database that MainActivity copies at start. The tests
 * cover whole tables sorted by descricao unless a sort is given, id paths giving one row, the
 * tbl1/ativxinsumo path running raw SQL, MIME types per path, unknown paths, SQL errors reaching
 * the caller, and writes being refused.
 */
package com.welravia.sinabase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SinaBaseProviderTest {

    private ContentResolver resolver;

    private static Uri uri(String path) {
        return Uri.parse("content://com.welravia.sinabase2.mg.provider/" + path);
    }

    /**
     * Reads the first column of every row as a string; try-with-resources closes the cursor even
     * when reading throws.
     */
    private List<String> column(String path, String[] projection, String selection, String[] args, String sort) {
        List<String> values = new ArrayList<>();
        try (Cursor c = resolver.query(uri(path), projection, selection, args, sort)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /**
     * Launching MainActivity copies the database into place before each test, so the provider has
     * rows to serve.
     */
    @Before
    public void installDatabase() {
        resolver = Robolectric.setupActivity(MainActivity.class).getContentResolver();
    }

    @Test
    public void servesTablesSortedByDescricaoUnlessSortGiven() {
        // Without a sort order the rows come back ordered by descricao, alphabetically.
        assertEquals(List.of("AREIA MEDIA", "ARGAMASSA TRACO 1:4", "CIMENTO PORTLAND CP II-32"),
                column("tbl1", new String[] {"descricao"}, null, null, null));
        // tbl1 holds _id 1, 2 and 3 with cod 00367, 01379 and 87292, so "_id DESC" yields them
        // reversed, and the id path "tbl1/2" below picks the middle one.
        assertEquals(List.of("87292", "01379", "00367"), column("tbl1", new String[] {"cod"}, null, null, "_id DESC"));
        try (Cursor c = resolver.query(uri("tbbase"), null, null, null, null)) {
            // A null projection returns all four tbbase columns.
            assertEquals(4, c.getColumnCount());
            assertTrue(c.moveToFirst());
            assertEquals("MG", c.getString(c.getColumnIndex("estado")));
        }
    }

    @Test
    public void idPathsGiveOneRow() {
        assertEquals(List.of("01379"), column("tbl1/2", new String[] {"cod"}, null, null, null));
        assertEquals(List.of("2026-11"), column("tbbase/1", new String[] {"versao"}, null, null, null));
    }

    @Test
    public void ativxinsumoRunsSelectionWithArgs() {
        // On this path the selection is a whole SQL statement and the args fill its "?" marks.
        assertEquals(List.of("ARGAMASSA TRACO 1:4"),
                column("tbl1/ativxinsumo", null, "SELECT descricao FROM tbl1 WHERE cod = ?", new String[] {"87292"}, null));
    }

    @Test
    public void typesAndUnknownPaths() {
        assertEquals("vnd.android.cursor.dir/vnd.google.dados", resolver.getType(uri("tbl1")));
        assertEquals("vnd.android.cursor.item/vnd.google.dados", resolver.getType(uri("tbl1/1")));
        assertEquals("vnd.android.cursor.dir/vnd.google.base", resolver.getType(uri("tbbase")));
        assertEquals("vnd.android.cursor.item/vnd.google.base", resolver.getType(uri("tbbase/1")));
        // An unknown table fails differently per call: getType throws
        // UnsupportedOperationException, query throws IllegalArgumentException.
        assertThrows(UnsupportedOperationException.class, () -> resolver.getType(uri("tbl2")));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(uri("tbl2"), null, null, null, null));
    }

    @Test
    public void failingSqlReachesTheCaller() {
        // The provider lets SQL errors through: a bad column in a selection, a bad raw statement,
        // or no statement at all each throw SQLiteException.
        assertThrows(SQLiteException.class, () -> resolver.query(uri("tbl1"), new String[] {"descricao"}, "nada = 1", null, null));
        assertThrows(SQLiteException.class, () -> resolver.query(uri("tbl1/ativxinsumo"), null, "SELECT nada FROM tbl1", null, null));
        assertThrows(SQLiteException.class, () -> resolver.query(uri("tbl1/ativxinsumo"), null, null, null, null));
    }

    @Test
    public void writesAreNotImplemented() {
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(uri("tbl1"), new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(uri("tbl1"), new ContentValues(), null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(uri("tbl1"), null, null));
    }
}
