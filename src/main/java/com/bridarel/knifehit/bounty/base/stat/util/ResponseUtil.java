/*
 * Parses server replies and caches parts of them in shared preferences. Most methods take a
 * ResponseDTO, return null when its success flag is false, decrypt its content through
 * getRawContent, and turn the JSON into typed beans with one shared Gson instance. getAdConfig and
 * getUserShot take an encrypted string directly and skip the success check. getRewardConfigBean
 * stores the still-encrypted reward config, which getLocalRewardConfigBean later reads and
 * decrypts again, so the local reader finds nothing until a successful remote fetch has run.
 * getSuccRewardRequestIds also keeps running maximums of bonus and gold coin counts from the
 * server.
 */
package com.bridarel.knifehit.bounty.base.stat.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.bridarel.knifehit.bounty.base.buyChannel.bean.UserAttributionBean;
import com.bridarel.knifehit.bounty.base.netConfig.AdConfigDTO;
import com.bridarel.knifehit.bounty.base.netConfig.UserBeanShot;
import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.retrofit.encrypt.DESUtils;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.RewardConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.RewardReturnBean;
import com.bridarel.knifehit.bounty.base.user.bean.RewardUserBean;
import com.bridarel.knifehit.bounty.base.user.bean.UserRewardConfigBean;

import app.reward.bean.WithdrawRecordBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ResponseUtil {
    /**
     * One static Gson instance is shared by every parser in this class; the generic targets are
     * given as TypeToken types so nested lists and maps keep their element types.
     */
    public static Gson gson = new Gson();

    /**
     * Has no ResponseDTO and so no success check: the argument is encrypted text, and null is
     * returned when decryption yields null.
     */
    public static HashMap<String, List<AdConfigDTO>> getAdConfig(String content) {
        content = getRawContent(content);
        HashMap<String, List<AdConfigDTO>> configs = null;
        if (content != null)
            configs = gson.fromJson(content, new TypeToken<HashMap<String, List<AdConfigDTO>>>() {
            }.getType());
        return configs;
    }

    /**
     * When the response succeeds, the config is decrypted and parsed; otherwise the result is null
     * and nothing is stored.
     */
    public static CashOutConfigBean getCashConfigBean(ResponseDTO responseDTO) {
        boolean isSucc = responseDTO.isSuccess();
        if (!isSucc)
            return null;
        String content = responseDTO.getContent();
        String rawContent = getRawContent(content);
        CashOutConfigBean config = null;
        if (content != null)
            config = gson.fromJson(rawContent, new TypeToken<CashOutConfigBean>() {
            }.getType());
        return config;

    }

    /**
     * Returns the withdrawal records parsed from a successful response, in the order the JSON
     * lists them, or null when the response failed.
     */
    public static List<WithdrawRecordBean> getCashHistory(ResponseDTO responseDTO) {
        boolean isSucc = responseDTO.isSuccess();
        if (!isSucc)
            return null;
        String content = responseDTO.getContent();
        String rawContent = getRawContent(content);
        List<WithdrawRecordBean> history = null;
        if (content != null)
            history = gson.fromJson(rawContent, new TypeToken<List<WithdrawRecordBean>>() {
            }.getType());
        return history;
    }

    /**
     * Reads the encrypted reward config cached by getRewardConfigBean; a missing or empty entry
     * returns null without trying to decrypt.
     */
    public static UserRewardConfigBean getLocalRewardConfigBean() {
        String content = SharedPreferencesDataManager.getInstance().getString("key_user_reward_config_data", "");
        if (TextUtils.isEmpty(content))
            return null;
        String rawUserRewardContent = getRawContent(content);
        UserRewardConfigBean userRewardConfig = new UserRewardConfigBean();
        if (content != null)
            userRewardConfig = gson.fromJson(rawUserRewardContent, new TypeToken<UserRewardConfigBean>() {
            }.getType());
        userRewardConfig.getConfigList();

        return userRewardConfig;
    }

    /**
     * Every parser here goes through this single decryption step, whether its text comes from the
     * network or from the preference cache.
     */
    public static String getRawContent(String content) {
        return DESUtils.decrypt(content);
    }

    /**
     * Returns null on failure or when parsing yields null, and in those cases nothing is cached.
     * On success it caches the content and records each level's day limit.
     */
    public static UserRewardConfigBean getRewardConfigBean(ResponseDTO responseDTO) {
        boolean isSucc = responseDTO.isSuccess();
        if (!isSucc)
            return null;
        String content = responseDTO.getContent();
        String rawUserRewardContent = getRawContent(content);
        UserRewardConfigBean userRewardConfig = new UserRewardConfigBean();

        if (content != null)
            userRewardConfig = gson.fromJson(rawUserRewardContent, new TypeToken<UserRewardConfigBean>() {
            }.getType());
        if (userRewardConfig == null)
            return null;

        List<RewardConfigBean> rewardConfigs = userRewardConfig.getConfigList();
        // The encrypted content is stored, not the decrypted JSON, because
        // getLocalRewardConfigBean decrypts whatever it reads from this key.
        SharedPreferencesDataManager.getInstance().putString("key_user_reward_config_data", content);
        storeRemainAllLevel(rewardConfigs);
        return userRewardConfig;
    }


    /**
     * 获得 成功提交的id
     */
    public static List<Integer> getSuccRewardRequestIds(ResponseDTO responseDTO) {
        // The result is the list of accepted request ids, sorted in ascending order. On the way,
        // the server's bonus and gold coin totals are saved to preferences.
        boolean isSucc = responseDTO.isSuccess();
        if (!isSucc)
            return null;

        String rawContent = getRawContent(responseDTO.getContent());
        List<Integer> successIds = null;
        if (rawContent != null) {
            RewardReturnBean rewardReturnBean = gson.fromJson(rawContent, new TypeToken<RewardReturnBean>() {
            }.getType());
            if (rewardReturnBean == null)
                return null;

            successIds = rewardReturnBean.getSuccRequestIdList();

            String localTimestamp = SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data",
                    "");
            // Works as a high-water mark: if 5.0 is stored and the server reports 3.0, 5.0 stays;
            // a report of 5.0 or 8.0 overwrites it. The gold coin count below follows the same
            // rule.
            float bonus = SharedPreferencesDataManager.getInstance().getFloat("current_count_from_server", 0f);

            if (rewardReturnBean.getBonus() >= bonus)
                SharedPreferencesDataManager.getInstance().putFloat("current_count_from_server",
                        rewardReturnBean.getBonus());

            int coinCount = SharedPreferencesDataManager.getInstance().getInt("coin_count_from_server", 0);
            int goldCoin = rewardReturnBean.getGoldCoin();
            if (goldCoin >= coinCount)
                SharedPreferencesDataManager.getInstance().putInt("coin_count_from_server", goldCoin);


            // Local counts are seeded from the server values only while no update timestamp has
            // been stored; after that they are left alone.
            if (TextUtils.isEmpty(localTimestamp)) {
                SharedPreferencesDataManager.getInstance().putFloat("current_count_from_local",
                        rewardReturnBean.getBonus());
                SharedPreferencesDataManager.getInstance().putInt("coin_count_from_local",
                        rewardReturnBean.getGoldCoin());
            }
        }
        // Sorting changes the returned list itself, so ids [7, 2, 5] come back as [2, 5, 7].
        if (successIds != null)
            Collections.sort(successIds);
        return successIds;
    }

    public static RewardUserBean getUser(ResponseDTO responseDTO) {
        boolean isSucc = responseDTO.isSuccess();
        if (!isSucc)
            return null;

        String content = responseDTO.getContent();
        String rawContent = getRawContent(content);
        RewardUserBean user = new RewardUserBean();

        if (content != null)
            user = gson.fromJson(rawContent, new TypeToken<RewardUserBean>() {
            }.getType());

        // The encrypted content is cached under key_user_data once the success check passes,
        // whatever the parse produced.
        SharedPreferencesDataManager.getInstance().putString("key_user_data", content);
        return user;
    }

    public static UserAttributionBean getUserBuyChannel(ResponseDTO responseDTO) {

        boolean isSucc = responseDTO.isSuccess();
        if (!isSucc)
            return null;
        String content = responseDTO.getContent();
        String rawContent = getRawContent(content);
        UserAttributionBean attribution = null;
        if (content != null)
            attribution = gson.fromJson(rawContent, new TypeToken<UserAttributionBean>() {
            }.getType());

        // The five attribution fields are copied to their preference keys only when parsing
        // produced a bean; a failed response or null parse leaves earlier values in place.
        if (attribution != null) {
            SharedPreferencesDataManager.getInstance().putString("shot_adc", attribution.getAdCampaign());
            SharedPreferencesDataManager.getInstance().putString("shot_ms", attribution.getMediaSource());
            SharedPreferencesDataManager.getInstance().putString("shot_ad_campaign_id", attribution.getAdCampaignId());
            SharedPreferencesDataManager.getInstance().putString("shot_ad_creavive_id", attribution.getAdCreativeId());
            SharedPreferencesDataManager.getInstance().putString("shot_ad_set_id", attribution.getAdSet());
        }
        return attribution;
    }


    /**
     * Like getAdConfig, this takes encrypted text directly and returns null when decryption gives
     * null.
     */
    public static List<UserBeanShot> getUserShot(String content) {
        content = getRawContent(content);
        List<UserBeanShot> list = null;
        if (content != null)
            list = gson.fromJson(content, new TypeToken<List<UserBeanShot>>() {
            }.getType());
        return list;
    }

    /**
     * Gives the same result as responseDTO.isSuccess().
     */
    public static boolean isResponseSucc(ResponseDTO responseDTO) {
        boolean isSucc = responseDTO.isSuccess();
        if (!isSucc)
            return false;
        return true;
    }

    /**
     * The caller must pass a non-null list. Each level's day limit is stored under a key that ends
     * in the level number: level 3 with a day limit of 10 writes 10 to
     * key_reward_day_remain_time_by_level_3. A null entry ends the loop, so entries after it are
     * not stored.
     */
    public static void storeRemainAllLevel(List<RewardConfigBean> configs) {
        for (RewardConfigBean config : configs) {
            if (config == null)
                return;
            int rewardLevel = config.getRewardLevel();
            int remainTime = config.getDayLimit();
            SharedPreferencesDataManager.getInstance().putInt("key_reward_day_remain_time_by_level_" + rewardLevel,
                    remainTime);
        }
    }
}
