package com.bridarel.knifehit.bounty.base.ad.common.adListener;

/**
 * 广告是否关闭监听
 */
public interface RewardAdCloseListener {

    /**
     * Passes whether the reward was earned and rewardTime together when the ad closes.
     */
    void adClose(boolean isRewardSuccess, int rewardTime);
}
