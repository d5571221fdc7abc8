/*
 * Reads status entries and their categories from the bundled "wsq.db" SQLite database, and changes
 * single columns of a status row. Each public method wraps its query in a DatabaseTask and hands
 * it to DatabaseHelper, so the cursor work runs on the shared database executor thread instead of
 * the caller's. Results go back through a ResponseCallback, which posts them to the main thread.
 * Text columns are stored encrypted and are decrypted row by row with AesDecrypter and
 * AppUtils.encodedKey.
 */
package com.galnonia.whatsappstatus.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnonia.whatsappstatus.database.callback.ResponseCallback;
import com.galnonia.whatsappstatus.model.MediaInfo;
import com.galnonia.whatsappstatus.model.StatusItem;
import com.galnonia.whatsappstatus.util.AesDecrypter;
import com.galnonia.whatsappstatus.util.AppUtils;

import java.util.ArrayList;

public class CategoryLoader
{
    /**
     * Shared by every load and update in this class. Its helper is created by a task on the
     * database thread, and reads and writes queued later run after that task.
     */
    private final DatabaseHelper database;

    public CategoryLoader(Context context)
    {
        super();
        // The builder queues helper creation on the single database thread and returns at once.
        // Any task queued afterwards through read or write runs later on that thread, so the
        // helper is set by then.
        database = new DatabaseHelper.Builder(context, "wsq.db").build();
    }

    /**
     * Delivers every STATUS_DETAILS row with FAVOURITE = 1 whose description decrypts. The
     * callback still fires when no row matches, with an empty list.
     */
    public void loadFavourites(ResponseCallback<ArrayList<MediaInfo>> callback)
    {
        AppUtils.logMessage("StatusDatabase : getFavouriteQuotesList");
        database.read(new DatabaseTask() {
            @Override
            public void run(SQLiteDatabase database) {

                ArrayList<MediaInfo> status = new ArrayList<>();
                int idCol;
                int titleColumn;
                int readColumn;
                int favouriteColumn;
                int descriptionColumn;
                int categoryIdColumn;
                final Cursor cursor = database.rawQuery("select * from STATUS_DETAILS where FAVOURITE = 1",
                        null);
                // On an empty result moveToFirst returns false, so the loop is skipped and an
                // empty list is still delivered below.
                if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                    do {
                        // The indices are looked up by column name on each row. They come out the
                        // same every time because all rows share one result shape.
                        idCol = cursor.getColumnIndex("ID");
                        categoryIdColumn = cursor.getColumnIndex("CATEGORY_ID");
                        descriptionColumn = cursor.getColumnIndex("DESCRIPTION");
                        titleColumn = cursor.getColumnIndex("READ");
                        readColumn = cursor.getColumnIndex("READ");
                        favouriteColumn = cursor.getColumnIndex("FAVOURITE");

                        MediaInfo statusCategory = new MediaInfo();

                        statusCategory.id = cursor.getInt(idCol);
                        statusCategory.categoryId = cursor.getInt(categoryIdColumn);
                        statusCategory.title = cursor.getString(titleColumn);
                        statusCategory.read = cursor.getString(readColumn);

                        statusCategory.favourite = cursor.getString(favouriteColumn);
                        String encryptedData = cursor.getString(descriptionColumn);
                        String decryptedData = null;

                        // If decryption throws, the message is only logged and decryptedData stays
                        // null, so the row is left out. For example, with three matching rows
                        // where the second fails, the list holds two items.
                        try {
                            decryptedData = AesDecrypter.decrypt(AppUtils.encodedKey, encryptedData);
                        } catch (Exception e) {
                            AppUtils.logMessage("Exception:" + e.getMessage());
                        }
                        statusCategory.description = decryptedData;
                        if (decryptedData != null)
                            status.add(statusCategory);
                    } while (cursor.moveToNext());

                }
                cursor.close();
                // This runs on the database thread, and ResponseCallback moves the call to
                // onResponse onto the main thread.
                callback.deliverResult(status);
            }
        });
    }

    /**
     * Uses the same row mapping and decryption filter as loadFavourites, but keeps only rows whose
     * CATEGORY_ID equals category, which is passed as a bound argument. ORDER BY RANDOM() returns
     * the rows in a new order on each call.
     */
    public void loadCategory(final String category,ResponseCallback<ArrayList<MediaInfo>> callback) {
        AppUtils.logMessage("StatusDatabase : getAllCategoryQuotesByType: " + category);
        database.read(new DatabaseTask() {
            @Override
            public void run(SQLiteDatabase database) {

                ArrayList<MediaInfo> status = new ArrayList<>();
                int idCol;
                int titleColumn;
                int readColumn;
                int favouriteColumn;
                int descriptionColumn;
                int categoryIdColumn;
                final Cursor cursor = database.rawQuery("select * from STATUS_DETAILS where CATEGORY_ID = ? ORDER BY RANDOM()",
                        new String[]{String.valueOf(category)});
                if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                    do {
                        idCol = cursor.getColumnIndex("ID");
                        categoryIdColumn = cursor.getColumnIndex("CATEGORY_ID");
                        descriptionColumn = cursor.getColumnIndex("DESCRIPTION");
                        titleColumn = cursor.getColumnIndex("READ");
                        readColumn = cursor.getColumnIndex("READ");
                        favouriteColumn = cursor.getColumnIndex("FAVOURITE");

                        MediaInfo statusCategory = new MediaInfo();

                        statusCategory.id = cursor.getInt(idCol);
                        statusCategory.categoryId = cursor.getInt(categoryIdColumn);
                        statusCategory.title = cursor.getString(titleColumn);
                        statusCategory.read = cursor.getString(readColumn);

                        statusCategory.favourite = cursor.getString(favouriteColumn);
                        String encryptedData = cursor.getString(descriptionColumn);
                        String decryptedData = null;

                        try {
                            decryptedData = AesDecrypter.decrypt(AppUtils.encodedKey, encryptedData);
                        } catch (Exception e) {
                            AppUtils.logMessage("Exception:" + e.getMessage());
                        }
                        statusCategory.description = decryptedData;
                        if (decryptedData != null)
                            status.add(statusCategory);
                    } while (cursor.moveToNext());

                }
                cursor.close();
                callback.deliverResult(status);
            }
        });
    }

    /**
     * Sets one column of the STATUS_DETAILS row with the given ID, through the writable database
     * on the database thread. The id is bound, while column and value go into the SQL text as
     * given, so value must already be a valid SQL literal such as 1 or 0. Nothing is reported back
     * to the caller.
     */
    public void updateValue(final String id,final String column,final String value) {
        AppUtils.logMessage("updateQuoteDetailById id:"+id +";column:"+column);

        database.write(new DatabaseTask() {
            @Override
            public void run(SQLiteDatabase database) {
                final Cursor cursor = database.rawQuery("update STATUS_DETAILS  set "+ column +" = "+value+" where ID= ?",
                        new String[]{String.valueOf(id)});
                if (cursor != null && cursor.moveToFirst()) {
                    AppUtils.logMessage("updateQuoteDetailById "+id+" ; success:"+cursor.getCount());
                }
                cursor.close();
            }
        });
    }


    /**
     * Lists the STATUS_TYPE rows for one TYPE_ID. They are sorted by the stored CATEGORY_NAME
     * text, which is the encrypted form, so the order follows those stored values and not the
     * decrypted names.
     */
    public void loadCategories(String type, ResponseCallback<ArrayList<StatusItem>> callback)
    {
        AppUtils.logMessage("StatusDatabase : getCategoryListByType: " + type);

        database.read(new DatabaseTask() {
            @Override
            public void run(SQLiteDatabase database) {
                ArrayList<StatusItem> status = new ArrayList<>();
                int typeIdColumn;
                int categoryIdColumn;
                int categoryNameColumn;
                String encryptedData = null;
                final Cursor cursor = database.rawQuery("select * from STATUS_TYPE where TYPE_ID = ? order by CATEGORY_NAME",
                        new String[]{String.valueOf(type)});
                if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                    do {

                        categoryIdColumn = cursor.getColumnIndex("CATEGORY_ID");
                        typeIdColumn = cursor.getColumnIndex("TYPE_ID");
                        categoryNameColumn = cursor.getColumnIndex("CATEGORY_NAME");

                        cursor.getInt(categoryIdColumn);

                        StatusItem statusCategory = new StatusItem();

                        statusCategory.categoryId = cursor.getInt(categoryIdColumn);
                        statusCategory.typeId = cursor.getInt(typeIdColumn);
                        encryptedData = cursor.getString(categoryNameColumn);
                        String decryptedData = null;

                        // Unlike in the status loaders, a failed decryption does not drop the row:
                        // the item is still added, with a null name.
                        try {
                            decryptedData = AesDecrypter.decrypt(AppUtils.encodedKey, encryptedData);
                        } catch (Exception e) {
                            AppUtils.logMessage("Exception:" + e.getMessage());
                        }
                        statusCategory.name = decryptedData;
                        status.add(statusCategory);
                    } while (cursor.moveToNext());

                }
                cursor.close();
                callback.deliverResult(status);
            }
        });
    }
}
