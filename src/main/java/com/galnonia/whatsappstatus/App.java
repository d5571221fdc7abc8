/*
 * Application subclass whose onCreate runs once per process start: it logs a marker and then
 * schedules the app's alarm through AlarmScheduler, before any activity is created.
 */
package com.galnonia.whatsappstatus;

import android.app.Application;

import com.galnonia.whatsappstatus.notification.AlarmScheduler;
import com.galnonia.whatsappstatus.util.AppUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.logMessage("App onCreate+++++");
        AlarmScheduler.scheduleAlarm(this);
    }
}
