/*
 * A base item that holds one WithdrawRecordBean; each subclass reports an int type code from
 * getRewardType.
 */
package app.reward.item;

import app.reward.bean.WithdrawRecordBean;

public abstract class RewardItem {

    public WithdrawRecordBean rewardBean;

    public WithdrawRecordBean getRewardBean() {
        return rewardBean;
    }

    public void setRewardBean(WithdrawRecordBean rewardBean) {
        this.rewardBean = rewardBean;
    }

    public abstract int getRewardType();
}
