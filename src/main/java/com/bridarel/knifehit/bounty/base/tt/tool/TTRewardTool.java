/*
 * Loads and shows one rewarded video ad at a time through the ad SDK for one entrance code, and
 * reports load, show, click, close and failure events to StatisticsManager. The constructor builds
 * the loader and starts loading; when an ad arrives it is held in mttRewardVideoAd, its callbacks
 * are attached, and the entrance is added to UnityTool.rewardLoadSet. showRewardAd shows that ad,
 * clears the field and removes the entrance from the set. Closing, a video error, a failed
 * download and a show with no ad each start a new load, and close and failure outcomes reach
 * mCloseListener, which is read when each callback fires.
 */
package com.bridarel.knifehit.bounty.base.tt.tool;

import android.app.Activity;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bridarel.knifehit.bounty.KnifeApp;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdLoadedListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.RewardAdCloseListener;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.util.Machine;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;

import java.util.List;

public class TTRewardTool {
    public String mEntrance;
    public AdLoadedListener mLoadListener;
    public TTAdNative mTTAdNative;
    public TTNativeExpressAd mTTAd;
    public TTRewardVideoAd mttRewardVideoAd;
    public List<TTNativeExpressAd> loadAds;
    /**
     * Cleared by onIdle and set by the first onDownloadActive after it, so the active log appears
     * once per download run.
     */
    public boolean mHasShowDownloadActive = false;
    public Activity activity, showActivity;
    /**
     * mRemarkEntrance holds the entrance passed to the latest showRewardAd.
     */
    public String adId, mRemarkEntrance;
    public RewardAdCloseListener mCloseListener;
    /**
     * Reset to false just before each show; only onRewardVerify can set it to true.
     */
    public boolean mRewardVerify;

    public TTRewardTool(Activity activity, String adId, String entrance, AdLoadedListener listener) {
        super();
        this.activity = activity;
        this.adId = adId;
        this.mEntrance = entrance;
        mLoadListener = listener;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Loading starts here, so isRewardLoaded returns false until onRewardVideoAdLoad has run.
        loadRewardAd(adId);
    }

    private void loadRewardAd(String codeId) {
        // Portrait slot asking for a reward of amount 3, with the device's Android ID from Machine
        // as the user ID on every load.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID(Machine.getAndroidId(KnifeApp.getContext()))
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.error("tt_reward", mEntrance + " loadRewardVideoAd");
                // A load failure is only logged and counted; no retry is made here, so the next
                // isRewardLoaded or showRewardAd call starts one.
                StatisticsManager.setStatWithInfo("ad_failed", mEntrance, null, "tt_reward");
            }

            // 视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Logger.error("tt_reward", mEntrance + " onRewardVideoCached");
            }

            // 视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.error("tt_reward", mEntrance + " onRewardVideoAdLoad");
                StatisticsManager.setStatWithInfo("ad_loaded", mEntrance, null, "tt_reward");
                // A later successful load replaces any ad held here that was not yet shown.
                mttRewardVideoAd = ad;
                // Marks this entrance as ready for UnityTool; showRewardAd removes it once the ad
                // is used.
                UnityTool.rewardLoadSet.add(mEntrance);
                UnityTool.staticsRewardInitTime(mEntrance);
                // These callbacks belong to this ad object but read the tool's fields when they
                // fire, so they report to the listener from the latest showRewardAd.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        StatisticsManager.setStatWithInfo("ad_show", mEntrance, null, "tt_reward");
                        Logger.error("tt_reward", mEntrance + " onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StatisticsManager.setStatWithInfo("ad_click", mEntrance, null, "tt_reward");
                        Logger.error("tt_reward", mEntrance + " onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        StatisticsManager.setStatWithInfo("ad_close", mEntrance, null, "tt_reward");
                        Logger.error("tt_reward", mEntrance + " onAdClose");
                        if (mCloseListener != null) {
                            // Reports 1 on every close, and success only when onRewardVerify
                            // confirmed the reward of this show.
                            mCloseListener.adClose(mRewardVerify, 1);
                        }
                        // The reload comes after the close is reported; showRewardAd has already
                        // cleared mttRewardVideoAd, so the new ad fills an empty slot.
                        loadRewardAd(adId);
                    }

                    // 视频广告播放完成的回调
                    @Override
                    public void onVideoComplete() {
                        Logger.error("tt_reward", mEntrance + " onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        StatisticsManager.setStatWithInfo("ad_failed", mEntrance, null, "tt_reward");
                        Logger.error("tt_reward", mEntrance + " onVideoError");
                        // A playback error is counted as ad_failed and starts a reload, but
                        // mCloseListener is not called from here.
                        loadRewardAd(adId);
                    }

                    // 视频广告奖励的回调：rewardVerify，代表是否有效；rewardAmount，代表奖励数量；rewardName，代表奖励的名称。
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Logger.error("tt_reward", mEntrance + " onRewardVerify");
                        // Stores the SDK's value as it is. Example: show, then
                        // onRewardVerify(true, 3, ...), then onAdClose gives adClose(true, 1);
                        // without a true verification the close gives adClose(false, 1).
                        mRewardVerify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.error("tt_reward", mEntrance + " onSkippedVideo");
                    }

                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        Logger.error("tt_reward", mEntrance + " setDownloadListener");
                        // Clears the once-only flag so the next active download logs again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            Logger.error("tt_reward", mEntrance + " onDownloadActive");
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.error("tt_reward", mEntrance + " onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.error("tt_reward", mEntrance + " onDownloadFailed");
                        // Starts a reload and reports adClose(true, 0): the first argument is true
                        // and the second is 0, unlike the 1 sent on close.
                        loadRewardAd(adId);
                        if (mCloseListener != null) {
                            mCloseListener.adClose(true, 0);
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.error("tt_reward", mEntrance + " onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.error("tt_reward", mEntrance + " onInstalled");
                    }
                });
            }
        });
    }


    public boolean isRewardLoaded() {
        // Not a pure check: with no ad held it also starts a load, so each call made while waiting
        // starts another load.
        if (mttRewardVideoAd == null) {
            loadRewardAd(adId);
            return false;
        } else {

            return true;
        }
    }


    public void showRewardAd(Activity activity, String entrance, RewardAdCloseListener listener) {
        mRemarkEntrance = entrance;
        mCloseListener = listener;
        if (mttRewardVideoAd != null) {
            Logger.error("tt_reward", mEntrance + " showRewardAd");
            // Cleared before showing so a verification from an earlier show cannot carry over into
            // this one.
            mRewardVerify = false;
            mttRewardVideoAd.showRewardVideoAd(activity);
            // Dropped as soon as the show is requested so this ad is never shown twice; its
            // callbacks still fire for this show.
            mttRewardVideoAd = null;
            UnityTool.rewardLoadSet.remove(mEntrance);
        } else {
            // With no ad held, a load starts and the caller gets adClose(false, 0) at once.
            loadRewardAd(adId);
            if (mCloseListener != null) {
                mCloseListener.adClose(false, 0);
            }
        }
    }
}
