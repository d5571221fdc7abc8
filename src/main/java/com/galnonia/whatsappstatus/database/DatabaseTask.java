/*
 * Unit of work that receives an open SQLiteDatabase on the database thread.
 */
package com.galnonia.whatsappstatus.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseTask {
    void run(SQLiteDatabase db);
}
