/*
 * Starts MainServer as an Android service, either at once or three seconds later through
 * DelayedExecutor. The delayed path wraps the start in a Kotlin Function0 that logs and starts the
 * service when invoked. startMainService catches any exception from startService and logs it
 * instead of throwing.
 */
package app.service;

import android.content.Context;
import android.content.Intent;

import app.util.DelayedExecutor;
import app.util.Logger;

import com.bridarel.knifehit.bounty.base.MainServer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 应用启动器
 *
 * 职责：
 * - 提供延迟启动机制
 * - 启动主服务
 */
public final class AppLauncher {

    public final Context context;
    public final String tag = "MyApp";

    public AppLauncher(Context mContext) {
        // Throws at once if the context is null, as Kotlin parameter checks do.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
    }

    /**
     * 延迟3秒启动
     *
     * @param processName 进程名
     */
    public void startWithDelay(String processName) {
        Intrinsics.checkNotNullParameter(processName, "processName");

        final class StartTask extends Lambda implements Function0 {
            public StartTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeBody();
                // Returns Unit because Function0 must return a value.
                return Unit.INSTANCE;
            }

            public final void invokeBody() {
                Logger.debug(tag, "启动主服务");
                startMainService();
            }
        }
        DelayedExecutor.runDelayed(3000L, new StartTask());
    }

    /**
     * 启动主服务
     */
    public void startMainService() {
        try {
            context.startService(new Intent(context, MainServer.class));
        } catch (Exception e) {
            Logger.error(tag, "启动主服务失败: " + e);
        }
    }
}
