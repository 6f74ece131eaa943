/*
 * Adapts a Kotlin no-argument function to a Runnable so it can be posted to Android handlers; run
 * simply invokes it.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BlockRunnable implements Runnable {
    public final Function0<Unit> block;

    @Override
    public final void run() {
        block.invoke();
    }

    public BlockRunnable(Function0<Unit> function0) {
        block = function0;
    }
}
