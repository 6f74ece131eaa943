/*
 * Keeps at most one full-screen video ad cached for a code ID and shows it on request. Each fresh
 * load resets a retry budget that the error path spends, so a failing slot is requested at most
 * three times in a row. A loaded ad goes into mttFullVideoAd and its entrance into
 * UnityTool.interLoadSet. showFullVedioAd hands the ad to the SDK and drops both, and the ad's
 * onAdClose starts the next load. mCloseListener links a show request to its close, or to load
 * failures reported while it is set.
 */
package com.bridarel.knifehit.bounty.base.tt.tool;

import android.app.Activity;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdCloseListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdLoadedListener;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;

public class TTFullVedioTool {
    //广告失败时重试次数
    public int mRetryTimes = 3;
    public Activity activity;
    public String adId;
    public TTAdNative mTTAdNative;
    public TTFullScreenVideoAd mttFullVideoAd;
    public AdLoadedListener mLoadListener;
    public Activity showActivity;
    public AdCloseListener mCloseListener;
    public String mEntrance;

    /**
     * @param activity
     * @param adId
     * @param mEntrance 入口统计
     */
    public TTFullVedioTool(Activity activity, String adId, String mEntrance, AdLoadedListener mLoadListener) {
        this.activity = activity;
        this.adId = adId;
        this.mEntrance = mEntrance;
        this.mLoadListener = mLoadListener;
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // The first load runs with isRetry false, so the budget starts full.
        loadFullVedioAd(false);
    }

    public void loadFullVedioAd(boolean isRetry) {
        if (isRetry) {
            mRetryTimes--;
        } else {
            mRetryTimes = 3;
        }
        // The check comes after the update, so the retry after the third consecutive failure sees
        // 0 and returns without a request.
        if (mRetryTimes <= 0) {
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true) //是否支持DeepLink，可选
                .setImageAcceptedSize(1080, 1920) //根据广告平台选择的尺寸，传相应尺寸的值
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error("tt_full_vedio", mEntrance + " onError:" + message);
                StatisticsManager.setStatWithInfo("ad_failed", mEntrance, null, "tt_full_vedio");
                // The retry is issued before mCloseListener, if one still waits, hears false. A
                // listener whose show was already reported has been let go.
                loadFullVedioAd(true);
                if (mCloseListener != null) {
                    mCloseListener.adClose(false);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Logger.error("tt_full_vedio", mEntrance + " onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.error("tt_full_vedio", mEntrance + " onFullScreenVideoAdLoad");
                StatisticsManager.setStatWithInfo("ad_loaded", mEntrance, null, "tt_full_vedio");
                // A load that finishes while an ad is still cached replaces it.
                mttFullVideoAd = ad;
                // Marks this entrance as having a cached ad; showFullVedioAd removes it when the
                // ad is taken.
                UnityTool.interLoadSet.add(mEntrance);
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Increments SharedPreferencesDataManager's inter-ad count on each show,
                        // before the show event is sent.
                        SharedPreferencesDataManager.incInterADTimes();
                        Logger.error("tt_full_vedio", mEntrance + " onAdShow");
                        StatisticsManager.setStatWithInfo("ad_show", mEntrance, null, "tt_full_vedio");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.error("tt_full_vedio", mEntrance + " onAdVideoBarClick");
                        StatisticsManager.setStatWithInfo("ad_click", mEntrance, null, "tt_full_vedio");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.error("tt_full_vedio", mEntrance + " onAdClose");
                        // Starts a fresh load with the retry budget reset, before the close
                        // listener is told. The listener is let go first, so that load's failures
                        // don't reach it.
                        AdCloseListener closeListener = mCloseListener;
                        mCloseListener = null;
                        loadFullVedioAd(false);
                        if (closeListener != null) {
                            closeListener.adClose(true);
                        }
                        StatisticsManager.setStatWithInfo("ad_close", mEntrance, null, "tt_full_vedio");

                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.error("tt_full_vedio", mEntrance + " onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.error("tt_full_vedio", mEntrance + " onSkippedVideo");
                    }
                });
            }
        });
        // Sent after the request is handed to the SDK, and only when the retry guard let it
        // through.
        StatisticsManager.setStatWithInfo("ad_request", mEntrance, null, "tt_full_vedio");
    }

    /**
     * mCloseListener is replaced on each call and kept only while the shown ad plays.
     */
    public void showFullVedioAd(Activity act, AdCloseListener closeListener) {
        // Set before the cache check; on the show path it stays set until onAdClose takes it.
        mCloseListener = closeListener;
        if (mttFullVideoAd != null) {
            //在获取到广告后展示，该方法直接展示广告
            mttFullVideoAd.showFullScreenVideoAd(act, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Cleared right after showing, so the same ad cannot be shown twice, and later shows
            // take the no-ads path until the reload from onAdClose finishes.
            mttFullVideoAd = null;
            UnityTool.interLoadSet.remove(mEntrance);
            Logger.error("tt_full_vedio", mEntrance + " showAd");
        } else {
            Logger.error("tt_full_vedio", mEntrance + " showAd no ads");
            // With nothing cached, a fresh load starts and the caller hears adClose(false) at
            // once, and only that.
            mCloseListener = null;
            loadFullVedioAd(false);
            if (closeListener != null) {
                closeListener.adClose(false);
            }
        }
    }
}
