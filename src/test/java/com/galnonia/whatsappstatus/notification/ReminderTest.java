/*
 * Checks the reminder chain end to end: the alarm that is already set once the application exists,
 * the receiver its intent reaches, and the notification that receiver posts.
 */
package com.galnonia.whatsappstatus.notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.galnonia.whatsappstatus.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void startSchedulesTheAlarmThatPostsTheMorningNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test schedules nothing itself, so this alarm must come from application start-up; 15
        // * 60 * 1000 is 900000 ms, a repeat every fifteen minutes.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(15 * 60 * 1000, alarm.getIntervalMs());

        // the host creates the receiver that the manifest registers for the alarm's intent
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver class is looked up in the manifest by the intent's component and built by
        // reflection. It is then handed the saved intent directly.
        String receiver = app.getPackageManager().getReceiverInfo(fired.getComponent(), 0).name;
        ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(app, fired);

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(AlarmScheduler.notificationId);
        assertEquals("Morning Notification", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
