/*
 * Keeps a Gson-mapped list of UserRewardRecord entries, which addRecordData grows up to a cap.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserRewardRecords {

    @SerializedName("user_reward_record_list")
    public ArrayList<UserRewardRecord> userRewardRecordList = new ArrayList<>();


    public void addRecordData(UserRewardRecord r) {
        // The size check runs before each add, so the list stops at 101 entries. At size 100 one
        // more record is still added, and from 101 on each new record is silently dropped. A null
        // list set through setUserRewardRecordList makes this throw NullPointerException.
        if (userRewardRecordList.size() > 100) {
            return;
        }
        userRewardRecordList.add(r);
    }

    public ArrayList<UserRewardRecord> getUserRewardRecordList() {
        return userRewardRecordList;
    }

    public void setUserRewardRecordList(ArrayList<UserRewardRecord> userRewardRecordList) {
        this.userRewardRecordList = userRewardRecordList;
    }
}
