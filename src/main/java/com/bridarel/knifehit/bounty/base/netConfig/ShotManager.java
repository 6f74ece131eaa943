/*
 * Keeps per-feature switches fetched from the statistics server and answers two questions from
 * them: the cash-out amount limit and whether the bonus is shown. startShot enqueues a request
 * with the encrypted mobile identifier. It files each returned UserBeanShot under its
 * function_module key in mShotData. getAmountLimit and getBonusShow read that map and fall back to
 * values saved in shared preferences. getAmountLimit also saves a newly parsed limit, so later
 * calls start from it.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShotManager {
    public static ShotManager mInstance;
    public static Retrofit mStatRetrofit = null;
    /**
     * Keyed by function module; each list keeps entries in the order they arrived.
     */
    public HashMap<String,List<UserBeanShot>> mShotData;

    public ShotManager() {
        mStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
        mShotData = new HashMap<>();
    }

    public static ShotManager getInstance() {
        if (null == mInstance) {
            synchronized (ShotManager.class) {
                if (null == mInstance) {
                    mInstance = new ShotManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取体现金额限制
     */
    public float getAmountLimit(){
        //本地获取最近一次获取的限制值
        float limit = SharedPreferencesDataManager.getInstance().getFloat("with_limit",14.99f);
        // Example: the saved value is absent, so the limit starts at 14.99. If the first
        // cash_out_limit entry has action "20", the limit becomes 20.0 and is saved. A non-numeric
        // action makes Float.valueOf throw; the exception is swallowed and the saved limit is
        // kept. Only the first entry is read.
        String value = null;
        List<UserBeanShot> list = mShotData.get(UserBeanShot.CASH_OUT_LIMIT);
        if(list != null && list.size() > 0){
            value = list.get(0).getAction();
        }
        if(value != null){
            try{
                limit = Float.valueOf(value);
                SharedPreferencesDataManager.getInstance().putFloat("with_limit", limit);
            }catch (Throwable e){
            }
        }
        return limit;
    }

    //return:true:显示 false：不显示
    public boolean getBonusShow(){
        String tag = "shot";
        Logger.debug(tag,"getBonusVisible");
        // Defaults to true when nothing is saved; this method reads the key but never writes it.
        boolean result = SharedPreferencesDataManager.getInstance().getBoolean("shot_bonus_show",true);//本地保存
        // When the map is empty, for example before startShot has answered, the saved or default
        // value is returned.
        if(mShotData!=null&&mShotData.size()>0){
            List<UserBeanShot> list = mShotData.get(UserBeanShot.BONUS_SWITCH);
            if(list != null && list.size() > 0){
                // First pass: an entry for channel ALL decides for every user before any
                // per-source entry is examined, and the first such entry wins.
                for(UserBeanShot bean:list){
                    String user_channel = bean.getUser_channel().toUpperCase();
                    if(!TextUtils.isEmpty(user_channel) && user_channel.equalsIgnoreCase("ALL")){
                        String action = bean.getAction();
                        if(!TextUtils.isEmpty(action) && "off".equalsIgnoreCase(action)){
                            result = false;
                            Logger.debug(tag,"server get,isBonusShow:"+result);
                        }else{
                            result = true;
                        }
                        return result;
                    }
                }
                // Second pass: the first entry whose channel equals the user's stored medium
                // source decides. Example: entries [{channel FB, action "off"}] with a stored
                // source of "fb" give FB, which matches, so the result is false. If no entry
                // matches, the saved preference value is returned.
                for(UserBeanShot bean:list){
                    String user_channel = bean.getUser_channel().toUpperCase();
                    String shot_ms = SharedPreferencesDataManager.getInstance().getString("shot_ms", "").toUpperCase(); //获取当前用户mediumSource，并转换成大写
                    // With no stored source the bonus is shown, whatever value is saved; this
                    // check runs only when the list has at least one entry.
                    if (TextUtils.isEmpty(shot_ms)) {
                        result = true;
                        return result;
                    }
                    if(!TextUtils.isEmpty(user_channel) && user_channel.equalsIgnoreCase(shot_ms)){
                        String action = bean.getAction();
                        if(!TextUtils.isEmpty(action) && "off".equalsIgnoreCase(action)){
                            result = false;
                        }else{
                            result = true;
                        }
                        return result;
                    }
                }
            }
        }else{
            Logger.debug(tag,"mShotData is null,isBonusShow:"+result);
        }
        return result;
    }

    /**
     * A failed request is ignored, and mShotData keeps what it already holds.
     */
    public void startShot() {
        StatService statService = mStatRetrofit.create(StatService.class);
        Call<ResponseDTO> statResponseCall = statService.shot(MobileInfo.getEncryptedMobile());
        statResponseCall.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() == 200) {
                    Logger.debug("shot", "onResponse success");

                    ResponseDTO dto = response.body();
                    if (dto.isSuccess()) {
                        Logger.debug("shot", "onResponse phare success :20000");
                        final List<UserBeanShot> list = ResponseUtil.getUserShot(dto.getContent());
                        if (null != list) {
                            for (UserBeanShot shot : list) {
                                String function_module = shot.getFunction_module();
                                // New entries are appended to any list already stored under the
                                // same module, so repeated calls add to the list instead of
                                // replacing it.
                                List<UserBeanShot> functionList = mShotData.get(function_module);
                                if (functionList == null) {
                                    functionList = new ArrayList<>();
                                }
                                functionList.add(shot);
                                // An entry with a null module is built into a list but never
                                // stored.
                                if (function_module != null) {
                                    mShotData.put(function_module, functionList);
                                }
                            }
                        }
                    } else {
                        Logger.debug("shot", "onResponse phare failure:" + dto.getCode());
                    }
                } else {
                    Logger.debug("shot", "onResponse success");
                }
            }
        });
    }

}
