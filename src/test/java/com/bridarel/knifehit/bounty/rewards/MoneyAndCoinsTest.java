/*
 * Checks the money and coin rules that UnityTool and LuckyRewardManager apply on top of the loaded
 * reward config. Each test starts from a settled launch with an empty record list, so record
 * counts and lastRecord see only that test's work. The tests cover per-level daily counts in
 * preferences, coin spending limited by the balance, how the server total and the local total are
 * chosen, picking a reward by scene or stage, filterAvailable, and the once-a-day reset.
 */
package com.bridarel.knifehit.bounty.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.reward.lucky.LuckyRewardManager;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.RewardScene;
import com.bridarel.knifehit.bounty.base.user.bean.RewardSceneConst;
import com.bridarel.knifehit.bounty.base.user.bean.UserRewardRecord;

import org.junit.Before;
import org.junit.Test;

import java.util.Locale;

public class MoneyAndCoinsTest extends AppTestBase {
    SharedPreferencesDataManager prefs;

    @Before
    public void loadRewardConfig() {
        // launchSettled loads the reward config, and clearing the list keeps records from the
        // launch out of this test's counts.
        launchSettled();
        prefs = SharedPreferencesDataManager.getInstance();
        UserManager.mRewardRecordList.clear();
    }

    /**
     * Remaining daily count for a reward level, or 0 when the level has no stored count.
     */
    private int remain(int level) {
        return prefs.getInt("key_reward_day_remain_time_by_level_" + level, 0);
    }

    /**
     * Most recent record; it throws on an empty list, so call it only after something was
     * submitted.
     */
    private UserRewardRecord lastRecord() {
        return UserManager.mRewardRecordList.get(UserManager.mRewardRecordList.size() - 1);
    }

    @Test
    public void moneyRewardIsOfferedThenCredited() {
        assertEquals(0.25f, UnityTool.getMoneyRewardValue(), 1e-6);
        // Taking the 0.25 offer uses one level-1 reward (10 → 9), records the bonus, and adds it
        // to the local money total that currentMoney reports.
        UnityTool.consumeMoneyReward(0.25f);
        assertEquals(9, remain(1));
        assertEquals(1, lastRecord().getRewardLevel().intValue());
        assertEquals(0.25f, lastRecord().getBonus(), 1e-6);
        assertEquals(0.25f, prefs.getFloat("current_count_from_local", 0), 1e-6);
        assertEquals(0.25f, UnityTool.currentMoney(), 1e-6);
    }

    @Test
    public void coinsAreCreditedAndSpentWithinTheBalance() {
        // Merge stage 2 maps to a level-4 reward of 200 coins; crediting it leaves 4 of that level
        // for today.
        RewardConfigBean merge = LuckyRewardManager.getInstance().findRewardByStage(true, RewardSceneConst.MERGE, 2);
        UnityTool.incCoinReward(merge);
        assertEquals(4, remain(4));
        assertEquals(200, UnityTool.currentCoin());

        // 500 is more than the 200 held, so the balance stays the same and no spend record is
        // added.
        UnityTool.consumeCoinReward(500);
        assertEquals(200, UnityTool.currentCoin());
        assertEquals(1, UserManager.mRewardRecordList.size());

        // Zeroing the last coin-click time lets the next spend be treated as far from any earlier
        // click.
        SharedPreferencesDataManager.sLastGoinCoinClickTime = 0;
        UnityTool.consumeCoinReward(50);
        // 200 − 50 = 150; a spend is recorded as negative coins at level 6, and level 6's daily
        // count stays at 999.
        assertEquals(150, UnityTool.currentCoin());
        assertEquals(-50, lastRecord().getGoldCoin().intValue());
        assertEquals(6, lastRecord().getRewardLevel().intValue());
        assertEquals(999, remain(6));
    }

    @Test
    public void serverTotalsWinUnlessRecordsArePending() {
        prefs.putInt("coin_count_from_server", 300);
        prefs.putInt("coin_count_from_local", 100);
        // With no pending records the server's 300 is reported over the local 100.
        assertEquals(300, UnityTool.currentCoin());
        prefs.putInt("coin_count_from_server", 50);
        prefs.putString("key_user_reward_need_update_data", "pending");
        // While the queue key is non-empty, the server's new 50 is ignored and 300 is still
        // reported; once the key is emptied, 50 is read.
        assertEquals(300, UnityTool.currentCoin());
        prefs.putString("key_user_reward_need_update_data", "");
        assertEquals(50, UnityTool.currentCoin());
    }

    @Test
    public void switchesAndCountryAnswer() {
        // Switch and cash limit come from the loaded config, and the country is the default
        // locale's country in upper case; RecordMoney is only expected to run without throwing.
        assertTrue(UnityTool.isBonusShow());
        assertEquals(9.99f, UnityTool.getCashLimit(), 1e-4);
        assertEquals(Locale.getDefault().getCountry().toUpperCase(), UnityTool.getCountry());
        UnityTool.RecordMoney(1.5f, "US", 1.5f);
    }

    @Test
    public void rewardsBySceneAndStageUntilTheDayRunsOut() {
        LuckyRewardManager lucky = LuckyRewardManager.getInstance();
        assertEquals(3, lucky.findRewardByStage(true, RewardSceneConst.MERGE, 1).getRewardLevel().intValue());
        assertEquals(500, lucky.findRewardByStage(true, RewardSceneConst.MERGE, 3).getGoldCoin().intValue());
        // Stage 9 has no reward, and an unknown scene has none either.
        assertNull(lucky.findRewardByStage(true, RewardSceneConst.MERGE, 9));
        assertNull(lucky.findReward(true, "unknown_scene"));
        // With level 1 used up for the day, the pass-level scene falls back to level 2; passing
        // false rules out that scene's reward entirely.
        prefs.putInt("key_reward_day_remain_time_by_level_1", 0);
        assertEquals(2, lucky.findReward(true, RewardSceneConst.PassLevel).getRewardLevel().intValue());
        assertNull(lucky.findReward(false, RewardSceneConst.PassLevel));

        // A scene whose level list is null gives null from both lookups instead of failing.
        RewardScene noLevels = UserManager.mRewardScenes.get(0);
        noLevels.setRewardLevelList(null);
        assertNull(lucky.findReward(true, noLevels.getForScene()));
        assertNull(lucky.findRewardByStage(true, noLevels.getForScene(), 1));
    }

    @Test
    public void filterAvailableRules() {
        // A level-1 cash reward passes only when the flag is true.
        RewardConfigBean cash = new RewardConfigBean(1, 0.5f, 0, 10, 1, 0);
        assertEquals(cash, LuckyRewardManager.filterAvailable(cash, true));
        assertNull(LuckyRewardManager.filterAvailable(cash, false));
        // A level-3 coin reward passes even with false, but only while level 3 has rewards left
        // today.
        RewardConfigBean coins = new RewardConfigBean(3, 0f, 100, 5, 1, 0);
        assertEquals(coins, LuckyRewardManager.filterAvailable(coins, false));
        prefs.putInt("key_reward_day_remain_time_by_level_3", 0);
        assertNull(LuckyRewardManager.filterAvailable(coins, false));
        // A level with no stored config, 42 here, is never available.
        assertNull(LuckyRewardManager.filterAvailable(new RewardConfigBean(42, 0f, 1, 5, 1, 0), true));
    }

    @Test
    public void dateResetRunsOnANewDayOnly() {
        // The first call records today, so a second call on the same day leaves the ad count of 7
        // alone.
        LuckyRewardManager.checkDateReset();
        prefs.putInt("key_inter_ad_show_times", 7);
        LuckyRewardManager.checkDateReset();
        assertEquals(7, prefs.getInt("key_inter_ad_show_times", 0));
        // Moving the stored date back 24 hours makes the next call reset the ad count to 0 and
        // store the current time.
        prefs.putLong("key_reward_get_newest_date", System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        LuckyRewardManager.checkDateReset();
        assertEquals(0, prefs.getInt("key_inter_ad_show_times", -1));
        assertTrue(System.currentTimeMillis() - prefs.getLong("key_reward_get_newest_date", 0) < 60_000);
    }
}
