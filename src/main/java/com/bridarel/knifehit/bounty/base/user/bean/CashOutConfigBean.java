/*
 * Carries the cash-out configuration that Gson reads from JSON: two availability flags, a bonus, a
 * gold-coin count, a rate and the list of item choices. The scalar fields are primitives, so a key
 * missing from the JSON leaves false or zero rather than null. Getters box these values and
 * setters unbox them, so passing null to any setter except setItemList throws
 * NullPointerException.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CashOutConfigBean {

    @SerializedName("alipay_available")
    public boolean alipayAvailable;
    @SerializedName("bonus")
    public float bonus;
    @SerializedName("gold_coin")
    public int goldCoin;
    @SerializedName("item_list")
    public List<CashOutConfigItemBean> itemList;
    @SerializedName("rate")
    public float rate;
    @SerializedName("wechat_available")
    public boolean wechatAvailable;

    public Boolean getAlipayAvailable() {
        return alipayAvailable;
    }

    public Float getBonus() {
        return bonus;
    }

    public Integer getGoldCoin() {
        return goldCoin;
    }

    /**
     * Sorts the stored list in place on every call, by ascending winBonus through
     * CashOutConfigItemBean.compareTo. The caller and the field therefore share the same reordered
     * list. A null itemList, a null element or a null winBonus throws NullPointerException.
     */
    public List<CashOutConfigItemBean> getItemList() {
        Collections.sort(itemList);
        return itemList;
    }

    public Float getRate() {
        return rate;
    }

    public Boolean getWechatAvailable() {
        return wechatAvailable;
    }

    public void setAlipayAvailable(Boolean alipayAvailable) {
        this.alipayAvailable = alipayAvailable;
    }

    public void setBonus(Float bonus) {
        this.bonus = bonus;
    }

    public void setGoldCoin(Integer goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setItemList(List<CashOutConfigItemBean> itemList) {
        this.itemList = itemList;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }

    public void setWechatAvailable(Boolean wechatAvailable) {
        this.wechatAvailable = wechatAvailable;
    }
}
