/*
 * Creates threads at maximum priority, named from a shared counter such as ScreenThread-1,
 * ScreenThread-2. It keeps a live count of those running and logs start and exit when debug
 * logging is on.
 */
package app.util;

import java.util.concurrent.atomic.AtomicInteger;

public class ScreenThread extends Thread {
	// Numbers each created thread for its name
	public static final AtomicInteger threadNumber = new AtomicInteger();
	// Number of threads currently running
	public static final AtomicInteger runningCount = new AtomicInteger();

	public ScreenThread(Runnable runnable, String name) {
		super(runnable, name + "-" + threadNumber.incrementAndGet());
		setPriority(Thread.MAX_PRIORITY);
	}

	public ScreenThread(Runnable r) {
		this(r, "ScreenThread");
	}

	@Override
	public void run() {
		Logger.warn("ScreenThread", "Created " + getName());
		try {
			// Decrementing in finally keeps the running count right even when the task throws.
			runningCount.incrementAndGet();
			super.run();
		} finally {
			runningCount.decrementAndGet();
			Logger.warn("ScreenThread", "Exiting " + getName());
		}
	}
}
