/*
 * Opens CategoryListActivity directly with a type id and a display name, and waits for the
 * database thread. It then checks the title, the hidden banner, the single category row for that
 * type, that tapping the row passes its category id to ShowDetailListActivity, and that back
 * finishes the screen.
 */
package com.galnonia.whatsappstatus.activities;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.TestSupport;
import com.galnonia.whatsappstatus.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {
    @Test
    public void listsTheCategoriesOfItsTypeAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The key is decoded here because the screen is built directly, without MainActivity
        // starting first.
        PrefsManager.getInstance(app).decodeKey(app);
        // MAIN_TYPE_ID picks which categories are listed; MAIN_CATEGORY_NAME becomes the toolbar
        // title.
        Intent intent = new Intent(app, CategoryListActivity.class)
                .putExtra("MAIN_TYPE_ID", "2").putExtra("MAIN_CATEGORY_NAME", "Wishes");
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        TestSupport.awaitDatabase();
        assertEquals("Wishes", ((Toolbar) screen.findViewById(R.id.detail_toolbar)).getTitle());
        // No ad loads in the test environment, so the banner stays gone.
        assertEquals(View.GONE, screen.findViewById(R.id.adView_categorylist).getVisibility());
        RecyclerView list = screen.findViewById(R.id.catlist_recycler_detail_view);
        // The bundled database has exactly one category for type "2".
        assertEquals(1, list.getChildCount());
        assertEquals("Festival Wishes", ((TextView) list.getChildAt(0).findViewById(R.id.cat_title_id)).getText().toString());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowDetailListActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its own category id on, so the next screen can load that category's
        // statuses.
        assertEquals("1300", next.getStringExtra("MAIN_CATEGORY_ID"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
