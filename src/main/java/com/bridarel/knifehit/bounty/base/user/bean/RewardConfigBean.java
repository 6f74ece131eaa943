/*
 * Describes one reward tier that Gson reads from JSON: stage, reward level, bonus, gold coins, day
 * limit, request id and points. convertToRewardRecord copies the payout fields into a
 * UserRewardRecord. compareTo orders tiers by rewardLevel, and UserRewardConfigBean.getConfigList
 * relies on it when sorting its list.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

import com.google.gson.annotations.SerializedName;

public class RewardConfigBean implements Comparable<RewardConfigBean> {

    @SerializedName("stage")
    public int stage;
    @SerializedName("reward_level")
    public Integer rewardLevel;
    @SerializedName("bonus")
    public float bonus = 0;
    @SerializedName("gold_coin")
    public Integer goldCoin = 0;
    @SerializedName("day_limit")
    public Integer dayLimit = 0;
    @SerializedName("request_id")
    public Integer requestId = 0;
    @SerializedName("points")
    public Integer points = 0;

    /**
     * stage is not taken here and has no setter, so it stays 0 unless Gson sets it from JSON.
     */
    public RewardConfigBean(Integer rewardLevel, float bonus, Integer goldCoin, Integer dayLimit, Integer requestId, Integer points) {
        this.rewardLevel = rewardLevel;
        this.bonus = bonus;
        this.goldCoin = goldCoin;
        this.dayLimit = dayLimit;
        this.requestId = requestId;
        this.points = points;
    }

    /**
     * Builds a new UserRewardRecord from bonus, goldCoin, requestId, rewardLevel and points,
     * leaving out stage and dayLimit. The boxed values are passed over directly, so a null here
     * stays null in the record.
     */
    public UserRewardRecord convertToRewardRecord() {
        UserRewardRecord r = new UserRewardRecord();
        r.setBonus(this.bonus);
        r.setGoldCoin(this.goldCoin);
        r.setRequestId(this.requestId);
        r.setRewardLevel(this.rewardLevel);
        r.setPoints(this.points);
        return r;
    }

    public float getBonus() {
        return bonus;
    }

    public Integer getDayLimit() {
        return dayLimit;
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

    public int getStage() {
        return stage;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public void setDayLimit(Integer dayLimit) {
        this.dayLimit = dayLimit;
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

    @Override
    public String toString() {
        return "RewardConfigBean{" +
                "rewardLevel=" + rewardLevel +
                ", bonus=" + bonus +
                ", goldCoin=" + goldCoin +
                ", dayLimit=" + dayLimit +
                ", requestId=" + requestId +
                ", points=" + points +
                '}';
    }

    @Override
    public int compareTo(RewardConfigBean o) {
        // Both rewardLevel values are unboxed, so a null one throws NullPointerException. For
        // example, level 3 against 5 gives -2 and returns -1. Level 5 against 5 gives 0 and
        // returns 1, as does the reverse call, so no pair ever compares as equal.
        int v = this.rewardLevel - o.rewardLevel;
        if (v >= 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
