/*
 * Picks a reward configuration for a named scene and keeps per-level counters in shared
 * preferences. findReward and findRewardByStage first run checkDateReset, which zeroes day
 * counters when the stored day changes. They then narrow UserManager's reward configs to the
 * levels listed for the scene and return a new bean built from the first one that filterAvailable
 * accepts. filterAvailable rejects positive-bonus rewards when bonusShow is false, and any level
 * whose remaining-count key is not positive. consumeGold selects through the gold-cost scene,
 * decrements that level's remaining count, submits a record and updates the local coin cache.
 */
package app.reward.lucky;

import app.util.DateUtils;

import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.RewardScene;
import com.bridarel.knifehit.bounty.base.user.bean.RewardSceneConst;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LuckyRewardManager {

    /**
     * Created lazily by getInstance; the class has no per-instance fields, so all state lives in
     * statics and shared preferences.
     */
    public static LuckyRewardManager instance;

    /**
     * Holds the levels whose day-time keys resetDayTimes zeroes; it starts empty, and while it is
     * empty only key_inter_ad_show_times is reset.
     */
    public static ArrayList<LuckyRewardBean> rewards;

    static {
        rewards = new ArrayList<>();
    }

    /**
     * Writes 0 to one key per bean in rewards, so duplicate levels just rewrite the same key.
     */
    public static void resetDayTimes() {
        for (int i = 0; i < rewards.size(); i++) {
            SharedPreferencesDataManager.getInstance().putInt(
                    "key_lucky_reward_day_time_by_level_" + rewards.get(i).getLevel(), 0);
        }

        SharedPreferencesDataManager.getInstance().putInt(
                "key_inter_ad_show_times", 0);
    }


    /**
     * The outer null test skips the lock once an instance exists; the inner test stops two threads
     * that both saw null from each building one.
     */
    public static LuckyRewardManager getInstance() {
        if (instance == null) {
            synchronized (LuckyRewardManager.class) {
                if (instance == null) {
                    instance = new LuckyRewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when either config list is null or empty, when no scene matches, or when no
     * matching level passes filterAvailable. scene must be non-null whenever scenes are
     * configured, since equalsIgnoreCase is called on it.
     */
    public RewardConfigBean findReward(boolean bonusShow, String scene) {
        checkDateReset();
        List<RewardConfigBean> configBeans = UserManager.getUserRewardConfig();
        List<RewardScene> rewardSceneConfig = UserManager.getRewardSceneConfig();
        List<RewardConfigBean> filterRewards = new ArrayList<>();
        List<Integer> rewardScenes = new ArrayList<>();

        if (configBeans != null && (rewardSceneConfig != null && configBeans.size() > 0 && rewardSceneConfig.size() > 0)) {
            for (RewardScene rewardScene : rewardSceneConfig) {
                // Only the first scene whose name matches case-insensitively is used; if none
                // matches, rewardScenes stays empty and nothing is selected.
                if (scene.equalsIgnoreCase(rewardScene.getForScene())) {
                    rewardScenes = rewardScene.getRewardLevelList();
                    break;
                }
            }

            for (RewardConfigBean bean : configBeans) {
                // Config order is kept, so the first eligible bean in UserManager's list wins; for
                // example, scene levels [2,3] with configs at levels 1, 3, 2 give candidates 3 and
                // then 2.
                if (rewardScenes != null && rewardScenes.contains(bean.getRewardLevel())) {
                    filterRewards.add(bean);
                }
            }
            if (rewardScenes != null && rewardScenes.size() > 0) {
                if (filterRewards.size() > 0) {
                    for (RewardConfigBean bean : filterRewards) {
                        final RewardConfigBean avaliableBean = filterAvailable(bean, bonusShow);
                        if (avaliableBean != null) {
                            // The request id is written onto the bean from UserManager's list, not
                            // only onto the returned object.
                            avaliableBean.setRequestId(UserManager.getInstance().getRequestId());
                            // A new bean is built from the level, bonus, gold coin, day limit,
                            // request id and points, so a caller that changes its gold coin, as
                            // consumeGold does, does not change the listed bean.
                            return new RewardConfigBean(avaliableBean.getRewardLevel(), avaliableBean.getBonus(),
                                    avaliableBean.getGoldCoin(), avaliableBean.getDayLimit(), avaliableBean.getRequestId(),
                                    avaliableBean.getPoints());
                        }
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Uses the same selection as findReward, but a candidate must also have getStage equal to
     * stage; a matching-stage bean that fails filterAvailable falls through to later beans of that
     * stage.
     */
    public RewardConfigBean findRewardByStage(boolean bonusShow, String scene, int stage) {
        checkDateReset();
        List<RewardConfigBean> configBeans = UserManager.getUserRewardConfig();
        List<RewardScene> rewardSceneConfig = UserManager.getRewardSceneConfig();
        List<RewardConfigBean> filterRewards = new ArrayList<>();
        List<Integer> rewardScenes = new ArrayList<>();

        if (configBeans != null && (rewardSceneConfig != null && configBeans.size() > 0 && rewardSceneConfig.size() > 0)) {
            for (RewardScene rewardScene : rewardSceneConfig) {
                if (scene.equalsIgnoreCase(rewardScene.getForScene())) {
                    rewardScenes = rewardScene.getRewardLevelList();
                    break;
                }
            }

            for (RewardConfigBean bean : configBeans) {
                if (rewardScenes != null && rewardScenes.contains(bean.getRewardLevel())) {
                    filterRewards.add(bean);
                }
            }
            if (rewardScenes != null && rewardScenes.size() > 0) {
                if (filterRewards.size() > 0) {
                    for (RewardConfigBean bean : filterRewards) {
                        if (bean.getStage() == stage) {
                            final RewardConfigBean avaliableBean = filterAvailable(bean, bonusShow);
                            if (avaliableBean != null) {
                                avaliableBean.setRequestId(UserManager.getInstance().getRequestId());
                                return new RewardConfigBean(avaliableBean.getRewardLevel(), avaliableBean.getBonus(),
                                        avaliableBean.getGoldCoin(), avaliableBean.getDayLimit(), avaliableBean.getRequestId(),
                                        avaliableBean.getPoints());
                            }
                        }
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Keeps one stored timestamp. On first use (stored value 0) it resets and records now; after
     * that it resets only when DateUtils.isSameDay says now and the stored time differ, and then
     * stores now.
     */
    public static void checkDateReset() {
        final long current = System.currentTimeMillis();
        long last = SharedPreferencesDataManager.getInstance().getLong("key_reward_get_newest_date", 0);
        if (last == 0) {
            resetDayTimes();
            SharedPreferencesDataManager.getInstance().putLong("key_reward_get_newest_date", current);
            // Setting last to current makes the day comparison below pass, so a first run resets
            // once rather than twice.
            last = current;
        }

        if (!DateUtils.isSameDay(new Date(current), new Date(last))) {
            resetDayTimes();
            SharedPreferencesDataManager.getInstance().putLong("key_reward_get_newest_date", current);
        }
    }

    /**
     * Returns the same bean object when it is usable, otherwise null; for example, bonusShow false
     * with bonus 0.5 gives null, while bonus 0 goes on to the counter check.
     */
    public static RewardConfigBean filterAvailable(RewardConfigBean rewardBean, boolean bonusShow) {

        float bonus = rewardBean.getBonus();
        if (!bonusShow && bonus > 0) {
            return null;
        }

        // The remaining count is keyed by level and defaults to 0, so a level with no stored count
        // is never available; consumeGold decrements it.
        int remainNum = SharedPreferencesDataManager.getInstance().getInt(
                "key_reward_day_remain_time_by_level_" + rewardBean.getRewardLevel(), 0);
        if (remainNum <= 0) {
            return null;
        }
        return rewardBean;
    }

    /**
     * Only a negative goldCoin has an effect, because the argument replaces the selected bean's
     * gold coin before the check below; zero, a positive value, or no available gold-cost reward
     * returns without touching the counter or submitting a record.
     */
    public static void consumeGold(int goldCoin) {
        RewardConfigBean afterUse = getInstance().findReward(UnityTool.isBonusShow(), RewardSceneConst.CostGoldCoin);
        if (afterUse == null) {
            return;
        }
        afterUse.setGoldCoin(goldCoin);
        afterUse.setRequestId(UserManager.getInstance().getRequestId());
        if (afterUse != null && afterUse.getGoldCoin() < 0) {
            int remainNum = SharedPreferencesDataManager.getInstance().getInt(
                    "key_reward_day_remain_time_by_level_" + afterUse.getRewardLevel(), 0);
            // For example, a remaining count of 3 becomes 2; filterAvailable already required at
            // least 1, so this path leaves the count at 0 or more.
            remainNum--;
            SharedPreferencesDataManager.getInstance().putInt(
                    "key_reward_day_remain_time_by_level_" + afterUse.getRewardLevel(), remainNum);

            // The record comes from the returned bean, so it carries the passed goldCoin and the
            // fresh request id.
            UserManager.submitRewardRecord(afterUse.convertToRewardRecord());

            //更新本地缓存的数据
            SharedPreferencesDataManager.getInstance().decLocalGoldCoin(goldCoin);
        }
    }

}
