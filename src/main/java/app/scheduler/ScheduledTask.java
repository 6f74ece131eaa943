/*
 * A base class for a job run by SchedulerManager: the manager reads the type, action, key and
 * timing fields to set an alarm, and calls execute when that alarm fires.
 */
package app.scheduler;

import android.app.PendingIntent;

/**
 * 定时任务
 */
public abstract class ScheduledTask {

    /**
     * The next alarm time in wall-clock epoch milliseconds; the default of 0 is already past.
     */
    public long nextRunTime = 0;
    /**
     * The delay in milliseconds between PERIOD runs; a value of 0 or less removes the task after
     * its next run.
     */
    public long interval = 0;
    /**
     * The key the manager stores the task under; the alarm intent carries it back so the task can
     * be found.
     */
    public String taskKey;
    public PendingIntent pendingIntent;
    /**
     * Set to true on removal, and the receiver skips finished tasks; scheduleTask never resets it.
     */
    public boolean finished = false;
    /**
     * The broadcast action for the alarm; a null or empty action makes scheduleTask do nothing.
     */
    public String action = null;

    public enum TaskType {
        PERIOD,     // 周期性（相当于循环定时器）
        CLOCKING,   // 定时（每天在指定小时执行）
    }

    public TaskType type = TaskType.PERIOD;

    // 任务执行的小时
    public int hour = 0;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNextRunTime(long nextRunTime) {
        this.nextRunTime = nextRunTime;
    }


    public int getHour() {
        return hour;
    }

    public String getAction() {
        return action;
    }

    public long getInterval() {
        return interval;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public abstract void execute();

    public long getNextRunTime() {
        return nextRunTime;
    }

    public TaskType getType() {
        return type;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void clearPendingIntent() {
        pendingIntent = null;
    }


}
