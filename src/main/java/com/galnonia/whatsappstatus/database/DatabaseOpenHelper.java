/*
 * Copies a prebuilt SQLite file from the assets folder at directory/name into the app's database
 * path, then lets SQLiteOpenHelper open that copy. The copy runs only when no file exists at that
 * path yet, so rows written later stay in place across launches. setDirectory must be called
 * before initialize, and initialize before the first getReadableDatabase or getWritableDatabase:
 * if the helper opens first, it creates an empty file at the same path, and initialize then sees
 * that file and skips the copy. Version upgrades and each open are passed on to callbacks that
 * callers may set.
 */
package com.galnonia.whatsappstatus.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnonia.whatsappstatus.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database that ships with the app in assets, at directory/name, copied once to the
 * app's database path so that later changes persist.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Used both to find the target database path and to open the asset being copied.
     */
    private final Context context;
    private final String name;
    /**
     * Asset subfolder that holds the bundled file; it is read only by initialize.
     */
    private String directory;
    /**
     * Optional; when null, a version change runs no migration code.
     */
    private UpgradeCallback upgradeCallback;
    private Runnable openCallback;

    /**
     * The name given to super is the same file name that initialize copies to, so the helper opens
     * the copied file.
     */
    public DatabaseOpenHelper(Context context, String name, int version,
                              SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.context = context;
        this.name = name;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setUpgradeCallback(UpgradeCallback upgradeCallback) {
        this.upgradeCallback = upgradeCallback;
    }

    public void setOpenCallback(Runnable openCallback) {
        this.openCallback = openCallback;
    }

    /**
     * Does nothing if the file already exists, so a database that has already been copied and
     * edited is never overwritten.
     */
    public void initialize() {
        File target = context.getDatabasePath(name);
        if (target.exists())
            return;
        // Creates the databases directory first, because it may not exist yet on a fresh install
        // and FileOutputStream cannot create missing parents.
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(directory + "/" + name);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // InputStream.read returns -1 at end of stream, which ends the loop. Each pass writes
            // only the bytes actually read, so the last partial chunk is copied exactly.
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
        } catch (IOException e) {
            AppUtils.logMessage("copy database failed: " + e.getMessage());
            // Deletes the partly written file so the existence check does not treat a truncated
            // copy as done; the next initialize call tries again.
            target.delete();
        }
    }

    /**
     * Left empty because the tables come from the copied asset. If no copy exists,
     * SQLiteOpenHelper creates an empty database and calls this method, and no tables are made.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Schema changes are left to the callback. SQLiteOpenHelper still records the new version
     * after this returns, even when no callback is set.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (upgradeCallback != null)
            upgradeCallback.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Runs the callback every time a connection is opened, on the thread that requested the
     * database.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        if (openCallback != null)
            openCallback.run();
    }
}
