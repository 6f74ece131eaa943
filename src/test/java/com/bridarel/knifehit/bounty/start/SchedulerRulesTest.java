/*
 * Checks how SchedulerManager handles tasks when their alarm broadcast arrives. Each task counts
 * its runs in a shared field and is scheduled a minute ahead under one action, and alarm sends
 * that action with the task key and then idles the looper. PERIOD tasks rerun after their
 * interval, or finish and are removed when they have none. A task with an empty action is never
 * kept. CLOCKING tasks are rearmed for their hour on the next day, and one with no hour set
 * finishes.
 */
package com.bridarel.knifehit.bounty.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.scheduler.ScheduledTask;
import app.scheduler.SchedulerManager;

import com.bridarel.knifehit.bounty.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

public class SchedulerRulesTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test shares the app-wide scheduler singleton, and runs counts executions of all tasks
     * within a test.
     */
    final SchedulerManager scheduler = SchedulerManager.getInstance(app);
    int runs;

    /**
     * Builds a task that only counts its runs, using the action the alarm helper sends, due one
     * minute from now.
     */
    private ScheduledTask task(String key, ScheduledTask.TaskType type) {
        ScheduledTask task = new ScheduledTask() {
            @Override
            public void execute() {
                runs++;
            }
        };
        task.setTaskKey(key);
        task.setAction("scheduler_action_subs_billing_check");
        task.type = type;
        task.setNextRunTime(System.currentTimeMillis() + 60_000);
        return task;
    }

    /**
     * Delivers the task's alarm as a broadcast, then idles so the receiver has run before the
     * asserts.
     */
    private void alarm(String key) {
        app.sendBroadcast(new Intent("scheduler_action_subs_billing_check").setPackage(app.getPackageName())
                .putExtra("key_scheduler_task", key));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void periodTasksRerunAfterTheirIntervalOrEnd() {
        ScheduledTask repeating = task("repeating", ScheduledTask.TaskType.PERIOD);
        // With a 10 s interval the task runs once, its next run moves at least 10 s past the
        // alarm, and it stays scheduled.
        repeating.setInterval(10_000);
        scheduler.scheduleTask(repeating);
        long before = System.currentTimeMillis();
        alarm("repeating");
        assertEquals(1, runs);
        assertTrue(repeating.getNextRunTime() >= before + 10_000);
        assertTrue(scheduler.tasks.containsKey("repeating"));

        ScheduledTask once = task("once", ScheduledTask.TaskType.PERIOD);
        scheduler.scheduleTask(once);
        // Without an interval the first alarm runs it and the second does not (total runs 2),
        // after which it is finished, removed and has no pending intent.
        alarm("once");
        alarm("once");
        assertEquals(2, runs);
        assertTrue(once.isFinished());
        assertFalse(scheduler.tasks.containsKey("once"));
        assertNull(once.getPendingIntent());

        ScheduledTask noAction = task("no_action", ScheduledTask.TaskType.PERIOD);
        // A task with an empty action is not kept by the scheduler.
        noAction.setAction("");
        scheduler.scheduleTask(noAction);
        assertFalse(scheduler.tasks.containsKey("no_action"));
    }

    @Test
    public void clockingTasksAreRearmedForTheirHourTomorrow() {
        Calendar now = Calendar.getInstance();
        // The hour is picked to differ from the current one, 6 if it is now 5 and 5 otherwise, so
        // the alarm arrives outside the task's hour.
        int hour = now.get(Calendar.HOUR_OF_DAY) == 5 ? 6 : 5;
        ScheduledTask daily = task("daily", ScheduledTask.TaskType.CLOCKING);
        daily.hour = hour;
        scheduler.scheduleTask(daily);
        // The alarm does not run the task; it rearms it for the same hour, minute 0, one day
        // later.
        alarm("daily");
        assertEquals(0, runs);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(daily.getNextRunTime());
        assertEquals(hour, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.MINUTE));
        now.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(now.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));

        // With no hour set, the task finishes on its alarm and is removed.
        ScheduledTask midnight = task("midnight", ScheduledTask.TaskType.CLOCKING);
        scheduler.scheduleTask(midnight);
        alarm("midnight");
        assertTrue(midnight.isFinished());
        assertFalse(scheduler.tasks.containsKey("midnight"));
    }
}
