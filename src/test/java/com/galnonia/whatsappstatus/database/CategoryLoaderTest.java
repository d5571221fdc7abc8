/*
 * Runs CategoryLoader on the app's database under Robolectric and checks what its callbacks are
 * handed. Each test starts a load and calls TestSupport.awaitDatabase. It then reads the Answer,
 * which records every result and the thread it arrived on.
 */
package com.galnonia.whatsappstatus.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.galnonia.whatsappstatus.TestSupport;
import com.galnonia.whatsappstatus.database.callback.ResponseCallback;
import com.galnonia.whatsappstatus.model.MediaInfo;
import com.galnonia.whatsappstatus.model.StatusItem;
import com.galnonia.whatsappstatus.util.AppUtils;
import com.galnonia.whatsappstatus.util.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every load sees a decoded key; keyAlreadyDecodedIsLeftAlone
     * depends on this having run once already.
     */
    @Before
    public void keyDecodedByMainScreen() {
        PrefsManager.getInstance(app).decodeKey(app);
    }

    /** Collects what a callback is handed, and on which thread. */
    static class Answer<T> extends ResponseCallback<T> {
        final List<T> results = new ArrayList<>();
        /**
         * Overwritten on every response, so it holds the thread of the last one.
         */
        Thread thread;

        @Override
        protected void onResponse(T result) {
            results.add(result);
            thread = Thread.currentThread();
        }
    }

    @Test
    public void resultsArriveOnTheMainThread() throws Exception {
        Answer<ArrayList<StatusItem>> answer = new Answer<>();
        new CategoryLoader(app).loadCategories("1", answer);
        TestSupport.awaitDatabase();
        // One load must give exactly one callback, and that callback must run on the main looper's
        // thread.
        assertEquals(1, answer.results.size());
        assertEquals(Looper.getMainLooper().getThread(), answer.thread);
    }

    @Test
    public void statusThatCannotBeDecryptedIsLeftOut() throws Exception {
        CategoryLoader loader = new CategoryLoader(app);
        // The wait comes before wsq.db is opened directly, so the raw insert is made only after
        // it; flags 0 is SQLiteDatabase.OPEN_READWRITE, which the insert needs.
        TestSupport.awaitDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("wsq.db").getPath(), null, 0);
        // Row 999 in category 949 has a plain DESCRIPTION; the expected count of 4 has that row
        // left out.
        db.execSQL("insert into STATUS_DETAILS (ID, CATEGORY_ID, DESCRIPTION, READ, FAVOURITE) values (?, ?, ?, ?, ?)",
                new Object[]{999, 949, "not encrypted", 0, 0});
        db.close();
        Answer<ArrayList<MediaInfo>> answer = new Answer<>();
        loader.loadCategory("949", answer);
        TestSupport.awaitDatabase();
        assertEquals(4, answer.results.get(0).size());
    }

    @Test
    public void keyAlreadyDecodedIsLeftAlone() throws Exception {
        String key = AppUtils.encodedKey;
        PrefsManager.getInstance(app).decodeKey(app);
        // A second decodeKey call must leave AppUtils.encodedKey exactly as the first left it.
        assertEquals(key, AppUtils.encodedKey);
        Answer<ArrayList<StatusItem>> answer = new Answer<>();
        new CategoryLoader(app).loadCategories("1", answer);
        TestSupport.awaitDatabase();
        for (StatusItem item : answer.results.get(0))
            assertNotNull(item.getName());
        // The loop above passes on an empty list, so only this check proves that items were
        // loaded.
        assertTrue(answer.results.get(0).size() > 0);
    }
}
