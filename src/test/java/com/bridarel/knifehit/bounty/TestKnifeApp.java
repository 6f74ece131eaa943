/*
 * Test Application that resets the static state of the app's singletons, caches and helper threads
 * before each test, then runs KnifeApp.onCreate while the VM name reads Dalvik. The GameServer is
 * created on the first test and its app wiring is kept; every later test only calls reset on it.
 * The order matters: statics are cleared before super.onCreate, which starts the managers and
 * server calls again from scratch.
 */
package com.bridarel.knifehit.bounty;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.attribution.BuyChannelTracker;
import app.reward.lucky.LuckyRewardManager;
import app.scheduler.SchedulerManager;
import app.util.KeyboardHandler;
import app.util.ThreadUtils;

import com.bridarel.knifehit.bounty.base.netConfig.AdConfigManager;
import com.bridarel.knifehit.bounty.base.netConfig.EmailManager;
import com.bridarel.knifehit.bounty.base.netConfig.ShotManager;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.GameSharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;
import com.bridarel.knifehit.bounty.base.user.UserManager;

import standin.GameServer;

/**
 * KnifeApp as a new process starts it: Robolectric keeps static fields from test to test, so they
 * are reset first. One server stand-in serves all tests and forgets its state before each.
 */
public class TestKnifeApp extends KnifeApp {
    public static GameServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                // A creation failure is rethrown unchecked, because onCreate cannot declare
                // checked exceptions; the test then fails at application start.
                server = new GameServer().useForApp();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        server.reset();
        // Nulled so that no object built during the previous test carries its data into this one.
        SharedPreferencesDataManager.sInstance = null;
        SharedPreferencesDataManager.sLastAddInterAdTimes = 0;
        SharedPreferencesDataManager.sLastCurrencyClickTime = 0;
        SharedPreferencesDataManager.sLastGoinCoinClickTime = 0;
        GameSharedPreferencesDataManager.sInstance = null;
        StatisticsManager.mInstance = null;
        UserManager.mInstance = null;
        UserManager.mRewardConfigBeans = null;
        UserManager.mRewardScenes = null;
        UserManager.mUserRewardConfigBean = null;
        AdConfigManager.mInstance = null;
        ShotManager.mInstance = null;
        EmailManager.mInstance = null;
        LuckyRewardManager.instance = null;
        SchedulerManager.instance = null;
        BuyChannelTracker.retryCount = 0;
        TTAdManagerHolder.sInit = false;
        UnityTool.interMap.clear();
        UnityTool.rewardMap.clear();
        UnityTool.expressToolHashMap.clear();
        UnityTool.interLoadSet.clear();
        UnityTool.rewardLoadSet.clear();
        UnityTool.bannerTool = null;
        UnityTool.currenTime = 0;
        UnityTool.isStatics = false;
        UnityTool.mNewRewardConfigBean = null;
        // A HandlerThread that has quit cannot be started again, so a dead one is replaced,
        // together with the Handler bound to its looper.
        if (!ThreadUtils.workThread.isAlive()) {
            ThreadUtils.workThread = new HandlerThread("work_thread");
            ThreadUtils.workThread.start();
            ThreadUtils.workHandler = new Handler(ThreadUtils.workThread.getLooper());
        }
        // Rebuilt every time, bound to the current main looper.
        ThreadUtils.mainHandler = new Handler(Looper.getMainLooper());
        if (!KeyboardHandler.handlerThread.isAlive()) {
            KeyboardHandler.handlerThread = new HandlerThread("keyboard-handler");
            KeyboardHandler.handlerThread.start();
            KeyboardHandler.handler = new KeyboardHandler.KeyboardMessageHandler(KeyboardHandler.handlerThread.getLooper());
        }
        // Retrofit picks its platform by VM name when it is first used, here; as on a device,
        // replies then arrive on the main thread.
        String vm = System.getProperty("java.vm.name");
        // Set just before super.onCreate, because KnifeApp starts its server calls there.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            super.onCreate();
        } finally {
            // Restored in finally, so even a failing onCreate leaves the real VM name for later
            // code.
            System.setProperty("java.vm.name", vm);
        }
    }
}
