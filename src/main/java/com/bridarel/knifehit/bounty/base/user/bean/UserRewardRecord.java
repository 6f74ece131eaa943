/*
 * Holds one reward entry as Gson maps it: request id, reward level, bonus, gold coins and points.
 * RewardConfigBean.convertToRewardRecord fills every field through the setters. UserRewardRecords
 * collects these entries in its list.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

import com.google.gson.annotations.SerializedName;

public class UserRewardRecord {

    @SerializedName("request_id")
    public Integer requestId;
    @SerializedName("reward_level")
    public Integer rewardLevel;
    /**
     * bonus is a primitive float, so it reads 0 when missing from the JSON. The four Integer
     * fields read null in the same case.
     */
    @SerializedName("bonus")
    public float bonus;
    @SerializedName("gold_coin")
    public Integer goldCoin;
    @SerializedName("points")
    public Integer points;

    public float getBonus() {
        return bonus;
    }

    public Integer getGoldCoin() {
        return goldCoin;
    }

    public Integer getPoints() {
        return points;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public Integer getRewardLevel() {
        return rewardLevel;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public void setGoldCoin(Integer goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public void setRewardLevel(Integer rewardLevel) {
        this.rewardLevel = rewardLevel;
    }
}
