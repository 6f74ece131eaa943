/*
 * Checks that the app starts MainServer in the background after launch and that the service's
 * scheduled upload task pushes queued reward records. The test waits for the service start and for
 * registration, then submits a record and creates the service, which sets an alarm. Sending the
 * scheduler broadcast with the upload task key then runs the task, whose request id must reach the
 * server. The service is expected to hold the same SchedulerManager singleton.
 */
package com.bridarel.knifehit.bounty.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.scheduler.SchedulerManager;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.base.MainServer;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.UserRewardRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class BackgroundServiceTest extends AppTestBase {

    @Test
    public void mainServerStartsAfterTheDelayAndItsTaskPushesRecords() {
        Application app = RuntimeEnvironment.getApplication();
        // The app starts MainServer only after a delay, and 3 seconds of main-looper time covers
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("MainServer start", () -> {
            Intent started = shadowOf(app).peekNextStartedService();
            return started != null && MainServer.class.getName().equals(started.getComponent().getClassName());
        });

        // Registration has to finish first, since records are uploaded for a registered user.
        waitFor("registration", UserManager::checkUserValid);
        UserRewardRecord record = new RewardConfigBean(3, 0f, 100, 5, UserManager.getRequestId(), 1).convertToRewardRecord();
        UserManager.submitRewardRecord(record);
        // Creating the service sets up its scheduler, which leaves an alarm pending.
        MainServer service = Robolectric.buildService(MainServer.class).create().get();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);

        // This broadcast is what the alarm would deliver; the task key picks the stat-upload task,
        // which pushes the queued record too.
        app.sendBroadcast(new Intent("scheduler_action_upload_stat_info").setPackage(app.getPackageName())
                .putExtra("key_scheduler_task", MainServer.TASK_UPLOAD_STAT_INFO));
        waitFor("records pushed", () -> server().users.values().stream()
                .anyMatch(u -> u.requestIds.contains(record.getRequestId())));
        // getInstance(null) returns the existing singleton, which must be the one the service
        // holds.
        assertEquals(service.schedulerManager, SchedulerManager.getInstance(null));
    }
}
