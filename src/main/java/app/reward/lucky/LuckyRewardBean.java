/*
 * A plain holder for one entry's type, level, cash value, day count and total count. Only level
 * and type have getters, and toString prints all five fields.
 */
package app.reward.lucky;

public class LuckyRewardBean {
    public int type;
    public int level;
    public float cashValue;
    public int dayTimes;
    public int allTimes;


    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }


    @Override
    public String toString() {
        return "LKRewardBean{" +
                "type=" + getType() +
                ", level=" + level +
                ", cashValue=" + cashValue +
                ", dayTimes=" + dayTimes +
                ", allTimes=" + allTimes +
                '}';
    }
}
