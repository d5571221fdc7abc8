package com.galnonia.whatsappstatus;

import android.os.Looper;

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
}
