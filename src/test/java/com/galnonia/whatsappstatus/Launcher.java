/*
 * Launches MainActivity with the package's own launch intent under Robolectric, waits for queued
 * database work, then prints the toolbar title and the title of each category row. It asserts
 * nothing and serves only to show what the start screen displays.
 */
package com.galnonia.whatsappstatus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.galnonia.whatsappstatus.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a device would and prints what its main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The category rows come from the database thread; without this wait the list may still be
        // empty when it is printed.
        TestSupport.awaitDatabase();
        System.out.println(((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = main.findViewById(R.id.catlist_recycler_main_view);
        // getChildCount counts only the rows that are laid out, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++)
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.cat_title_id)).getText());
    }
}
