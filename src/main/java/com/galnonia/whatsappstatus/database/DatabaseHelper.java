/*
 * Hands database work to the single thread owned by DatabaseExecutor, opening the database in read
 * or write mode just before each task runs. The Builder returns a DatabaseHelper at once and
 * queues the creation and initialization of its DatabaseOpenHelper on that same thread. Because
 * the thread takes tasks in order, read and write tasks queued afterwards find the helper already
 * set.
 */
package com.galnonia.whatsappstatus.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper {
    private DatabaseOpenHelper helper;

    void setHelper(DatabaseOpenHelper helper) {
        this.helper = helper;
    }

    public void read(DatabaseTask task) {
        DatabaseExecutor.execute(() -> task.run(helper.getReadableDatabase()));
    }

    public void write(DatabaseTask task) {
        DatabaseExecutor.execute(() -> task.run(helper.getWritableDatabase()));
    }

    public static class Builder {
        private final Context context;
        private final String name;
        private SQLiteDatabase.CursorFactory cursorFactory;
        private int version = 1;
        private DatabaseErrorHandler errorHandler;
        private UpgradeCallback upgradeHandler;
        private String directory = "databases";
        private Runnable openCallback;

        public Builder(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        public DatabaseHelper build() {
            DatabaseHelper wrapper = new DatabaseHelper();

            DatabaseExecutor.execute(() -> {
                // Passes the builder's current values: by default version 1 and the "databases"
                // directory, with null for the cursor factory, error handler and the upgrade and
                // open callbacks.
                DatabaseOpenHelper helper = new DatabaseOpenHelper(context, name, version, cursorFactory, errorHandler);
                wrapper.setHelper(helper);
                helper.setDirectory(directory);
                helper.setUpgradeCallback(upgradeHandler);
                helper.setOpenCallback(openCallback);

                helper.initialize();
            });

            return wrapper;
        }
    }
}
