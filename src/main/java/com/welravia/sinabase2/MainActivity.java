/*
 * Copies a bundled raw SQLite file into the app's databases folder, reads the version row from it
 * through VersionInfoReader, and shows state, version and control in a text view. onCreate first
 * opens any "link" extra in a browser and then calls ensureDatabase; the refresh and launch
 * buttons get listeners only if that call succeeds. The restore path, reached from the refresh
 * button or the options menu, clears app data, copies the database again, reloads the version and
 * restarts the process. The state, version and control fields are shared, so readVersionInfo must
 * run before showVersionInfo.
 */
package com.welravia.sinabase2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welravia.sinabase2.mg.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends AppCompatActivity {
    /**
     * Null until onCreate assigns the base context, so ensureDatabase and copyRawToDatabase depend
     * on onCreate having run first.
     */
    public Context appContext;
    TextView versionText;
    Button refreshButton,sinapizeButton;

    /**
     * These hold the values from the last row read by readVersionInfo, taken from the columns
     * "estado", "versao" and "controle" respectively.
     */
    private String state;
    private String version;
    private String control;

    /**
     * launch other App from this App
     */
    public static boolean launchPackage(Context context, String packageName) {
        // Returns false when the package has no launch intent, for example when it is not
        // installed, or when the activity cannot be found. Otherwise it starts the package with
        // this app's package name in the "base_caller" extra.
        PackageManager pm = context.getPackageManager();
        try {
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if(intent == null) return false;
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("base_caller", context.getPackageName());
            context.startActivity(intent);
            return true;
        }
        catch(ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Shown after any requested permission is denied; its single listener closes this activity.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a(R.string.app_name);
        builder.a("Para utilizar este aplicativo, você precisa aceitar as permissões.");
        builder.b("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });

        builder.a().show();
    }

    /**
     * Returns true when the database file derived from the resource entry name already exists, and
     * copies it otherwise; a resource named sinapize maps to <data dir>/databases/sinapize.db. Any
     * exception, including a bad resource id, yields false.
     */
    public boolean ensureDatabase(int rawDbId) {
        try {
            // Opening and closing the raw resource only checks that it exists; a bad id throws
            // here and the catch below returns false.
            appContext.getResources().openRawResource(rawDbId).close();
            String rawDbName = appContext.getResources().getResourceEntryName(rawDbId);

            // getFilesDir().getParent() is the app's data directory, so this path points into the
            // databases folder beneath it.
            String databaseFilePath = this.getFilesDir().getParent() + "/databases/" + rawDbName + ".db";

            File dbFile = new File(databaseFilePath);

            if (dbFile.exists()) return true;
            return copyRawToDatabase(rawDbId);
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Copies the raw resource byte for byte into the databases folder and shows a toast with the
     * outcome. Unlike ensureDatabase, it always replaces an existing file.
     */
    public boolean copyRawToDatabase(int rawDbId) {
        InputStream rawDbFile = appContext.getResources().openRawResource(rawDbId);
        String rawDbName = appContext.getResources().getResourceEntryName(rawDbId);
        String databaseFilePath = this.getFilesDir().getParent() + "/databases/" + rawDbName + ".db";
        String databaseFolder = this.getFilesDir().getParent() + "/databases/";

        try {
            File dbFile = new File(databaseFilePath);
            File databaseFolderFile = new File(databaseFolder);
            // An existing file is deleted first, and the folder is created only when the file is
            // absent, since an existing file implies the folder exists.
            if (dbFile.exists()) {
                dbFile.delete();
            }
            else
                databaseFolderFile.mkdirs();                                                                         //cria pasta

            OutputStream myOutput = new FileOutputStream(new File(databaseFilePath));

            // Reads in 1024-byte chunks and writes only length bytes each time, so a last partial
            // chunk of, say, 300 bytes is written as 300 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = rawDbFile.read(buffer, 0, 1024)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            rawDbFile.close();
            myOutput.close();
            Toast.makeText(getApplicationContext(), "DB dump OK", Toast.LENGTH_LONG).show();
            return true;
        }
        catch (FileNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "DB dump ERROR - FNF", Toast.LENGTH_LONG).show();
            return false;
        }
        catch (IOException ex) {
            Toast.makeText(getApplicationContext(), "DB dump ERROR", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Always copies the bundled database over the current one before reading again, so the
     * displayed version comes from the raw resource. It then shows that version or a fallback
     * text.
     */
    public void loadVersionInfo() {
        copyRawToDatabase(R.raw.sinapize);

        boolean res = readVersionInfo();                                    //recarrega estas informacoes
        if (res) {
            showVersionInfo();
         }
        else {
            versionText.setText("Versão: Não identificada");
         }
    }

    /**
     * Walks every row returned by the version query and keeps the values of the last one. It
     * returns true only if at least one row exists, and any exception during the read returns
     * false.
     */
    public boolean readVersionInfo() {

        VersionInfoReader versionInfoReader = new VersionInfoReader(this.getBaseContext());		//pega informacao da versao
        // try-with-resources closes the cursor on every exit, including the return inside the
        // block and the exception path.
        try (Cursor cursorVersionInfo = versionInfoReader.queryVersionInfo()) {

            if (cursorVersionInfo.moveToFirst()) {
                do {
                    int colIndex = cursorVersionInfo.getColumnIndex("estado");
                    state = cursorVersionInfo.getString(colIndex);

                    colIndex = cursorVersionInfo.getColumnIndex("versao");
                    version = cursorVersionInfo.getString(colIndex);

                    colIndex = cursorVersionInfo.getColumnIndex("controle");
                    control = cursorVersionInfo.getString(colIndex);

                }
                while (cursorVersionInfo.moveToNext());
                return true;
            }
        }
        catch (Exception e) {
            return false;
        }
        // Reached when the query returns no rows.
        return false;
    }

    /**
     * Builds a confirmation dialog. The "SIM" listener clears data, restores the database and
     * restarts the app; the "NÃO" listener does nothing.
     */
    public void showRestoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.b("Restaurar Dados!");
        builder.a("Instala ou Restaura a mais nova base de dados instalada. Confirma restauração?");
        builder.b("SIM", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //limpa dados guardados nas shared preferences e outros dados
                DataCleaner.clearAppData(getBaseContext());
                Toast.makeText(getBaseContext(), "Reiniciando...",Toast.LENGTH_SHORT).show();
                // Runs after clearAppData has removed the databases folder, so copyRawToDatabase
                // finds no file and creates the folder before writing.
                loadVersionInfo();
                // Starts the app's own launch intent with CLEAR_TOP, then finish and System.exit
                // end the current process so the new start reads the freshly copied database.
                Intent restartIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(restartIntent);
                finish();
                System.exit(0);
            }
        });
        builder.a("NÃO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.a().show();
    }

    public void showVersionInfo() {
        // Joins the three fields with hyphens; "MG", "5" and "12" display as "MG-5-12".
        versionText.setText(state+"-"+version+"-"+control);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be set before ensureDatabase, which reads resources through appContext.
        appContext = getBaseContext();
        setContentView(R.layout.activity_main);

        // opens the "link" passed in the launch extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String link = extras.getString("link");
            if (link != null) {
                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    link = "http://" + link;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(browserIntent);
            }

        }
        //the following block used for check version info
        versionText = findViewById(R.id.txt_Versao);
        refreshButton = findViewById(R.id.btRefresh);
        sinapizeButton = findViewById(R.id.btSinapize);
        // Start empty, before the database read fills them.
        state = "";
        version = "";
        control = "";
        // ensureDatabase copies only when the file is missing, so an existing database survives a
        // normal start. If it fails, both buttons are left without listeners.
        boolean res = ensureDatabase(R.raw.sinapize);
        if (!res) {
            Toast.makeText(getApplicationContext(), "DB dump ERROR", Toast.LENGTH_LONG).show();
         }
        else {
            res = readVersionInfo();
            if (res)
                showVersionInfo();
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRestoreDialog();
                }
            });

            sinapizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target package name comes from a string resource. If launchPackage
                    // returns false, a dialog offers the store listing instead.
                    String packageName = getResources().getString(R.string.sinapize_package_basic);
                    boolean result = launchPackage(getBaseContext(), packageName);
                    if (!result) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialog);
                        builder.b("Ops!");
                        builder.a("Você já instalou o SINAPIZE?\nSe não instalou, busque por SINAPIZE no Google Play!");
                        builder.b("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        // Opens the store page for a fixed package id through a VIEW intent.
                        builder.a("Google Play", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welravia.sinapize3.basic"));
                                startActivity(intent);
                            }
                        });
                        builder.a().show();
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The restore menu item leads to the same confirmation dialog as the refresh button.
        if (id == R.id.action_restaurar) {
            showRestoreDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int [] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied result is enough to show the dialog, and returning right after it keeps
        // it to one dialog. An empty results array shows nothing.
        for (int permission : grantResults) {
            if (permission == PackageManager.PERMISSION_DENIED) {
                showPermissionDialog();
                return;
            }
        }
    }

}
