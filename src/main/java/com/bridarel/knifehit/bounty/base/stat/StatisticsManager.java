/*
 * Collects device and install details once, then sends each analytics event both to a Retrofit
 * statistics service and to Firebase Analytics. getInstance builds all static state on first use:
 * one shared Mobile, one shared Stat, the service and the Firebase handle. It then fills Mobile
 * and Stat from build, display, preference and SIM data. Every send goes through getmStat and
 * getmMobile, which refresh attribution and network fields, clear the previous event's fields and
 * return those same shared objects, so senders hold the class lock while filling and enqueuing. A
 * failed upload is sent again with fewer tries left and without logging to Firebase again.
 */
package com.bridarel.knifehit.bounty.base.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import app.util.Logger;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bridarel.knifehit.bounty.KnifeApp;
import com.bridarel.knifehit.bounty.base.stat.bean.Mobile;
import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.bean.Stat;
import com.bridarel.knifehit.bounty.base.stat.retrofit.BaseRetrofit;
import com.bridarel.knifehit.bounty.base.stat.retrofit.encrypt.DESUtils;
import com.bridarel.knifehit.bounty.base.stat.retrofit.service.StatService;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.util.DisplayUtils;
import com.bridarel.knifehit.bounty.base.stat.util.Machine;
import com.bridarel.knifehit.bounty.base.stat.util.StatAppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatisticsManager {
    /**
     * These static handles are assigned only inside getInstance, so they stay null until it has
     * run once.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static Retrofit mStatRetrofit;
    public static StatService mStatService;

    public static Context mContext;
    /**
     * mMobile and mStat are single objects reused for every event; getmMobile and getmStat return
     * these same instances, not copies.
     */
    public static Mobile mMobile;
    public static Stat mStat;
    public String packageName = "";
    public Integer appVersion = -1;//app版本号
    public String appVersionName = "";//app版本名
    public String mobileId = "";//手机ID
    public Integer os = -1;//操作系统
    public String osVersion = "";//操作系统版本
    public String phoneModel = "";//手机型号
    public Double screenInch = -1.0;//屏幕尺寸
    public String screenWH = "";//屏幕宽高像素
    public Integer dpi = -1;//屏幕密度
    public Boolean isUpgradeUser = false;//是否为更新用户
    public String country = "";//国家
    public String lang = "";//语言
    public String mediaSource = "";
    public String adCampaign = "";
    public String adGroup = "";
    public String adSet = "";
    public Integer installDays = -1;//安装天数
    public String netType = "";

    /**
     * Volatile so that the unsynchronised first null check in getInstance sees a fully built
     * instance.
     */
    public static volatile StatisticsManager mInstance;

    /**
     * Calling this directly skips the setup in getInstance, so the static Stat, Mobile and service
     * stay null unless getInstance has already run.
     */
    public StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (StatisticsManager.class) {
                if (mInstance == null) {
                    // The context, Mobile and Stat must exist before the three init calls below,
                    // because those calls write into them; initFirstTimeLaunch, for example, needs
                    // mStat already built.
                    mContext = KnifeApp.getContext();
                    mMobile = new Mobile();
                    mStat = new Stat();
                    mStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
                    mStatService = mStatRetrofit.create(StatService.class);
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(KnifeApp.getContext());
                    initFirstTimeLaunch();
                    initUserInfo();
                    initStatInfo();
                    // Published last, so no other thread sees it before the state above is built.
                    mInstance = new StatisticsManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Both StatAppUtil results are discarded here.
     */
    public void init(Context context) {
        StatAppUtil.getProcessName(context);
        StatAppUtil.getAppChannel(context);
    }

    /**
     * Calls getInstance first so the service field is built before it is returned.
     */
    public static StatService getmStatService() {
        getInstance();
        return mStatService;
    }

    /**
     * The returned Stat is the shared object, so a later event overwrites these four fields; going
     * through getmStat also clears remark2, plan and operationType and refreshes attribution and
     * logTime.
     */
    public static Stat getStatWithInfo(String event,String entrance,String location, String remark) {
        mStat = getInstance().getmStat();

        mStat.setEvent(event);
        mStat.setEntrance(entrance);
        mStat.setLocation(location);
        mStat.setRemark(remark);
        return mStat;
    }

    /**
     * getInstance captured these values once; this call re-reads the Android ID into both shared
     * objects and the stored user token and ID into Mobile only. Going through getmStat also wipes
     * the current event fields.
     */
    public static void setMobileId() {
        StatisticsManager instance = getInstance();
        mStat = instance.getmStat();
        mStat.setMobileId(Machine.getAndroidId(KnifeApp.getContext()));

        mMobile = instance.getmMobile();
        mMobile.setMobileId(Machine.getAndroidId(KnifeApp.getContext()));
        mMobile.setUserToken(SharedPreferencesDataManager.getInstance().getUserToken());
        mMobile.setUserId(SharedPreferencesDataManager.getInstance().getUserId());
    }

    /**
     * The shorter overloads set skipFirebase to false and allow three sends in total.
     */
    public static void setStatWithInfo(String event) {
        setStatWithInfo(event, null, null, null);
    }

    public static void setStatWithInfo(String event, String remark) {
        setStatWithInfo(event, null, null, remark);
    }

    public static void setStatWithInfo(String event,String entrance,String location, String remark) {
        setStatWithInfo(event,entrance,location,remark,false,3);
    }

    /**
     * Needs getInstance to have run, since mFirebaseAnalytics is set only there. The Android ID is
     * set as a user property on each call, and null arguments are put into the bundle as they are.
     */
    public static void firebaseStat(String event,String entrance,String location, String remark,String remark2, String plan) {
        mFirebaseAnalytics.setUserProperty("step_mobile_id", StatAppUtil.getAndroidId(KnifeApp.getContext()));
        Bundle params = new Bundle();
        params.putString("entrance", entrance);
        params.putString("location", location);
        params.putString("remark", remark);
        params.putString("remark2", remark2);
        params.putString("plan", plan);
        mFirebaseAnalytics.logEvent(event, params);
    }

    /**
     * retryRemainTimes counts every send, this one included: starting from 3, failures call back
     * with 2 and then 1, and a failure at 1 gives 0 and stops, so at most three requests go out.
     */
    public static void setStatWithInfo(String event,String entrance,String location, String remark,Boolean skipFirebase,int retryRemainTimes) {
        // The class lock keeps another sender from clearing or overwriting the shared Stat and
        // Mobile between filling them and enqueuing the call.
        synchronized (StatisticsManager.class) {
            StatisticsManager instance = getInstance();
            mStat = instance.getmStat();

            mStat.setEvent(event);
            mStat.setEntrance(entrance);
            mStat.setLocation(location);
            mStat.setRemark(remark);

            Gson encoder = new Gson();
            mMobile = instance.getmMobile();
            Logger.debug(TagConst.STATISTICS, mMobile.toString());
            // Mobile is turned into JSON with Gson and DES-encrypted, and that string goes with
            // the plain Stat to the statistics service.
            String encrypt = DESUtils.encrypt(encoder.toJson(mMobile));

            Logger.debug(TagConst.STATISTICS, mStat.toString());
            mStatService.statistic(encrypt, mStat).enqueue(new Callback<ResponseDTO>() {

                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    Logger.debug(TagConst.STATISTICS, "statistics succ");
                }

                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    int temp = retryRemainTimes - 1;
                    if (temp > 0) {
                        // Each retry rebuilds the shared Stat through getmStat, so it carries a
                        // fresh logTime, and passes skipFirebase as true so Firebase records the
                        // event only once.
                        StatisticsManager.setStatWithInfo(event,entrance,location, remark,true,temp);
                    }
                    Logger.error(TagConst.STATISTICS, "statistics fail");
                }
            });

            // Firebase is logged right after the call is enqueued, without waiting for the upload
            // result.
            if (!skipFirebase){
                firebaseStat(event, entrance, location, remark,null,null);
            }
        }
    }

    /**
     * Same path as the four-field send, but remark2 and plan also go to both the service and
     * Firebase.
     */
    public static void setStatWithInfo(String event,String entrance,String location, String remark,String remark2, String plan) {
        setStatWithInfo(event,entrance,location,remark,remark2,plan,false,3);
    }

    public static void setStatWithInfo(String event,String entrance,String location, String remark,String remark2, String plan,Boolean skipFirebase,int retryRemainTimes) {
        synchronized (StatisticsManager.class) {
            StatisticsManager instance = getInstance();
            mStat = instance.getmStat();

            mStat.setEvent(event);
            mStat.setEntrance(entrance);
            mStat.setLocation(location);
            mStat.setRemark(remark);
            mStat.setRemark2(remark2);
            mStat.setPlan(plan);


            Gson encoder = new Gson();
            mMobile = instance.getmMobile();
            Logger.debug(TagConst.STATISTICS, mMobile.toString());
            String encrypt = DESUtils.encrypt(encoder.toJson(mMobile));

            Logger.debug(TagConst.STATISTICS, mStat.toString());
            mStatService.statistic(encrypt, mStat).enqueue(new Callback<ResponseDTO>() {

                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    Logger.debug(TagConst.STATISTICS, "statistics succ");
                }

                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    int temp = retryRemainTimes - 1;
                    if (temp > 0) {
                        // Retries keep remark2 and plan, which the shared Stat lost when getmStat
                        // cleared it.
                        StatisticsManager.setStatWithInfo(event,entrance,location, remark,remark2, plan,true,temp);
                    }
                    Logger.error(TagConst.STATISTICS, "statistics fail");
                }
            });

            if (!skipFirebase){
                firebaseStat(event, entrance, location, remark,remark2,plan);
            }
        }
    }

    public static void setStatWithInfoByEntrance(String event, String entrance) {
        setStatWithInfo(event, entrance, null, null);
    }

    /**
     * Only this path sets operationType; every other sender sends it as null because getmStat
     * clears it.
     */
    public static void setStatWithInfoByType(String event, int operationType) {
        setStatWithInfoByType(event, null, null, null,operationType,false,3);
    }

    public static void setStatWithInfoByType(String event,String entrance,String location, String remark, int operationType,Boolean skipFirebase,int retryRemainTimes) {
        synchronized (StatisticsManager.class) {
            StatisticsManager instance = getInstance();
            mStat = instance.getmStat();

            mStat.setEvent(event);
            mStat.setEntrance(entrance);
            mStat.setLocation(location);
            mStat.setRemark(remark);
            mStat.setOperationType(operationType);

            Gson encoder = new Gson();
            mMobile = instance.getmMobile();
            Logger.debug(TagConst.STATISTICS, mMobile.toString());
            String encrypt = DESUtils.encrypt(encoder.toJson(mMobile));

            Logger.debug(TagConst.STATISTICS, mStat.toString());
            mStatService.statistic(encrypt, mStat).enqueue(new Callback<ResponseDTO>() {

                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    Logger.debug(TagConst.STATISTICS, "statistics succ");
                }

                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    int temp = retryRemainTimes - 1;
                    if (temp > 0) {
                        StatisticsManager.setStatWithInfoByType(event,entrance,location, remark,operationType,true,temp);
                    }
                    Logger.error(TagConst.STATISTICS, "statistics fail");
                }
            });

            if (!skipFirebase){
                firebaseStat(event, entrance, location, remark,null,null);
            }
        }
    }

    /**
     * Resets every per-event field so that an event never inherits values from the one before; a
     * sender that does not set remark2, for example, sends null.
     */
    private void clearRubbishData() {
        mStat.setEvent(null);
        mStat.setEntrance(null);
        mStat.setLocation(null);
        mStat.setRemark(null);
        mStat.setRemark2(null);
        mStat.setPlan(null);
        mStat.setOperationType(null);
    }

    /**
     * A stored value of -1, the default, marks the first launch: the current time is saved then,
     * and later processes read that saved time back into firstDate.
     */
    public static void initFirstTimeLaunch() {
        long firstTimeEngineTime = SharedPreferencesDataManager.getInstance().getLong("key_first_open_time", -1);
        if (firstTimeEngineTime < 0) {
            firstTimeEngineTime = System.currentTimeMillis();
            SharedPreferencesDataManager.getInstance().putLong("key_first_open_time", firstTimeEngineTime);
        }
        mStat.setFirstDate(firstTimeEngineTime);
    }

    /**
     * These values are read once, when the singleton is built, so version, screen and locale stay
     * fixed for the process; only mobile ID, user token and user ID are refreshed later, by
     * setMobileId.
     */
    public static void initUserInfo() {
        mMobile.setAppVersion(StatAppUtil.getVersionCode(mContext));
        mMobile.setAppRawVersion(SharedPreferencesDataManager.getInstance().getKeyFirstVersionCode());
        mMobile.setAppVersionName(StatAppUtil.getVersionName(mContext));
        mMobile.setPackageName(mContext.getPackageName());
        mMobile.setMobileId(Machine.getAndroidId(KnifeApp.getContext()));
        mMobile.setOsVersion(Build.VERSION.RELEASE);
        mMobile.setPhoneModel(Build.MODEL);
        mMobile.setScreenInch(DisplayUtils.getScreenInch(mContext));
        mMobile.setScreenWH(DisplayUtils.screenWH(mContext));
        mMobile.setDpi(DisplayUtils.dpi(mContext));
        mMobile.setUpgradeUser(SharedPreferencesDataManager.getInstance().isUpdateUser());
        mMobile.setCountry(StatAppUtil.getSimCountry(mContext));
        mMobile.setLang(Machine.getLanguage(mContext));
        mMobile.setUserToken(SharedPreferencesDataManager.getInstance().getUserToken());
        mMobile.setUserId(SharedPreferencesDataManager.getInstance().getUserId());
    }

    /**
     * Fills Stat with the same device fields as initUserInfo, but without the user token and ID.
     */
    public static void initStatInfo() {
        mStat.setAppVersion(StatAppUtil.getVersionCode(mContext));
        mStat.setAppRawVersion(SharedPreferencesDataManager.getInstance().getKeyFirstVersionCode());
        mStat.setAppVersionName(StatAppUtil.getVersionName(mContext));
        mStat.setPackageName(mContext.getPackageName());
        mStat.setMobileId(Machine.getAndroidId(KnifeApp.getContext()));
        mStat.setOsVersion(Build.VERSION.RELEASE);
        mStat.setPhoneModel(Build.MODEL);
        mStat.setScreenInch(DisplayUtils.getScreenInch(mContext));
        mStat.setScreenWH(DisplayUtils.screenWH(mContext));
        mStat.setDpi(DisplayUtils.dpi(mContext));
        mStat.setUpgradeUser(SharedPreferencesDataManager.getInstance().isUpdateUser());
        mStat.setCountry(StatAppUtil.getSimCountry(mContext));
        mStat.setLang(Machine.getLanguage(mContext));
    }

    /**
     * Refreshing comes before clearing, so the returned shared Stat has current attribution,
     * network type and logTime but no event fields; callers then set the fields for their own
     * event.
     */
    public Stat getmStat() {
        getOtherStatInfo();
        clearRubbishData();
        return mStat;
    }

    /**
     * Attribution values come from preferences and fall back to empty strings when nothing is
     * stored, except agent code, which defaults to "1", and firstInstall, which defaults to true.
     * The network type is stored in its string form.
     */
    public static void getOtherStatInfo() {
        mStat.setAdCampaign(SharedPreferencesDataManager.getInstance().getString("shot_adc", ""));
        mStat.setAgentCode(SharedPreferencesDataManager.getInstance().getString("shot_agent_code", "1"));
        mStat.setMediaSource(SharedPreferencesDataManager.getInstance().getString("shot_ms", ""));
        mStat.setAdCampaignId(SharedPreferencesDataManager.getInstance().getString("shot_ad_campaign_id", ""));
        mStat.setAdCreativeId(SharedPreferencesDataManager.getInstance().getString("shot_ad_creavive_id", ""));
        mStat.setAdSet(SharedPreferencesDataManager.getInstance().getString("shot_ad_set_id", ""));
        mStat.setFirstInstall(SharedPreferencesDataManager.getInstance().getBoolean("shot_ad_is_first_install", true));
        mStat.setInstallDays(StatAppUtil.getInstallDays());
        mStat.setNetType(Machine.getNetworkType(mContext) + "");
        mStat.setLogTime(System.currentTimeMillis());
    }

    /**
     * Refreshes a smaller set on Mobile: campaign, media source, install days and network type.
     */
    public static void getOtherMobileInfo() {
        mMobile.setAdCampaign(SharedPreferencesDataManager.getInstance().getString("shot_adc", ""));
        mMobile.setMediaSource(SharedPreferencesDataManager.getInstance().getString("shot_ms", ""));
        mMobile.setInstallDays(StatAppUtil.getInstallDays());
        mMobile.setNetType(Machine.getNetworkType(mContext) + "");
    }

    public Mobile getmMobile() {
        getOtherMobileInfo();
        return mMobile;
    }


    /**
     * Returns null, after printing the stack trace, if the package manager cannot find this app's
     * own package.
     */
    private PackageInfo getVersionInfo() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public String toString() {
        return "StatisticsManager{" +
                "packageName='" + packageName + '\'' +
                ", appVersion=" + appVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", os=" + os +
                ", osVersion='" + osVersion + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", isUpgradeUser=" + isUpgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", adGroup='" + adGroup + '\'' +
                ", adSet='" + adSet + '\'' +
                ", installDays=" + installDays +
                ", netType='" + netType + '\'' +
                '}';
    }
}
