/*
 * Registers an inexact repeating alarm that broadcasts to AlarmReceiver about every fifteen
 * minutes, and supplies the notification manager that the receiver posts to. The public ids are
 * shared with AlarmReceiver, which uses notificationId for both its PendingIntent and its
 * notification.
 */
package com.galnonia.whatsappstatus.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {
	
	private static AlarmManager alarmManager; 
	private static PendingIntent alarmIntent;
	public static int  notificationId = 100,alarmRequestCode=101;

	
	public static void scheduleAlarm(Context context) {

		Intent intent = new Intent(context, AlarmReceiver.class);
		// A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
		// so calling scheduleAlarm again replaces the earlier alarm instead of adding a second
		// one.
		alarmIntent = PendingIntent.getBroadcast(context, alarmRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME counts time since boot and does not wake the device; the first firing
		// is about fifteen minutes after this call.
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarmIntent);
		
	}

	public static NotificationManager getNotificationManager(Context context) {
		
		return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
}
