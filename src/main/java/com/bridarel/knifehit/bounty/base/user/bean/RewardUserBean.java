/*
 * Maps one user's JSON record through Gson: the numeric user id, the mobile_id and user_token
 * strings, and the gold-coin and bonus amounts. Fields are public and mirrored by plain getters
 * and setters.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

import com.google.gson.annotations.SerializedName;

public class RewardUserBean {

    @SerializedName("user_id")
    public long userId;
    @SerializedName("mobile_id")
    public String mobileId;
    @SerializedName("user_token")
    public String userToken;
    /**
     * goldCoin is boxed, so it is null when gold_coin is absent from the JSON. bonus, a primitive,
     * falls back to 0 instead.
     */
    @SerializedName("gold_coin")
    public Integer goldCoin;
    @SerializedName("bonus")
    public float bonus;

    public float getBonus() {
        return bonus;
    }

    public Integer getGoldCoin() {
        return goldCoin;
    }

    public String getMobileId() {
        return mobileId;
    }

    /**
     * Boxes the primitive userId, so the result is never null. A missing user_id key reads as 0.
     */
    public Long getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public void setGoldCoin(Integer goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
