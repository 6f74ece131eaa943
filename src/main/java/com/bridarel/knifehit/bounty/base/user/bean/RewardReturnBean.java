/*
 * Holds a Gson-mapped reward response: the bonus, gold-coin and points amounts, plus a list of
 * request ids taken from succ_request_id_list. Fields are public and mirrored by plain getters and
 * setters.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardReturnBean {

    @SerializedName("bonus")
    public float bonus;
    @SerializedName("gold_coin")
    public int goldCoin;
    @SerializedName("points")
    public int points;
    /**
     * This field has no initializer, so it stays null when the key is absent from the JSON. The
     * getter returns it as is.
     */
    @SerializedName("succ_request_id_list")
    public List<Integer> succRequestIdList;

    public float getBonus() {
        return bonus;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public int getPoints() {
        return points;
    }

    public List<Integer> getSuccRequestIdList() {
        return succRequestIdList;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSuccRequestIdList(List<Integer> succRequestIdList) {
        this.succRequestIdList = succRequestIdList;
    }
}
