/*
 * Application subclass that stores itself in a static field so any code can reach a Context.
 * During onCreate it starts the app's managers in a fixed order, then passes the process name to
 * AppLauncher for a delayed start-up.
 */
package com.bridarel.knifehit.bounty;

import android.app.Application;
import android.content.Context;

import app.attribution.BuyChannelTracker;
import app.service.AppLauncher;

import com.bridarel.knifehit.bounty.base.netConfig.AdConfigManager;
import com.bridarel.knifehit.bounty.base.netConfig.ShotManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.StatAppUtil;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;
import com.bridarel.knifehit.bounty.base.user.UserManager;

/**
 * The Application: keeps the process-wide context and starts the app's services.
 */
public class KnifeApp extends Application {
    public static KnifeApp sInstance;

    public static Context getContext() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This assignment must come before the calls below: helpers such as TTAdManagerHolder read
        // the context through getAppContext, which would throw NullPointerException while
        // sInstance is still null.
        sInstance = this;
        SharedPreferencesDataManager.getInstance().initFirstData();
        TTAdManagerHolder.get();
        UserManager.addUesr();
        ShotManager.getInstance().startShot();
        AdConfigManager.getInstance().adConfig();
        BuyChannelTracker.initBuyChannel(this);
        String processName = StatAppUtil.getProcessName(this);
        // Falls back to the package name when the process name cannot be resolved.
        new AppLauncher(this).startWithDelay(processName != null ? processName : getPackageName());
    }
}
