/*
 * Posts a Kotlin block, wrapped as a Runnable, to run on the keyboard-handler thread after the
 * given number of milliseconds.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedExecutor {
    public static final void runDelayed(long delay, Function0<Unit> block) {
        KeyboardHandler.postDelayed(new BlockRunnable(block), delay);
    }
}
