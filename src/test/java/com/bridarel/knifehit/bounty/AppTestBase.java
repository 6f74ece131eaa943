package com.bridarel.knifehit.bounty;

import static org.junit.Assert.fail;

import com.bridarel.knifehit.bounty.base.netConfig.AdConfigManager;
import com.bridarel.knifehit.bounty.base.netConfig.ShotManager;
import com.bridarel.knifehit.bounty.base.stat.retrofit.BaseRetrofit;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import standin.GameServer;

/**
 * Tests run inside the app as the manifest joins it, against a fresh server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKnifeApp.class)
public abstract class AppTestBase {

    /**
     * Lets the calls a test started finish here, so their replies can't reach the next test.
     */
    @After
    public void serverCallsDone() {
        waitFor("server calls to finish", () -> quiet(BaseRetrofit.sLongRetrofit) && quiet(BaseRetrofit.statisticsRetrofit));
    }

    private static boolean quiet(Retrofit retrofit) {
        return retrofit == null || ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
    }

    public static GameServer server() {
        return TestKnifeApp.server;
    }

    /**
     * Waits for KnifeApp's registration and returns the user the server stand-in made.
     */
    public static GameServer.User registeredUser() {
        waitFor("registration", () -> UserManager.checkUserValid()
                && !SharedPreferencesDataManager.getInstance().getString("key_mobile_id", "").isEmpty());
        return server().users.get(SharedPreferencesDataManager.getInstance().getUserToken());
    }

    /**
     * Waits until every server call KnifeApp starts has been answered, so their replies no longer
     * overwrite what a test sets.
     */
    public static GameServer.User launchSettled() {
        GameServer.User user = registeredUser();
        waitFor("launch replies", () -> !ShotManager.getInstance().mShotData.isEmpty()
                && !AdConfigManager.getInstance().mAdConfigs.isEmpty()
                && UserManager.mUserRewardConfigBean != null
                && SharedPreferencesDataManager.getInstance().getBoolean("key_buy_channel_confirm", false));
        return user;
    }

    /**
     * The first statistic the server stand-in got for the event, or null.
     */
    public static JsonObject stat(String event) {
        synchronized (server().stats) {
            for (JsonObject stat : server().stats) {
                if (stat.has("event") && event.equals(stat.get("event").getAsString())) {
                    return stat;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds: server replies arrive on other threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
