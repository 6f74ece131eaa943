/*
 * A Gson-mapped record of a bonus amount, a creation time and a cash-out type, read from the JSON
 * keys bonus, create_time and cash_out_type, with a getter for each.
 */
package app.reward.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WithdrawRecordBean {

    @SerializedName("bonus")
    public float bonus;

    @SerializedName("create_time")
    public Date createTime;

    @SerializedName("cash_out_type")
    public int cashOutType;

    public float getBonus() {
        return bonus;
    }

    public int getCashOutType() {
        return cashOutType;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
