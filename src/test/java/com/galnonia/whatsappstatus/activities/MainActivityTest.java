/*
 * Drives MainActivity under Robolectric and checks the following: the category list built from the
 * database, the custom title font, the hidden banner, drawer items and the intents they start, the
 * store fallback to the web, drawer and back-button handling, and the rating prompt tied to the
 * launch count. Launch count and rating flag live in the shared PrefsManager. They are reset
 * before each test, so every start behaves as a first launch unless the test raises the count.
 */
package com.galnonia.whatsappstatus.activities;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.TestSupport;
import com.galnonia.whatsappstatus.util.PrefsManager;
import com.galnonia.whatsappstatus.util.TypefaceCache;
import com.galnonia.whatsappstatus.views.CSTextview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = PrefsManager.getInstance(app);

    /**
     * Clearing the count makes the next start launch number 1, below the fourth launch that brings
     * up the rating dialog.
     */
    @Before
    public void firstLaunch() {
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 0);
        prefs.putBoolean("KEY_APP_RATING", false);
    }

    /**
     * Waits for the database thread and drains the main looper, so the list rows exist before
     * assertions run.
     */
    private MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.awaitDatabase();
        return main;
    }

    /**
     * Moves simulated time forward in 100 steps of 20 ms, 2 s in all, and calls computeScroll at
     * each step. computeScroll advances the drawer's slide; without it, isDrawerOpen would still
     * report a drawer partway through its animation.
     */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void startListsTypeOneCategoriesSortedByNameWithFallbackIcon() throws Exception {
        MainActivity main = start();
        assertEquals("Status Texts", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = main.findViewById(R.id.catlist_recycler_main_view);
        // Listed in alphabetical order, so matching by index also checks the sort.
        String[] names = {"Attitude", "Life Quotes", "Love Status", "One line Status", "Proverbs"};
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.cat_title_id)).getText().toString());
            ImageView icon = row.findViewById(R.id.cat_image_id);
            // Every row is expected to show the same apple drawable.
            assertEquals(R.drawable.apple, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void categoryTitlesUseTheCustomFont() throws Exception {
        RecyclerView list = start().findViewById(R.id.catlist_recycler_main_view);
        TextView title = list.getChildAt(0).findViewById(R.id.cat_title_id);
        assertTrue(title instanceof CSTextview);
        // assertSame requires the very Typeface instance held by TypefaceCache, not just an equal
        // font.
        assertSame(TypefaceCache.getTypeface("fonts/custom_font.ttf", app), title.getTypeface());
    }

    @Test
    public void bannerStaysHiddenWhileNoAdLoads() throws Exception {
        MainActivity main = start();
        assertEquals(View.GONE, main.findViewById(R.id.adView_main).getVisibility());
        // The divider is hidden together with the banner, so no stray line is left when no ad
        // loads.
        assertEquals(View.GONE, main.findViewById(R.id.main_banner_divider).getVisibility());
    }

    @Test
    public void tapOnCategoryOpensItsStatuses() throws Exception {
        MainActivity main = start();
        RecyclerView list = main.findViewById(R.id.catlist_recycler_main_view);
        // Index 4 is Proverbs, the last entry of the sorted list.
        list.getChildAt(4).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowDetailListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Proverbs", next.getStringExtra("MAIN_CATEGORY_NAME"));
        assertEquals("1199", next.getStringExtra("MAIN_CATEGORY_ID"));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndIntents() throws Exception {
        MainActivity main = start();
        NavigationView nav = main.findViewById(R.id.nav_view);
        String pkg = app.getPackageName();
        // Each entry holds a menu item id, the expected MAIN_CATEGORY_NAME and the expected
        // MAIN_CATEGORY_ID. The favourites item passes a fixed name and an empty id instead of a
        // category.
        Object[][] cases = {
                {R.id.nav_oneline_status, "One line Status", "949"},
                {R.id.nav_proverbs, "Proverbs", "1199"},
                {R.id.nav_love_status, "Love Status", "1057"},
                {R.id.nav_life_quotes, "Life Quotes", "1168"},
                {R.id.nav_drawer_fav_quotes, "FAVOURITE_QUOTES", ""}};
        for (Object[] c : cases) {
            // performIdentifierAction with flags 0 runs the item's selection as a tap would.
            nav.getMenu().performIdentifierAction((Integer) c[0], 0);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ShowDetailListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(c[1], next.getStringExtra("MAIN_CATEGORY_NAME"));
            assertEquals(c[2], next.getStringExtra("MAIN_CATEGORY_ID"));
        }
        // Share wraps the send intent in a chooser; only the end of the shared text, the package's
        // details path, is checked.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));

        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=" + pkg, shadowOf(main).getNextStartedActivity().getDataString());

        nav.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        // The feedback mail body carries the app version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));

        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        nav.getMenu().performIdentifierAction(R.id.nav_more_apps, 0);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));

        // Home starts nothing, because this screen is already the home screen.
        nav.getMenu().performIdentifierAction(R.id.nav_drawer_home, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void storeFallsBackToTheWebWhenNoStoreApp() throws Exception {
        MainActivity main = start();
        // With checkActivities(true), starting an intent that no activity resolves throws. So the
        // store URI fails, and only the web intent registered next can succeed.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        // Called directly to test the fallback without going through the drawer.
        main.openPlayStore(app.getPackageName());
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void hamburgerOpensDrawerAndBackClosesIt() throws Exception {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TestSupport.clickNavigation(toolbar);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open only closes the drawer; the activity stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        MainActivity main = start();
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_toast_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 3 simulated seconds, the next back press counts as a first press again and only
        // shows the toast. The press after that finishes the activity, which shows the exit window
        // is no longer than 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fourthStartAsksForRatingUntilRated() throws Exception {
        // Three create-and-destroy cycles raise the count from 0 to 3, so start() below becomes
        // launch 4.
        for (int i = 0; i < 3; i++)
            Robolectric.buildActivity(MainActivity.class).setup().destroy();
        MainActivity main = start();
        assertEquals(4, prefs.getInt("KEY_APP_LAUNCH_COUNT", 0));
        // On the fourth launch, back shows the rating dialog instead of the exit toast.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's click handler and its dismissal run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("KEY_APP_RATING", false));

        // The reset clears the last dialog, so a null result proves back shows no new dialog once
        // the rating flag is set.
        ShadowAlertDialog.reset();
        main.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.exit_toast_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogNeutralButtonExits() throws Exception {
        // Starting from 3 means this start becomes launch 4, the same state the looping test
        // reaches.
        prefs.putInt("KEY_APP_LAUNCH_COUNT", 3);
        MainActivity main = start();
        main.onBackPressed();
        // The neutral button finishes the activity instead of opening the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
