/*
 * Keeps a count of free reward credits in shared preferences under the key
 * key_admob_reward_amount, read as 0 when unset. incFreeRewardAmount adds to the count, isADVip
 * reports whether any credit is left, and showFreeForRewardAd spends one credit.
 */
package com.bridarel.knifehit.bounty.base.ad.common;

import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;

public class ADUtil {

    public static int getFreeRewardAmount() {
        return SharedPreferencesDataManager.getInstance().getInt("key_admob_reward_amount", 0);
    }

    public static void incFreeRewardAmount(int amount) {
        int currentAmount = getFreeRewardAmount() + amount;
        SharedPreferencesDataManager.getInstance().putInt("key_admob_reward_amount", currentAmount);
    }
    /**
     * 看看广告是不是Vip
     */
    public static boolean isADVip() {
        int rewardAmount = SharedPreferencesDataManager.getInstance().getInt("key_admob_reward_amount", 0);
        return rewardAmount > 0;
    }

    public static boolean showFreeForRewardAd() {
        int rewardAmount = SharedPreferencesDataManager.getInstance().getInt("key_admob_reward_amount", 0);
        // Example: a stored count of 2 is written back as 1 and the method returns true; at 0 or
        // below nothing is written and it returns false.
        if(rewardAmount > 0) {
            rewardAmount--;
            SharedPreferencesDataManager.getInstance().putInt("key_admob_reward_amount", rewardAmount);
            return true;
        }

        return false;
    }
}
