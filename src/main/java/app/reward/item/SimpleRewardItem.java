/*
 * A RewardItem variant whose getRewardType always returns type code 1.
 */
package app.reward.item;

public class SimpleRewardItem extends RewardItem {

    @Override
    public int getRewardType() {
        return 1;
    }
}
