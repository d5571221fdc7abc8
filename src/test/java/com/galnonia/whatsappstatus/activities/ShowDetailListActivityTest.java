/*
 * Opens ShowDetailListActivity for a category or for the favourites list and checks its rows. It
 * covers the read and favourite marks, the cutting of long texts, the one-time hint toast, read
 * and favourite toggles that persist, copying to the clipboard, and closing the screen. The open,
 * rows, row and icon helpers are also used by StatusDetailActivityTest. Every toggle is followed
 * by awaitDatabase before its result is checked, because the write runs on the database thread.
 */
package com.galnonia.whatsappstatus.activities;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.TestSupport;
import com.galnonia.whatsappstatus.util.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShowDetailListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void keyDecodedByMainScreen() {
        // The key is decoded before each test because screens here are built directly, without
        // MainActivity.
        PrefsManager.getInstance(app).decodeKey(app);
    }

    /**
     * Starts the screen with the name and id extras, then waits for the database load to finish
     * and be delivered.
     */
    static ShowDetailListActivity open(String name, String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailListActivity.class)
                .putExtra("MAIN_CATEGORY_NAME", name).putExtra("MAIN_CATEGORY_ID", id);
        ShowDetailListActivity list = Robolectric.buildActivity(ShowDetailListActivity.class, intent).setup().get();
        TestSupport.awaitDatabase();
        return list;
    }

    static RecyclerView rows(ShowDetailListActivity list) {
        return list.findViewById(R.id.recycler_detail_view);
    }

    /** The row whose text starts with the given words, or null. */
    static View row(ShowDetailListActivity list, String start) {
        // Only laid-out rows are searched, which is why the class uses a tall screen.
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.shortcut_text_id)).getText().toString().startsWith(start))
                return row;
        }
        return null;
    }

    static int icon(View row, int id) {
        // Returns the resource id the row's drawable was created from, so icons can be compared to
        // R constants.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoryListsItsStatusesWithMarksAndCutsLongOnes() throws Exception {
        // With this flag false, opening the screen shows the full-screen hint toast checked at the
        // end.
        PrefsManager.getInstance(app).putBoolean("KEY_FULL_SCREEN_MODE_TOAST", false);
        ShowDetailListActivity list = open("Proverbs", "1199");
        assertEquals("Proverbs", ((Toolbar) list.findViewById(R.id.detail_toolbar)).getTitle());
        // The bundled Proverbs category holds four statuses.
        assertEquals(4, rows(list).getChildCount());
        assertEquals(R.drawable.read, icon(row(list, "A slow river"), R.id.detill_row_read_status));
        assertEquals(R.drawable.unread, icon(row(list, "The tree"), R.id.detill_row_read_status));
        assertEquals(R.mipmap.favorite1, icon(row(list, "The tree"), R.id.detill_row_favourite));
        assertEquals(R.mipmap.favorite0, icon(row(list, "A slow river"), R.id.detill_row_favourite));
        String cut = ((TextView) row(list, "An old saying").findViewById(R.id.shortcut_text_id)).getText().toString();
        // 193 is the 190 characters kept plus the three-character "...".
        assertEquals(193, cut.length());
        assertTrue(cut.endsWith("..."));
        assertEquals(View.GONE, list.findViewById(R.id.adView_detail).getVisibility());
        assertEquals(list.getString(R.string.fullScreen_mode_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hintToastStopsOnceAStatusIsOpened() throws Exception {
        PrefsManager.getInstance(app).putBoolean("KEY_FULL_SCREEN_MODE_TOAST", false);
        ShowDetailListActivity list = open("Proverbs", "1199");
        // Both openings show the hint, so the count reaches 2.
        open("Proverbs", "1199");
        assertEquals(2, ShadowToast.shownToastCount());
        // Opening a status stops the hint: a third opening adds no toast, and the count stays at
        // 2.
        row(list, "The tree").performClick();
        assertEquals(StatusDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        open("Proverbs", "1199");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void favouritesListsTheFavouriteStatuses() throws Exception {
        // FAVOURITE_QUOTES with an empty id lists favourites across categories, under its own
        // readable title.
        ShowDetailListActivity list = open("FAVOURITE_QUOTES", "");
        assertEquals("Favourite Quotes", ((Toolbar) list.findViewById(R.id.detail_toolbar)).getTitle());
        // The bundled database marks five statuses as favourite, including "The tree" from
        // Proverbs.
        assertEquals(5, rows(list).getChildCount());
        assertNotNull(row(list, "The tree"));
    }

    @Test
    public void favouriteIconTogglesAndPersists() throws Exception {
        ShowDetailListActivity list = open("Proverbs", "1199");
        // "A slow river" starts out as a non-favourite, so this tap adds it and shows the add
        // toast.
        row(list, "A slow river").findViewById(R.id.detill_row_favourite).performClick();
        assertEquals(list.getString(R.string.add_to_fav_toast), ShadowToast.getTextOfLatestToast());
        TestSupport.awaitDatabase();
        assertEquals(R.mipmap.favorite1, icon(row(list, "A slow river"), R.id.detill_row_favourite));
        // Opening a fresh favourites screen checks that the change was stored, not only shown in
        // the row.
        assertNotNull(row(open("FAVOURITE_QUOTES", ""), "A slow river"));

        // A fresh screen reloads the stored state, so this second tap removes the favourite.
        list = open("Proverbs", "1199");
        row(list, "A slow river").findViewById(R.id.detill_row_favourite).performClick();
        assertEquals(list.getString(R.string.remove_to_fav_toast), ShadowToast.getTextOfLatestToast());
        TestSupport.awaitDatabase();
        assertEquals(R.mipmap.favorite0, icon(row(list, "A slow river"), R.id.detill_row_favourite));
        assertNull(row(open("FAVOURITE_QUOTES", ""), "A slow river"));
    }

    @Test
    public void readIconTogglesAndPersists() throws Exception {
        ShowDetailListActivity list = open("Proverbs", "1199");
        // "The tree" starts out unread, so this tap marks it read.
        row(list, "The tree").findViewById(R.id.detill_row_read_status).performClick();
        assertEquals(list.getString(R.string.read_toast), ShadowToast.getTextOfLatestToast());
        TestSupport.awaitDatabase();
        assertEquals(R.drawable.read, icon(row(list, "The tree"), R.id.detill_row_read_status));

        list = open("Proverbs", "1199");
        // Reopening shows the read mark comes from stored data; the next tap sets it back to
        // unread.
        assertEquals(R.drawable.read, icon(row(list, "The tree"), R.id.detill_row_read_status));
        row(list, "The tree").findViewById(R.id.detill_row_read_status).performClick();
        assertEquals(list.getString(R.string.unread_toast), ShadowToast.getTextOfLatestToast());
        TestSupport.awaitDatabase();
        // A third opening checks that the unread state was stored too.
        assertEquals(R.drawable.unread, icon(row(open("Proverbs", "1199"), "The tree"), R.id.detill_row_read_status));
    }

    @Test
    public void copyIconCopiesTextWithNewLines() throws Exception {
        ShowDetailListActivity list = open("Proverbs", "1199");
        // Copy puts the status's full text on the clipboard, newline included.
        row(list, "Borrowed shoes").findViewById(R.id.detill_row_copy_clipbaord).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("Borrowed shoes never fit the road.\nWalk in your own.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(list.getString(R.string.copy_clipbaord_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upAndBackCloseTheScreenWhenNoAdIsLoaded() throws Exception {
        ShowDetailListActivity list = open("Proverbs", "1199");
        list.onBackPressed();
        assertTrue(list.isFinishing());
        list = open("Proverbs", "1199");
        Toolbar toolbar = list.findViewById(R.id.detail_toolbar);
        TestSupport.clickNavigation(toolbar);
        assertTrue(list.isFinishing());
    }
}
