/*
 * Fetches ad-entrance switch rules from the statistics server and answers whether an entrance is
 * open for the current user. adConfig sends the encrypted mobile identifier asynchronously. On a
 * successful reply it replaces mAdConfigs with the parsed map keyed by entrance name. isConfigOpen
 * then checks the user's stored medium source against each rule's exclude and include lists. Until
 * a reply arrives the map is empty, so every entrance reads as open.
 */
package com.bridarel.knifehit.bounty.base.netConfig;

import android.text.TextUtils;

import app.account.MobileInfo;
import app.util.Logger;

import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.retrofit.BaseRetrofit;
import com.bridarel.knifehit.bounty.base.stat.retrofit.service.StatService;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.ResponseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.List;

public class AdConfigManager {
    /**
     * getInstance creates this lazily, using double-checked locking.
     */
    public static AdConfigManager mInstance;
    /**
     * Static, yet each constructor call assigns it again.
     */
    public static Retrofit mStatRetrofit = null;
    /**
     * Keyed by entrance name; one entrance can hold several rules, which are tried in list order.
     */
    public HashMap<String, List<AdConfigDTO>> mAdConfigs;

    public AdConfigManager() {
        mStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
        mAdConfigs = new HashMap<>();
    }

    public static AdConfigManager getInstance() {
        if (null == mInstance) {
            synchronized (AdConfigManager.class) {
                if (null == mInstance) {
                    mInstance = new AdConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The call is enqueued and returns at once; a network failure, a non-200 status or an
     * unsuccessful body is only logged, and mAdConfigs keeps its previous contents.
     */
    public void adConfig() {
        StatService statService = mStatRetrofit.create(StatService.class);
        Call<ResponseDTO> statResponseCall = statService.adConfig(MobileInfo.getEncryptedMobile());
        statResponseCall.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Logger.debug("shot", "onResponse phare failure:" + t.toString());
            }

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() == 200) {
                    Logger.debug("shot", "onResponse success");

                    ResponseDTO dto = response.body();
                    if (dto.isSuccess()) {
                        Logger.debug("shot", "onResponse phare success :20000");
                        // The whole map is replaced, not merged, so entrances missing from the new
                        // reply fall back to open.
                        mAdConfigs = ResponseUtil.getAdConfig(dto.getContent());
                    } else {
                        Logger.debug("shot", "onResponse phare failure:" + dto.getCode());
                    }
                } else {
                    Logger.debug("shot", "onResponse success");
                }
            }
        });
    }

    /**
     * 根据渠道获取判断入口开关状态
     *
     * @param adEntrance   待检验的ad参数
     */
    public boolean isConfigOpen(String adEntrance) {
        String mediumSource = SharedPreferencesDataManager.getInstance().getString("shot_ms", "Organic").toUpperCase();  //获取当前用户mediumSource，并转换成大写
        // A stored empty string bypasses the getString default, so it is replaced here as well;
        // the lowercase spelling does not matter because matching ignores case.
        if (TextUtils.isEmpty(mediumSource)) {
            mediumSource = "Organic";
        }
        if (mAdConfigs == null)
            return true;
        // Example: rules [{exclude:[FB]}, {include:[ORGANIC], action:"off"}] for user ORGANIC. The
        // first rule is not excluded, but it neither covers all sources nor includes ORGANIC, so
        // it is skipped. The second rule matches, so the method returns false.
        List<AdConfigDTO> list = mAdConfigs.get(adEntrance);
        boolean action = true;
        if (null != list && list.size() > 0) {
            AdConfigDTO dto = null;
            for (AdConfigDTO bean : list) {
                // Exclusion is checked first, so a source listed in both lists of the same rule
                // never matches that rule.
                if (checkListContains(bean.getExcludeMediumActivated(), mediumSource)) {   //当前渠道在黑名单，需要后台关闭
                    continue;
                } else {
                    if (Boolean.TRUE.equals(bean.getAllMediumActivated()) || checkListContains(bean.getIncludeMediumActivated(), mediumSource)) {
                        dto = bean;
                        break;
                    } else
                        continue;
                }
            }
            // The first matching rule decides; if no rule matches, the entrance stays open.
            if (null != dto){
                action = !"off".equalsIgnoreCase(dto.getAction());
            }else {
                action = true;
            }
        }
        return action;
    }

    /**
     * A linear scan that ignores case and stops at the first equal element.
     */
    private boolean checkListContains(List<String> list,String target){
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(target)){
                return true;
            }
        }
        return false;
    }
}
