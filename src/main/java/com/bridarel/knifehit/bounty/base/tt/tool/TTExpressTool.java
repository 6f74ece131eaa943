/*
 * Loads one native express ad per request for a code ID and caches it in mAd for callers of
 * getExpressAd. The constructor starts the first load before any ExpressAdLoadedListener is set,
 * so that result is only cached. getExpressAd installs its listeners, then either returns the
 * cached ad or starts another load whose result reaches that listener. The same ad keeps coming
 * back until onDestroy destroys it, clears mAd and queues a fresh load. Statistics events carry
 * mEntrance and the tag tt_express.
 */
package com.bridarel.knifehit.bounty.base.tt.tool;

import android.app.Activity;
import android.content.Context;

import app.util.Logger;
import app.util.ThreadUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdCloseListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.ExpressAdLoadedListener;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;

import java.util.List;

public class TTExpressTool {
    public Context activity;
    public String adId;
    public boolean mHasShowDownloadActive = false;
    public ExpressAdLoadedListener mLoadListener;
    public TTNativeExpressAd mAd;
    public TTAdNative mTTAdNative;
    public Activity showActivity;
    public AdCloseListener mCloseListener;
    public String mEntrance;
    public TTRewardVideoAd mttRewardVideoAd;
    /**
     * 339 - 34 = 305 is the accepted express view width passed to every AdSlot, paired with
     * expressViewHeight of 0.
     */
    public float expressViewWidth = 339 - 34;
    public float expressViewHeight = 0;
    public String mRemarkEntrance;

    /**
     * @param activity  上下文
     * @param adId      id
     * @param entrance  入口 统计
     */
    public TTExpressTool(Context activity, String adId, String entrance ) {
        this.activity = activity;
        this.adId = adId;
        mEntrance = entrance;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        loadExpressAd(adId);
    }

    private void loadExpressAd(String adId) {
        // Sent for every request, including reloads started by getExpressAd and onDestroy.
        StatisticsManager.setStatWithInfo("ad_request", mEntrance, null, "tt_express");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(1)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error("tt_express", "onError:" + message);
                StatisticsManager.setStatWithInfo("ad_failed", mEntrance, null, "tt_express");
                if (mLoadListener != null) {
                    mLoadListener.adLoaded(null, false);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Sent before the list is checked, so an empty result is also counted as loaded.
                StatisticsManager.setStatWithInfo("ad_loaded", mEntrance, null, "tt_express");
                if (ads != null && !ads.isEmpty()) {
                    Logger.error("tt_express", "on FeedAdLoaded: " + "success");
                    // Only the first ad is kept, and a successful load replaces whatever mAd held.
                    mAd = ads.get(0);
                    // The video callbacks only log; no state changes on video events.
                    mAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                            Logger.error("tt_express", "onVideoLoad");
                        }

                        @Override
                        public void onVideoError(int i, int i1) {
                            Logger.error("tt_express", "onVideoError: " + "i" + " =" + String.valueOf(i) + " i1=" + String.valueOf(i1));
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                            Logger.error("tt_express", "onVideoAdStartPlay");
                        }

                        @Override
                        public void onVideoAdPaused() {
                            Logger.error("tt_express", "onVideoAdPaused");
                        }

                        @Override
                        public void onVideoAdComplete() {
                            Logger.error("tt_express", "onVideoAdComplete");
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                            Logger.error("tt_express", "onVideoAdContinuePlay");
                        }

                        @Override
                        public void onProgressUpdate(long l, long l1) {
                            Logger.error("tt_express", "onProgressUpdate");
                        }

                        @Override
                        public void onClickRetry() {
                            Logger.error("tt_express", "onClickRetry");
                        }
                    });
                    Logger.error("tt_express", "ad" + ": " + "success");

                    if (mLoadListener != null) {
                        // Reports the ad along with whether it is non-null, so a null first
                        // element in the list reports false.
                        mLoadListener.adLoaded(mAd, mAd != null);
                    }
                } else {
                    Logger.error("tt_express", "on FeedAdLoaded: ad is null!");
                    if (mLoadListener != null) {
                        mLoadListener.adLoaded(null, false);
                    }
                }
            }
        });
    }

    /**
     * Returns the cached ad without clearing it, so repeated calls hand back the same instance and
     * log ad_show each time. On a miss it starts a load and returns null, and the outcome arrives
     * through loadedListener.
     */
    public TTNativeExpressAd getExpressAd(Activity activity, String entrance, ExpressAdLoadedListener loadedListener, AdCloseListener closeListener) {
        // Stored before the cache check, so these listeners also receive the results of loads
        // already in flight.
        mLoadListener = loadedListener;
        mRemarkEntrance = entrance;
        mCloseListener = closeListener;
        if (mAd != null) {
            StatisticsManager.setStatWithInfo("ad_show", mEntrance, null, "tt_express");
            Logger.error("tt_express", mEntrance + " getExpressAd");
            return mAd;
        } else {
            loadExpressAd(adId);
        }
        return null;
    }

    /**
     * Does nothing while no ad is cached.
     */
    public void onDestroy() {
        if (mAd != null) {
            mAd.destroy();
            // Cleared, so getExpressAd never hands out the destroyed ad. The load queued through
            // ThreadUtils with 100L brings the next one.
            mAd = null;
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    loadExpressAd();
                }
            },100L);

        }
    }

    public void loadExpressAd() {
        loadExpressAd(adId);
    }
}
