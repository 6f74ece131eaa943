package com.bridarel.knifehit.bounty.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * rewardLevelList starts empty, but a JSON null replaces it with null.
 */
public class RewardScene {

    @SerializedName("for_scene")
    public String forScene;
    @SerializedName("reward_level_list")
    public List<Integer> rewardLevelList = new ArrayList<>();

    public String getForScene() {
        return forScene;
    }

    /**
     * Sorts the stored list in place, ascending, and hands back null as it is. The list must hold
     * no null entries.
     */
    public List<Integer> getRewardLevelList() {
        if (rewardLevelList != null) {
            Collections.sort(rewardLevelList);
        }
        return rewardLevelList;
    }

    public void setForScene(String forScene) {
        this.forScene = forScene;
    }

    public void setRewardLevelList(List<Integer> rewardLevelList) {
        this.rewardLevelList = rewardLevelList;
    }
}
