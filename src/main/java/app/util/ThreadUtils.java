/*
 * Offers two targets: a background pool, reached either at once or after a delay timed on the
 * work_thread looper, and the main thread through a main-looper handler. Both handlers are created
 * at class load.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {
    public static Handler workHandler;
    public static HandlerThread workThread = new HandlerThread("work_thread");
    public static Handler mainHandler;

    static {
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @SuppressLint({"NewApi"})
    public static void execute(final Runnable runnable, long delay) {
        if (runnable != null) {
            if (workHandler != null) {
                if (delay > 0) {
                    workHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
                        }
                    }, delay);
                } else {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
                }
            }
        }
    }

    public static void postToMainDelayed(final Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void postToMain(final Runnable runnable) {
        mainHandler.post(runnable);
    }
}
