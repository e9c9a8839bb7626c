/*
 * Serves queries over two SQLite tables reached through SinaBaseOpenHelper, choosing the table by
 * matching the request URI against patterns registered in onCreate. Collection URIs return all
 * rows and id URIs add an _id filter. One extra path runs the caller's selection as raw SQL.
 * Default column lists and projection maps set which columns are returned, and tbl1 results are
 * sorted by descricao when no order is given. Insert, update and delete throw
 * UnsupportedOperationException, so the provider is read-only.
 */
package com.welravia.sinabase2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class SinaBaseProvider extends ContentProvider {
    /**
     * Built in onCreate, which the platform calls before any request, so getType and query can
     * rely on it.
     */
    private UriMatcher uriMatcher;
    /**
     * Static maps, rebuilt on each onCreate, that send each column name to the same name.
     * SQLiteQueryBuilder resolves requested columns through them.
     */
    private static HashMap<String, String> tbl1ProjectionMap;
    private static HashMap<String, String> tbbaseProjectionMap;
    /**
     * Match codes returned by uriMatcher; getType and query switch on these values.
     */
    static final int TBL1                   = 1;
    static final int TBL1_ID                = 2;
    static final int TBL1_ATIVO_XINSUMO     = 3;
    static final int TBBASE                 = 20;
    static final int TBBASE_ID              = 21;
    private SinaBaseOpenHelper dbHelper;

    public SinaBaseProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Implement this to handle requests to delete one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * URIs built with any other authority give NO_MATCH and are rejected by getType and query.
     */
    private static String getAuthority() {
        return "com.welravia.sinabase2.mg.provider";
    }

    @Override
    public String getType(Uri uri) {
        // Collection URIs map to "dir" types and id URIs to "item" types; any other URI throws.
        switch (uriMatcher.match(uri)) {
            case TBL1:
                return  "vnd.android.cursor.dir/vnd.google.dados";
            case TBL1_ID:
                return  "vnd.android.cursor.item/vnd.google.dados";
            case TBBASE:
                return  "vnd.android.cursor.dir/vnd.google.base";
            case TBBASE_ID:
                return  "vnd.android.cursor.item/vnd.google.base";
            default:
                throw new UnsupportedOperationException("URI desconhecida " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Implement this to handle requests to insert a new row.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // "#" matches a segment of digits only. So "tbl1/5" gives TBL1_ID, while
        // "tbl1/ativxinsumo" fails that pattern and matches TBL1_ATIVO_XINSUMO.
        uriMatcher.addURI(getAuthority(), "tbl1", TBL1);
        uriMatcher.addURI(getAuthority(), "tbl1/#", TBL1_ID);
        uriMatcher.addURI(getAuthority(), "tbbase", TBBASE);
        uriMatcher.addURI(getAuthority(), "tbbase/#", TBBASE_ID);
        uriMatcher.addURI(getAuthority(), "tbl1/ativxinsumo", TBL1_ATIVO_XINSUMO);
        //NUMERO #EH UM INTEIRO E * EH UMA STRING

        // projection map usado para selecionar diferentes colunas pela q será utilizado em consultas
        tbl1ProjectionMap = new HashMap<String, String>();
        tbbaseProjectionMap = new HashMap<String, String>();

        tbl1ProjectionMap.put("_id", "_id");
        tbl1ProjectionMap.put("classe","classe");
        tbl1ProjectionMap.put("cod","cod");
        tbl1ProjectionMap.put("tipo","tipo");
        tbl1ProjectionMap.put("codigos","codigos");
        tbl1ProjectionMap.put("descricao","descricao");
        tbl1ProjectionMap.put("unidade","unidade");
        tbl1ProjectionMap.put("coeficiente","coeficiente");
        tbl1ProjectionMap.put("unitario","unitario");
        tbl1ProjectionMap.put("preco","preco");
        tbl1ProjectionMap.put("total","total");
        tbl1ProjectionMap.put("descclasse","descclasse");

        tbbaseProjectionMap.put("_id", "_id");
        tbbaseProjectionMap.put("estado","estado");
        tbbaseProjectionMap.put("versao","versao");
        tbbaseProjectionMap.put("controle","controle");

        Context context = getContext();
        // Only the helper is created here; the database itself is first obtained in query through
        // getReadableDatabase.
        dbHelper = new SinaBaseOpenHelper(context);
        return true;
    }

    //query para as bases do SINAPI ou acessos específicos
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        // For the four table URIs, the switch only configures the builder and the shared query
        // below runs it. The raw-SQL case returns from inside the switch.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor c = null;
        switch (uriMatcher.match(uri)) {
            case TBL1:
                // A null projection becomes every column in the map, so callers get the full row
                // by default.
                projection = projection == null ? new String[] {
                        "_id", "classe", "cod", "tipo", "codigos",
                        "descricao", "unidade", "coeficiente", "unitario",
                        "preco", "total", "descclasse"}
                        : projection;
                qb.setTables("tbl1");
                qb.setProjectionMap(tbl1ProjectionMap);
                break;
            case TBL1_ID:
                projection = projection == null ? new String[] {
                        "_id", "classe", "cod", "tipo", "codigos",
                        "descricao", "unidade", "coeficiente", "unitario",
                        "preco", "total", "descclasse"}
                        : projection;
                qb.setTables("tbl1");
                qb.setProjectionMap(tbl1ProjectionMap);
                // Add the ID to the original query
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case TBBASE:
                projection = projection == null ? new String[]{
                        "_id", "estado", "versao", "controle"}
                        : projection;
                qb.setTables("tbbase");
                qb.setProjectionMap(tbbaseProjectionMap);
                break;
            case TBBASE_ID:
                projection = projection == null ? new String[]{
                        "_id", "estado", "versao", "controle"}
                        : projection;
                qb.setTables("tbbase");
                qb.setProjectionMap(tbbaseProjectionMap);
                // Add the ID to the original query
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case TBL1_ATIVO_XINSUMO:
                // execute aqui um query livre
                SQLiteDatabase dbatvinsu =  dbHelper.getReadableDatabase();
                try {
                    // Here selection is the whole SQL statement and selectionArgs fill its
                    // placeholders; projection and sortOrder are not used.
                    c = dbatvinsu.rawQuery(selection, selectionArgs);
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
                catch (Exception ex) {
                    // Any failure is rethrown as SQLiteException with the original exception as
                    // its cause and its text in the message.
                    throw new SQLiteException("Erro Base Dados: " + ex + " on rawQuery.", ex);
                }
                return c;
            default:
                // If the URI doesn't match any of the known patterns, throw an exception.
                throw new IllegalArgumentException("URI desconhecida: " + uri);
        }

        // getTables returns the string given to setTables, so this default applies only to the two
        // tbl1 cases. tbbase queries stay unsorted unless the caller gives an order.
        if (TextUtils.isEmpty(sortOrder) && "tbl1".equals(qb.getTables())) {
            sortOrder = "descricao ASC";
        }

        SQLiteDatabase db =  dbHelper.getReadableDatabase();
        try {
            c = qb.query(
                    db,            // The database to query
                    projection,    // The columns to return from the query
                    selection,     // The columns for the where clause
                    selectionArgs, // The values for the where clause
                    null,          // don't group the rows
                    null,          // don't filter by row groups
                    sortOrder
            );

            // Tells the Cursor what URI to watch, so it knows when its source data changes
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }
        catch (Exception ex) {
            // Errors from the builder query are wrapped the same way as in the raw-SQL path.
            throw new SQLiteException("Erro Base Dados: " + ex, ex);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Implement this to handle requests to update one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
