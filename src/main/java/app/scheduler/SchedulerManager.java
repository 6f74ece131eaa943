/*
 * Runs ScheduledTask jobs through AlarmManager broadcasts. scheduleTask stores the task in a map
 * under its key and sets a wake-up alarm whose intent carries that key. The receiver registered at
 * construction looks the key up, runs execute, and then either reschedules or removes the task.
 * PERIOD tasks repeat after their interval, and CLOCKING tasks run once a day at their hour.
 * removeTask and releaseResources mark tasks finished and cancel their alarms. Map access
 * synchronizes on the map, while execute runs outside the lock.
 */
package app.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import app.util.Logger;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 定时任务管理器
 */
public class SchedulerManager {

    /**
     * The single shared instance; destroy clears it so the next getInstance builds a new one.
     */
    public static SchedulerManager instance;
    public BroadcastReceiver receiver;
    public AlarmManager alarmManager;
    public Context context;
    /**
     * Tasks by key; this stays null when the manager was built with a null context, which turns
     * scheduling and removal into no-ops.
     */
    public HashMap<String, ScheduledTask> tasks;


    /**
     * With a null context nothing is set up: no alarm manager, no map and no receiver.
     */
    public SchedulerManager(Context context) {
        if (context != null) {
            this.context = context;
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            tasks = new HashMap<>();
            registerReceiver(context);
        }
    }

    /**
     * The context matters only for the first creation; later calls return the existing instance
     * whatever they pass.
     */
    public static synchronized SchedulerManager getInstance(Context context) {
            if (instance == null) {
                instance = new SchedulerManager(context);
            }
        return instance;
    }

    /**
     * Cancels alarms and unregisters the receiver before dropping the instance, so a later
     * getInstance starts with an empty map.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.releaseResources();
            instance = null;
        }
    }

    public final void registerReceiver(final Context context) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only these two actions match the filter registered below; a task with any other
                // action still gets its alarm set, but its broadcast does not reach this receiver.
                if ("scheduler_action_subs_billing_check".equals(action) || "scheduler_action_upload_stat_info".equals(action)) {
                    String taskKey = intent.getStringExtra("key_scheduler_task");
                    if (!TextUtils.isEmpty(taskKey)) {
                        if (tasks != null) {
                            ScheduledTask task;
                            // The lock covers only the lookup, so execute below runs without
                            // holding the map.
                            synchronized (tasks) {
                                task = tasks.get(taskKey);
                            }
                            if (task != null) {
                                if (!task.isFinished()) {
                                    Logger.debug("SchedulerManager", "onReceive()---taskKey：" + taskKey + " action: " + action);
                                    // For example, with an interval of 60000 the next alarm is one
                                    // minute after execute returns, because the time is read after
                                    // it runs; an interval of 0 or less removes the task instead.
                                    if (task.getType() == ScheduledTask.TaskType.PERIOD) {
                                        task.execute();
                                        if (task.getInterval() > 0) {
                                            task.setNextRunTime(System.currentTimeMillis() + task.getInterval());
                                            scheduleTask(task);
                                        } else {
                                            cancelTask(task);
                                        }
                                    } else if (task.getType() == ScheduledTask.TaskType.CLOCKING) {
                                        Calendar calendar = Calendar.getInstance();
                                        int targetHour = task.getHour();
                                        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                                        int currentMinute = calendar.get(Calendar.MINUTE);
                                        // Executes only within the first five minutes of the
                                        // target hour; for example, hour 9 runs at 09:03 but not
                                        // at 09:07, and in either case the task is rescheduled.
                                        if (currentHour == targetHour && currentMinute< 5) {
                                            task.execute();
                                        }
                                        // 重新申请任务
                                        if (targetHour > 0) {
                                            // The next run is the target hour at minute 0, second
                                            // 0 on the following calendar day, such as 09:00:00
                                            // tomorrow; milliseconds keep their current value.
                                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                                            calendar.set(Calendar.HOUR_OF_DAY, targetHour);
                                            calendar.set(Calendar.MINUTE, 0);
                                            calendar.set(Calendar.SECOND, 0);
                                            long nextRunTime = calendar.getTimeInMillis();
                                            task.setNextRunTime(nextRunTime);
                                            scheduleTask(task);
                                        } else {
                                            // An hour of 0 removes the task after this delivery,
                                            // so a midnight CLOCKING task runs at most once.
                                            cancelTask(task);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("scheduler_action_subs_billing_check");
        filter.addAction("scheduler_action_upload_stat_info");
        // From API 33 an export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery to this
        // app's own broadcasts, and the package-targeted intents from scheduleTask are such
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Returns silently when the manager is released or unset, the task is null, or its action is
     * null or empty. Scheduling an existing key replaces the stored task and moves the alarm to
     * getNextRunTime.
     */
    public void scheduleTask(ScheduledTask task) {
        if (context != null && alarmManager != null && task != null) {
            String action = task.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (tasks != null) {
                synchronized (tasks) {
                    tasks.put(task.getTaskKey(), task);
                }
                Intent intent = new Intent(task.getAction());
                intent.setPackage(context.getPackageName());
                intent.putExtra("key_scheduler_task", task.getTaskKey());
                // Extras don't distinguish PendingIntents and the request code is always 0, so
                // tasks with the same action share one: FLAG_UPDATE_CURRENT swaps in the newer
                // key, and the newer alarm replaces the older one. Recent Android releases require
                // an explicit mutability flag.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                task.setPendingIntent(pendingIntent);
                long nextRunTime = task.getNextRunTime();
                try {
                    // set is inexact and may fire late, and a past time fires as soon as possible.
                    // A SecurityException is only logged, which leaves the task stored without an
                    // alarm.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, nextRunTime, pendingIntent);
                } catch (SecurityException e) {
                    Logger.debug("SchedulerManager", "SecurityException");
                }
                Logger.debug("SchedulerManager", "executeTask()---taskKey：" + task.getTaskKey());
            }
        }
    }

    public void cancelTask(ScheduledTask task) {
        if (task != null) {
            removeTask(task.getTaskKey());
        }
    }

    /**
     * Removes the task under the lock, then marks it finished and cancels its alarm; an empty or
     * unknown key does nothing.
     */
    public void removeTask(String taskKey) {
        if (TextUtils.isEmpty(taskKey)) {
            return;
        }
        if (tasks != null) {
            ScheduledTask task;
            synchronized (tasks) {
                task = tasks.remove(taskKey);
            }
            if (task != null) {
                // finished stays true, so if this same object is passed to scheduleTask again, it
                // is stored but the receiver skips it until setFinished(false) is called.
                task.setFinished(true);
                PendingIntent pendingIntent = task.getPendingIntent();
                if (pendingIntent != null) {
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                    }
                }
                task.clearPendingIntent();
            }
        }
    }

    /**
     * Afterwards scheduleTask returns early on the null context and removeTask finds an empty map;
     * a second call skips unregistering because receiver is already null.
     */
    public final void releaseResources() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = null;

        if (tasks != null) {
            synchronized (tasks) {
                // The loop only reads while it iterates the key set, and clearing happens after
                // it, so the map is never changed mid-iteration.
                for (String taskKey : tasks.keySet()) {
                    ScheduledTask task = tasks.get(taskKey);
                    if (task != null) {
                        task.setFinished(true);
                        PendingIntent pendingIntent = task.getPendingIntent();
                        if (pendingIntent != null) {
                            if (alarmManager != null) {
                                alarmManager.cancel(pendingIntent);
                            }
                        }
                        task.clearPendingIntent();
                    }
                }
                tasks.clear();
            }
        }

        alarmManager = null;
        context = null;
    }


}
