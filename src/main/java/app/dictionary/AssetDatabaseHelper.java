/*
 * Keeps a SQLite database file in the app's databases directory that is a byte copy of the
 * same-named asset. The constructor records the directory in the static DB_PATH, copies the asset
 * only when no file exists there, and opens the database; refreshDatabase deletes and copies the
 * file again once onUpgrade has flagged a higher version. Each fragment and adapter in this
 * package builds its own helper, so every construction repeats the existence check.
 */
package app.dictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabaseHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "bazah.db";
    private static String DB_PATH = "";
    private boolean mNeedUpdate = false;
    private SQLiteDatabase mDataBase;
    private final Context mContext;

    public AssetDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        // DB_PATH is static and must be set before copyDB, since checkDataBase and copyDataBase
        // build the file path from it; each new helper writes it again.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        this.mContext = context;
        // The copy runs before the first open, so the helper opens the asset's data instead of
        // creating an empty database.
        this.copyDB();
        this.getReadableDatabase();
    }

    /**
     * Проверяет, существует ли уже база данных, во избежании повторного
     * копирования
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    /**
     * Копирует базу из папки assets вместо локальной БД.
     * Выполняется путем копирования потока байтов.
     */
    private void copyDataBase() throws IOException {
        // Открываем локальную БД как входящий поток
        InputStream myInput = this.mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = myInput.read(buffer);
            // read returns -1 at the end of the asset, which ends the loop; every full or partial
            // chunk before that is written as read.
            if (!(length > 0)) {
                myOutput.flush();
                myOutput.close();
                myInput.close();
                return;
            }
            myOutput.write(buffer, 0, length);
        }
    }

    private void copyDB() {
        // When the file is absent, opening it first lets SQLite create the databases directory and
        // an empty file; closing it before the copy keeps the connection off the file being
        // overwritten.
        if (!this.checkDataBase()) {
            this.getReadableDatabase();
            this.close();

            try {
                this.copyDataBase();
            } catch (IOException e) {
                // An IOException becomes an Error, which ordinary catch (Exception) blocks do not
                // catch.
                throw new Error("ErrorCopyingDataBase");
            }
        }

    }

    @Override
    public synchronized void close() {
        if (this.mDataBase != null) {
            this.mDataBase.close();
        }

        super.close();
    }

    /**
     * Left empty: the tables and rows come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            this.mNeedUpdate = true;
        }

    }

    public void refreshDatabase() {
        // Acts only after onUpgrade saw a version increase; with the file deleted, copyDB finds it
        // missing and copies the asset afresh.
        if (this.mNeedUpdate) {
            File f = new File(DB_PATH + DB_NAME);
            if (f.exists()) {
                f.delete();
            }

            this.copyDB();
            this.mNeedUpdate = false;
        }

    }
}
