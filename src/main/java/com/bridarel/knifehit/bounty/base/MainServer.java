/*
 * Service with no binding. On creation it registers one repeating task with SchedulerManager that
 * submits reward records, and it tears the scheduler down when the service is destroyed.
 */
package com.bridarel.knifehit.bounty.base;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.scheduler.ScheduledTask;
import app.scheduler.SchedulerManager;

import com.bridarel.knifehit.bounty.base.user.UserManager;

/**
 * Background service started by AppLauncher. While it runs, SchedulerManager pushes the queued
 * reward records every hour.
 */
public class MainServer extends Service {
    public static final String TASK_UPLOAD_STAT_INFO = "task_upload_stat_info";

    public SchedulerManager schedulerManager;

    @Override
    public void onCreate() {
        super.onCreate();
        schedulerManager = SchedulerManager.getInstance(this);
        ScheduledTask uploadTask = new ScheduledTask() {
            @Override
            public void execute() {
                UserManager.submitRewardRecordByLaunch();
            }
        };
        uploadTask.setTaskKey(TASK_UPLOAD_STAT_INFO);
        uploadTask.setAction("scheduler_action_upload_stat_info");
        uploadTask.setInterval(AlarmManager.INTERVAL_HOUR);
        // The first run is one full interval from now, not immediate, so starting the service does
        // not upload at once.
        uploadTask.setNextRunTime(System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR);
        schedulerManager.scheduleTask(uploadTask);
    }

    @Override
    public void onDestroy() {
        // Releases the scheduler before the service itself finishes destroying.
        SchedulerManager.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null: clients can only start this service, not bind to it.
        return null;
    }
}
