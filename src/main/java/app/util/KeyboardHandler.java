/*
 * Owns a dedicated background thread named keyboard-handler, started at class load, with a handler
 * on its looper. postDelayed queues runnables there, where they run one at a time in order; plain
 * messages are ignored.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class KeyboardHandler {
    public static Handler handler;

    public static HandlerThread handlerThread = new HandlerThread("keyboard-handler");

    public static class KeyboardMessageHandler extends Handler {
        public KeyboardMessageHandler(Looper looper) {
            super(looper);
        }

        // Messages are not acted on
        @Override
        public void handleMessage(Message message) {
        }
    }

    public static void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    static {
        handlerThread.start();
        // The looper exists only once the thread has started, so start must come first; getLooper
        // waits until it is ready.
        handler = new KeyboardHandler.KeyboardMessageHandler(handlerThread.getLooper());
    }
}
