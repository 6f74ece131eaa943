/*
 * ThreadFactory for executors that makes every worker a ScreenThread.
 */
package app.util;

import java.util.concurrent.ThreadFactory;

public class ScreenThreadFactory implements ThreadFactory {
    @Override
    public ScreenThread newThread(Runnable r) {
        return new ScreenThread(r);
    }
}
