/*
 * Wraps the reward tier list and the scene list that Gson reads from config_list and scene_list.
 */
package com.bridarel.knifehit.bounty.base.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class UserRewardConfigBean {

    @SerializedName("config_list")
    public List<RewardConfigBean> configList;
    @SerializedName("scene_list")
    public List<RewardScene> sceneList;

    public UserRewardConfigBean() {
    }

    /**
     * Sorts configList in place on every call, by ascending rewardLevel through
     * RewardConfigBean.compareTo, and returns the field itself. A null list, a null element or a
     * null rewardLevel throws NullPointerException.
     */
    public List<RewardConfigBean> getConfigList() {
        Collections.sort(configList);
        return configList;
    }

    public List<RewardScene> getSceneList() {
        return sceneList;
    }

    public void setConfigList(List<RewardConfigBean> configList) {
        this.configList = configList;
    }

    public void setSceneList(List<RewardScene> sceneList) {
        this.sceneList = sceneList;
    }

    @Override
    public String toString() {
        return "UserRewardConfigBean{" +
                "configList=" + configList +
                ", sceneList=" + sceneList +
                '}';
    }
}
