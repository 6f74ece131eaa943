/*
 * Robolectric tests that drive UnityTool's interstitial, reward, banner and express ad paths
 * against a started UnityPlayerActivity. Before each test, the app launch is allowed to settle,
 * the ad units are initialised and the main looper is drained, so every test starts with loaded
 * ads. A network double, noFill, makes later loads fail at once, and closeSwitch writes an "off"
 * rule into AdConfigManager's shared config map to close one entrance. Because ad callbacks are
 * posted to the main looper, each show or load is followed by idling the looper before the results
 * are checked.
 */
package com.bridarel.knifehit.bounty.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.UnityPlayerActivity;
import com.bridarel.knifehit.bounty.base.netConfig.AdConfigDTO;
import com.bridarel.knifehit.bounty.base.netConfig.AdConfigManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.tt.tool.TTExpressTool;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UnityAdsTest extends AppTestBase {
    UnityPlayerActivity activity;
    /**
     * Each close callback appends "label result" here, so one list assertion checks both the order
     * of the callbacks and what each one reported.
     */
    final List<String> closes = new ArrayList<>();

    @Before
    public void openGame() {
        launchSettled();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityTool.initAdUnit(activity, false, null);
        // Runs the work posted by initAdUnit, so the readiness checks at the start of the tests
        // see ads that have already loaded.
        ShadowLooper.idleMainLooper();
    }

    /**
     * An ad network with nothing to fill: every load fails at once.
     */
    static TTAdNative noFill() {
        // Both overridden load methods call onError synchronously with code 20001, so a tool using
        // this network reloads nothing and the failure arrives inside the load call itself.
        return new TTAdNative(RuntimeEnvironment.getApplication()) {
            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                listener.onError(20001, "no fill");
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                listener.onError(20001, "no fill");
            }
        };
    }

    static void closeSwitch(String entrance) {
        // Replaces the entrance's whole rule list with one rule that is off for every channel, so
        // AdConfigManager treats the entrance as closed for any stored channel.
        AdConfigManager.getInstance().mAdConfigs.put(entrance, Collections.singletonList(new Gson().fromJson(
                "{\"action\":\"off\",\"all_medium_activated\":true}", AdConfigDTO.class)));
    }

    @Test
    public void interstitialShowsAndReportsItsClose() {
        assertTrue(UnityTool.isInterReady(activity, false, UnityTool.INTER_TYPE_FAIL_PERSUADE));
        // The ready ad is already cached, so only the reload that follows this show goes to the
        // failing network.
        UnityTool.interMap.get(UnityTool.INTER_TYPE_FAIL_PERSUADE).mTTAdNative = noFill();
        UnityTool.showInterAD(activity, UnityTool.INTER_TYPE_FAIL_PERSUADE, false, c -> closes.add("inter " + c));
        ShadowLooper.idleMainLooper();
        // The cached ad was used by the first show and its reload failed, so this second show
        // reports false.
        UnityTool.showInterAD(activity, UnityTool.INTER_TYPE_FAIL_PERSUADE, false, c -> closes.add("again " + c));
        // A type with no tool in interMap still answers its callback, with false, instead of
        // dropping it.
        UnityTool.showInterAD(activity, "inter_type_without_tool", false, c -> closes.add("none " + c));
        UnityTool.showInterAD(activity, UnityTool.INTER_TYPE_EXIT_CASHOUT, false, c -> closes.add("closed " + c));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("inter true", "again false", "none false", "closed false"), closes);
        // Only the first show played an ad, so the stored show counter is 1.
        assertEquals(1, SharedPreferencesDataManager.getInstance().getInt("key_inter_ad_show_times", 0));
    }

    @Test
    public void interReadyRules() {
        assertTrue(UnityTool.isInterReady(activity, false, UnityTool.INTER_TYPE_CASH_LEVEL_FINISH));
        // Checking the same entrance twice in a row gives true and then false, so the first check
        // changes state that the second one reads.
        assertFalse(UnityTool.isInterReady(activity, false, UnityTool.INTER_TYPE_CASH_LEVEL_FINISH));
        assertTrue(UnityTool.isInterReady(activity, false, UnityTool.INTER_TYPE_FAIL_PAGE));
        assertTrue(UnityTool.isInterReady(activity, false, UnityTool.INTER_TYPE_EXIT_CASHOUT));
        assertFalse(UnityTool.isInterReady(activity, false, "inter_type_without_tool"));
        UnityTool.interMap.get(UnityTool.INTER_TYPE_FAIL_PAGE).mttFullVideoAd = null;
        // With the cached video cleared, the check fails; idling the looper then runs the load
        // that makes the entrance ready again.
        assertFalse(UnityTool.isInterReady(activity, false, UnityTool.INTER_TYPE_FAIL_PAGE));
        ShadowLooper.idleMainLooper();
        assertTrue(UnityTool.isInterReady(activity, false, UnityTool.INTER_TYPE_FAIL_PAGE));
        SharedPreferencesDataManager.getInstance().putInt("key_inter_ad_show_times", 26);
        // A stored show count of 26 is past the limit that isInterReady enforces, so an entrance
        // that was ready a moment ago now reports not ready.
        assertFalse(UnityTool.isInterReady(activity, false, UnityTool.INTER_TYPE_FAIL_PAGE));
        assertTrue(UnityTool.isInterShowByDelay(UnityTool.INTER_TYPE_FAIL_PAGE));
    }

    @Test
    public void everyRewardEntrancePlaysItsAd() {
        for (String entrance : UnityTool.rewardEntrances) {
            assertTrue(entrance, UnityTool.isRewardReady(activity, false, entrance));
            // Each reward callback is written as "loaded times"; one completed play gives "true
            // 1".
            UnityTool.showRewardAD(activity, entrance, false, (loaded, times) -> closes.add(loaded + " " + times));
            ShadowLooper.idleMainLooper();
        }
        // The six copies show that rewardEntrances holds six entries and that every one of them
        // played once.
        assertEquals(Collections.nCopies(6, "true 1"), closes);
        // transEntrance maps the double-speed and free-diamond entrances onto one shared entrance,
        // and leaves mission-complete as it is.
        assertEquals(UnityTool.REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY, UnityTool.transEntrance(UnityTool.REWARD_TYPE_DOUBLE_SPEED));
        assertEquals(UnityTool.REWARD_TYPE_FAIL_ACCOUNT_APPLE_FIFTY, UnityTool.transEntrance(UnityTool.REWARD_TYPE_FREE_DIAMOND));
        assertEquals(UnityTool.REWARD_TYPE_MISSION_COMP, UnityTool.transEntrance(UnityTool.REWARD_TYPE_MISSION_COMP));
    }

    @Test
    public void rewardWithoutToolOrWithClosedSwitchAnswersNothing() {
        // With rewardMap empty there is no tool to play, so the callback gets "false 0".
        UnityTool.rewardMap.clear();
        UnityTool.showRewardAD(activity, UnityTool.REWARD_TYPE_MISSION_COMP, false, (loaded, times) -> closes.add(loaded + " " + times));
        ShadowLooper.idleMainLooper();
        // isRewardReady still answers true after the map was cleared.
        assertTrue(UnityTool.isRewardReady(activity, false, UnityTool.REWARD_TYPE_MISSION_COMP));
        // Closing the entrance's switch also makes the show answer "false 0", even though
        // isRewardReady just reported true.
        closeSwitch(UnityTool.REWARD_TYPE_MISSION_COMP);
        UnityTool.showRewardAD(activity, UnityTool.REWARD_TYPE_MISSION_COMP, false, (loaded, times) -> closes.add(loaded + " " + times));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("false 0", "false 0"), closes);
    }

    @Test
    public void bannerShowsInTheUnityScreenAndHides() {
        UnityTool.initBannerAd(activity, null);
        assertFalse(UnityTool.isBannerAdsReady(activity));
        // The banner is not ready right after initBannerAd; advancing the main looper by 1500 ms
        // lets its load finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(UnityTool.isBannerAdsReady(activity));
        UnityTool.showBannerAds(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getBannerContainer().getChildCount());
        // The dismissed view is kept so the test can check that showing again puts a different
        // view in its place.
        View dismissed = activity.getBannerContainer().getChildAt(0);
        ((TTNativeExpressAd.AdInteractionListener) UnityTool.bannerTool.mTTAd.listener).onAdDismiss();
        ShadowLooper.idleMainLooper();
        UnityTool.showBannerAds(activity);
        ShadowLooper.idleMainLooper();
        // After the ad is dismissed, showing again puts a new child view into the container.
        assertNotSame(dismissed, activity.getBannerContainer().getChildAt(0));
        UnityTool.hideBannerAds(activity);
        ShadowLooper.idleMainLooper();
        // hideBannerAds empties the banner container.
        assertEquals(0, activity.getBannerContainer().getChildCount());
    }

    @Test
    public void expressAdIsHandedOutAndReloaded() {
        final List<TTNativeExpressAd> loaded = new ArrayList<>();
        // getExpressAd hands out the cached ad at once and keeps the callback for the next load.
        TTNativeExpressAd cached = UnityTool.getExpressAd(activity, UnityTool.EXPRESS_TYPE, "x", (ad, ok) -> loaded.add(ad), null);
        assertNotNull(cached);
        UnityTool.loadExpressAd(UnityTool.EXPRESS_TYPE);
        ShadowLooper.idleMainLooper();
        // The explicit load sends one fresh ad to the stored callback, and that ad is a different
        // object from the one handed out before.
        assertEquals(1, loaded.size());
        assertNotSame(cached, loaded.get(0));

        TTExpressTool tool = UnityTool.getExpressTool(activity, UnityTool.EXPRESS_TYPE);
        tool.mTTAdNative = noFill();
        // With a failing network set and the cached ad destroyed, the next request has nothing to
        // hand out.
        tool.onDestroy();
        // Synchronized because the second result is awaited with waitFor instead of being read
        // straight after a looper idle.
        final List<Boolean> failed = Collections.synchronizedList(new ArrayList<>());
        // The empty request returns null and answers the callback synchronously with (null,
        // false), which is recorded as true.
        assertNull(UnityTool.getExpressAd(activity, UnityTool.EXPRESS_TYPE, "x", (ad, ok) -> failed.add(ad == null && !ok), null));
        assertEquals(Arrays.asList(true), failed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Advancing the looper by 100 ms releases a queued reload; it fails on the same network
        // and adds the second entry.
        waitFor("queued reload", () -> failed.size() == 2);
    }

    @Test
    public void orderOfEntrancesFollowsPriorityAndDropsClosedOnes() {
        // getOrderEntrance answers with the highest-priority entrance that is still open; with
        // every switch open, that is the launch-finish interstitial.
        assertEquals(UnityTool.INTER_TYPE_LAUNCH_FINISH, UnityTool.getOrderEntrance());
        closeSwitch(UnityTool.INTER_TYPE_LAUNCH_FINISH);
        closeSwitch(UnityTool.INTER_TYPE_CASH_LEVEL_FINISH);
        assertEquals(UnityTool.REWARD_TYPE_FAIL_PERSUADE, UnityTool.getOrderEntrance());
        // A closed entrance is not just skipped: it is also removed from interLoadSet.
        assertFalse(UnityTool.interLoadSet.contains(UnityTool.INTER_TYPE_LAUNCH_FINISH));
        UnityTool.interLoadSet.clear();
        UnityTool.rewardLoadSet.clear();
        UnityTool.rewardLoadSet.add(UnityTool.REWARD_TYPE_STORE_APPLE_FIFTY);
        // With only one reward entrance left in the load sets, that entrance is the answer.
        assertEquals(UnityTool.REWARD_TYPE_STORE_APPLE_FIFTY, UnityTool.getOrderEntrance());
        UnityTool.rewardLoadSet.clear();
        // When both load sets are empty, the answer is null.
        assertEquals(null, UnityTool.getOrderEntrance());
    }
}
