/*
 * Runs the app's networked jobs against the standin GameServer and waits with waitFor for results
 * that arrive on other threads. It covers the CashOutViewModel round trip (config, a withdrawal
 * that is refused and then accepted, history), statistics sent to the server and to the analytics
 * instance, the shot and ad switch configs loaded at launch, and attribution that is stored and
 * confirmed only once. Test state is set through the server's user and seed data,
 * SharedPreferences and the secure settings.
 */
package com.bridarel.knifehit.bounty.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import app.attribution.BuyChannelTracker;
import cashout.viewmodel.CashOutViewModel;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.base.netConfig.AdConfigManager;
import com.bridarel.knifehit.bounty.base.netConfig.ShotManager;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutAccount;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;

public class ServerJobsTest extends AppTestBase {

    @Test
    public void cashOutConfigWithdrawAndHistory() {
        GameServer.User user = registeredUser();
        CashOutViewModel model = new CashOutViewModel();
        model.loadConfig();
        // LiveData values start as null, so a non-null value marks the server's answer.
        waitFor("config", () -> model.getConfigLiveData().getValue() != null);
        assertEquals(7, model.getConfigLiveData().getValue().getItemList().size());
        // The seeded config has seven items and a rate of 0.001 dollars per coin.
        assertEquals(0.001f, model.getConfigLiveData().getValue().getRate(), 1e-6);

        model.withdraw(new CashOutAccount(4L, 5f, 0, "acc", "name"));
        waitFor("refusal", () -> model.getWithdrawLiveData().getValue() != null);
        // A new user has a bonus of 0, so a withdrawal of 5 is refused and the LiveData holds
        // false.
        assertFalse(model.getWithdrawLiveData().getValue());

        user.bonus = 6f;
        model.withdraw(new CashOutAccount(4L, 5f, 0, "acc", "name"));
        waitFor("acceptance", () -> Boolean.TRUE.equals(model.getWithdrawLiveData().getValue()));
        // The server takes the 5 from the bonus of 6, which leaves 1.
        assertEquals(1f, user.bonus, 1e-4);

        model.loadHistory();
        waitFor("history", () -> model.getHistoryLiveData().getValue() != null);
        assertEquals(1, model.getHistoryLiveData().getValue().size());
        assertEquals(5f, model.getHistoryLiveData().getValue().get(0).getBonus(), 1e-4);
        // The history now holds the single accepted withdrawal, with its amount and a create time.
        assertTrue(model.getHistoryLiveData().getValue().get(0).getCreateTime() != null);
    }

    @Test
    public void statisticsReachTheServerAndAnalytics() {
        StatisticsManager.setStatWithInfoByType("typed_event", 2);
        StatisticsManager.setStatWithInfo("test_event", "entrance_a", null, "remark_a");
        waitFor("stats", () -> stat("test_event") != null && stat("typed_event") != null);
        JsonObject stat = stat("test_event");
        // Only the typed event carries operationType, with the value 2 given to
        // setStatWithInfoByType; the plain event has no such field.
        assertEquals(2, stat("typed_event").get("operationType").getAsInt());
        assertFalse(stat.has("operationType"));
        // Every event carries a "mobile" block; here it has upgradeUser false and the app's
        // package name.
        assertFalse(stat.getAsJsonObject("mobile").get("upgradeUser").getAsBoolean());
        assertEquals("entrance_a", stat.get("entrance").getAsString());
        assertEquals("remark_a", stat.get("remark").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                stat.getAsJsonObject("mobile").get("packageName").getAsString());
        // The same event name is also logged to the FirebaseAnalytics instance.
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.contains("test_event"));
    }

    @Test
    public void switchesFromTheServer() {
        // The shot config is loaded at launch; the test waits until its map has been filled.
        waitFor("shot", () -> !ShotManager.getInstance().mShotData.isEmpty());
        assertEquals(9.99f, ShotManager.getInstance().getAmountLimit(), 1e-4);
        assertTrue(ShotManager.getInstance().getBonusShow());
        waitFor("ad config", () -> !AdConfigManager.getInstance().mAdConfigs.isEmpty());
        // The seeded ad config closes the exit-cash-out interstitial and leaves the fail-page and
        // launch-finish entrances open.
        assertFalse(AdConfigManager.getInstance().isConfigOpen("inter_type_exit_cash_out"));
        assertTrue(AdConfigManager.getInstance().isConfigOpen("inter_type_fail_page"));
        assertTrue(AdConfigManager.getInstance().isConfigOpen("inter_type_launch_finish"));
    }

    @Test
    public void attributionIsStoredAndConfirmedOnce() {
        SharedPreferencesDataManager prefs = SharedPreferencesDataManager.getInstance();
        // The attribution done at launch stores "Organic", sets the confirm flag and sends one
        // medium event.
        waitFor("launch attribution", () -> prefs.getBoolean("key_buy_channel_confirm", false));
        assertEquals("Organic", prefs.getString("shot_ms", ""));
        assertEquals(1, server().mediumEvents.size());

        // Changing ANDROID_ID and clearing the stored channel and confirm flag lets initBuyChannel
        // run again, now for a device the server attributes to a campaign.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "ad-install-1");
        prefs.putString("shot_ms", "");
        prefs.putBoolean("key_buy_channel_confirm", false);
        BuyChannelTracker.initBuyChannel(RuntimeEnvironment.getApplication());
        waitFor("attribution", () -> prefs.getBoolean("key_buy_channel_confirm", false));
        assertEquals("facebook_ads", prefs.getString("shot_ms", ""));
        assertEquals("winter_launch", prefs.getString("shot_adc", ""));
        assertEquals(2, server().mediumEvents.size());
        // The second medium event sends the new ANDROID_ID to the server.
        assertEquals("ad-install-1", server().mediumEvents.get(1).get("android_id").getAsString());

        BuyChannelTracker.initBuyChannel(RuntimeEnvironment.getApplication());
        // With the confirm flag set, another initBuyChannel sends no further event.
        assertEquals(2, server().mediumEvents.size());
    }
}
