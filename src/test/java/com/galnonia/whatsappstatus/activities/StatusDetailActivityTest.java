/*
 * Reaches StatusDetailActivity the way the app does: it opens the "One line Status" list, taps a
 * row and builds the detail screen from the intent that tap started. It checks the shown text and
 * its size, the running animated background, read marking, the favourite, copy, share and palette
 * buttons, and back. It then reopens the lists to see that the read and favourite changes were
 * stored. A second test checks how getTextSizeForLength steps down as the text grows.
 */
package com.galnonia.whatsappstatus.activities;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageButton;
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

import static com.galnonia.whatsappstatus.activities.ShowDetailListActivityTest.icon;
import static com.galnonia.whatsappstatus.activities.ShowDetailListActivityTest.open;
import static com.galnonia.whatsappstatus.activities.ShowDetailListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StatusDetailActivityTest {
    private static final String TEXT = "Some days I shine,\nother days I recharge.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void keyDecodedByMainScreen() {
        PrefsManager.getInstance(app).decodeKey(app);
    }

    /**
     * Using the intent the row really started gives the detail screen the same extras the app
     * passes.
     */
    private StatusDetailActivity openDetail() throws InterruptedException {
        ShowDetailListActivity list = open("One line Status", "949");
        row(list, "Some days").performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(StatusDetailActivity.class, intent).setup().get();
    }

    @Test
    public void openedStatusIsShownMarkedReadAndItsButtonsWork() throws Exception {
        StatusDetailActivity detail = openDetail();
        TextView text = detail.findViewById(R.id.storyContent);
        assertEquals(TEXT, text.getText().toString());
        // getTextSize returns pixels, so the expected 36 sp is multiplied by scaledDensity.
        assertEquals(36 * app.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertTrue(((AnimationDrawable) detail.findViewById(R.id.quoteDetailRelativelayoutid).getBackground()).isRunning());
        // statusList is a static list on the list screen; opening a status sets read to "1" on its
        // entry at storyPosition.
        assertEquals("1", ShowDetailListActivity.statusList.get(detail.storyPosition).getRead());

        ImageButton favourite = detail.findViewById(R.id.button_favouriteid);
        favourite.performClick();
        // The button's icon switches to the favourite drawable right after the tap.
        assertEquals(R.mipmap.favorite1, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        detail.findViewById(R.id.button_copy_id).performClick();
        assertEquals(TEXT, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.button_shareid).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(TEXT, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The palette button keeps the screen open; only back finishes it.
        detail.findViewById(R.id.button_palette).performClick();
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // Waits for the read and favourite writes, then reopens both lists to see them stored.
        TestSupport.awaitDatabase();
        assertEquals(R.drawable.read, icon(row(open("One line Status", "949"), "Some days"), R.id.detill_row_read_status));
        assertNotNull(row(open("FAVOURITE_QUOTES", ""), "Some days"));
    }

    @Test
    public void textSizeShrinksWithLength() throws Exception {
        StatusDetailActivity detail = openDetail();
        // Pairs of text length and expected size: null and lengths up to 80 give 36. Length 81
        // gives 35, 165 gives 32, 166 gives 31, 420 gives 19 and 421 gives 18, so the size drops
        // by one at each of these boundaries.
        Object[][] cases = {{null, 36f}, {80, 36f}, {81, 35f}, {165, 32f}, {166, 31f}, {420, 19f}, {421, 18f}};
        for (Object[] c : cases) {
            // Builds a string of n 'a' characters by replacing the NUL chars of a new array; a
            // null case passes null through.
            String text = c[0] == null ? null : new String(new char[(Integer) c[0]]).replace('\0', 'a');
            assertEquals((Float) c[1], detail.getTextSizeForLength(text), 0);
        }
    }
}
