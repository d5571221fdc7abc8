/*
 * Handles the repeating broadcast that AlarmScheduler registers by posting a notification whose
 * tap opens MainActivity. It builds the notification with buildNotification and posts it through
 * AlarmScheduler's notification manager. AlarmScheduler.notificationId is both the PendingIntent
 * request code and the notification id, so each alarm updates the one existing notification
 * instead of adding another.
 */
package com.galnonia.whatsappstatus.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.galnonia.whatsappstatus.activities.MainActivity;

public class AlarmReceiver extends BroadcastReceiver { 
	  @Override 
	    public void onReceive(Context context, Intent intent) { 

	        Intent newIntent = new Intent(context, MainActivity.class); 
	        // CLEAR_TOP closes any activities above an existing MainActivity in its task, so a tap
	        // does not stack more screens on top of it.
	        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, AlarmScheduler.notificationId, 
	                newIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
	        NotificationCompat.Builder builder = buildNotification(context, pendingIntent); 
	        Notification notification = builder.build();

	        AlarmScheduler.getNotificationManager(context).notify(AlarmScheduler.notificationId, notification); 
	        
	    } 

	    /**
	     * The one-argument Builder constructor is deprecated, hence the suppression; the
	     * notification carries only a title and a stock system icon, with no body text.
	     */
	    @SuppressWarnings("deprecation") 
	    public NotificationCompat.Builder buildNotification(Context context, PendingIntent pendingIntent) { 
	        NotificationCompat.Builder builder = new NotificationCompat.Builder(context); 
	        // The cast is needed because the chained setters return the base builder type;
	        // auto-cancel removes the notification once it is tapped.
	        builder = (NotificationCompat.Builder) builder.setContentIntent(pendingIntent).setSmallIcon(android.R.drawable.arrow_up_float)
	                .setContentTitle("Morning Notification").setAutoCancel(true); 
	        return builder; 
	    } 
	}
