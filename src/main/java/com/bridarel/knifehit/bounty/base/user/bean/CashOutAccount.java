/*
 * Holds the data for one cash-out request as a Gson-mapped object: a config id, a bonus amount, a
 * type code and two account strings. @SerializedName ties each field to a snake_case JSON key. The
 * fields are public and are also reached through getters and setters, so either path reads the
 * same values.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

import com.google.gson.annotations.SerializedName;

public class CashOutAccount {

    @SerializedName("cash_out_config_id")
    public long cashOutConfigId;
    @SerializedName("bonus")
    public Float bonus;
    @SerializedName("cash_out_type")
    public Integer cashOutType;
    @SerializedName("alipay_account")
    public String alipayAccount;
    @SerializedName("alipay_name")
    public String alipayName;

    public CashOutAccount(Long cashOutConfigId, Float bonus, Integer cashOutType, String alipayAccount, String alipayName) {
        this.cashOutConfigId = cashOutConfigId;
        this.bonus = bonus;
        this.cashOutType = cashOutType;
        this.alipayAccount = alipayAccount;
        this.alipayName = alipayName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public Float getBonus() {
        return bonus;
    }

    public Long getCashOutConfigId() {
        return cashOutConfigId;
    }

    public Integer getCashOutType() {
        return cashOutType;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setBonus(Float bonus) {
        this.bonus = bonus;
    }

    public void setCashOutConfigId(Long cashOutConfigId) {
        this.cashOutConfigId = cashOutConfigId;
    }

    public void setCashOutType(Integer cashOutType) {
        this.cashOutType = cashOutType;
    }
}
