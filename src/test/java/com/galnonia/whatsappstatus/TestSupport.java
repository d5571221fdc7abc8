package com.galnonia.whatsappstatus;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.galnonia.whatsappstatus.database.DatabaseExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public final class TestSupport {
    /** Waits until the database thread has run all that was queued, then delivers its answers. */
    public static void awaitDatabase() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DatabaseExecutor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the toolbar's navigation button (the hamburger or Up). */
    public static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
    }
}
