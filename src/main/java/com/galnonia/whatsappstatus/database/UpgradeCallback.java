/*
 * Hook that receives the database and its old and new schema version numbers.
 */
package com.galnonia.whatsappstatus.database;

import android.database.sqlite.SQLiteDatabase;

public interface UpgradeCallback {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
