/*
 * Loads and shows interstitial express ads through the ad SDK for one entrance code, keeping the
 * ads from the latest load in a list. The constructor builds the SDK loader and starts the first
 * load, and the load callback replaces loadAds with the returned ads. showInterAd takes the first
 * ad out of the list, binds callbacks and renders it, and the render-success callback then puts it
 * on showActivity. showAd1 and showAd2 render the first or second ad without removing it.
 * Dismissal, render failure and a show with nothing loaded each start a fresh load and report
 * through mCloseListener, which is read when each callback fires.
 */
package com.bridarel.knifehit.bounty.base.tt.tool;

import android.app.Activity;
import android.view.View;

import app.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bridarel.knifehit.bounty.KnifeApp;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdLoadedListener;
import com.bridarel.knifehit.bounty.base.stat.util.DisplayUtils;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;
import com.bridarel.knifehit.bounty.base.tt.listener.TTAdCloseListener;

import java.util.ArrayList;
import java.util.List;

public class TTInterTool {
    public String mEntrance;
    public AdLoadedListener mLoadListener;
    public TTAdNative mTTAdNative;
    public TTNativeExpressAd mTTAd;
    public List<TTNativeExpressAd> loadAds;
    /**
     * Set by the first onDownloadActive and never cleared in this class, so that log line appears
     * once per tool, across all of its ads.
     */
    public boolean mHasShowDownloadActive = false;
    /**
     * activity is used to create the SDK loader; showActivity is where a rendered ad is shown, and
     * each show method sets it before render().
     */
    public Activity activity, showActivity;
    public String adId;
    public TTAdCloseListener mCloseListener;

    public TTInterTool(Activity activity, String adId, String entrance, AdLoadedListener listener) {
        super();
        this.activity = activity;
        this.adId = adId;
        this.mEntrance = entrance;
        mLoadListener = listener;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Loading starts here, so isAdLoaded stays false after construction until the SDK load
        // callback arrives.
        loadExpressAd();
    }

    public boolean isAdLoaded() {
        // True once a non-empty load has arrived and at least one ad is left in it; loadAds stays
        // null before the first load. Each true check also logs the count.
        if (loadAds != null && loadAds.size() != 0) {
            Logger.error("tt_inter", "loadAds.size():" + loadAds.size());
            return true;
        }
        return false;
    }

    public void loadExpressAd() {

        // Fallbacks for when DisplayUtils throws: width 350 and height 0. Both calls share one
        // try, so a failure in the height call keeps the screen width with height 0.
        float expressViewWidth = 350;
        float expressViewHeight = 0;

        try {
            expressViewWidth = DisplayUtils.getScreenWidth(KnifeApp.getContext());
            expressViewHeight = DisplayUtils.getScreenHeight(KnifeApp.getContext());
        } catch (Exception e) {

        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error("tt_inter", mEntrance + " onError:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the earlier loadAds untouched, so ads still queued
                // stay showable.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Logger.error("tt_inter", mEntrance + " onNativeExpressAdLoad");
                // Copied into a new list so removals in showInterAd do not act on the SDK's list;
                // each successful load replaces the whole queue, dropping any ads still in it.
                loadAds = new ArrayList<>(ads);
            }
        });
    }

    public void showAd1(Activity activity) {
        if (isAdLoaded()) {
            this.showActivity = activity;
            // Reads index 0 without removing it, so calling this again renders the same ad.
            mTTAd = loadAds.get(0);
            bindAdListener(mTTAd);
            mTTAd.render();
        }
    }

    public void showAd2(Activity activity) {
        // the SDK may return fewer ads than requested
        if (isAdLoaded() && loadAds.size() > 1) {
            this.showActivity = activity;
            mTTAd = loadAds.get(1);
            bindAdListener(mTTAd);
            mTTAd.render();
        }
    }

    /**
     * The callbacks read mEntrance, mCloseListener and showActivity when they fire, not when they
     * are bound, so they use whatever the latest show call set.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Logger.error("tt_inter", mEntrance + " onAdDismiss");
                // The reload starts before the close is reported, so a new ad is already requested
                // when the caller reacts to adClose(true).
                loadExpressAd();
                if (mCloseListener != null) {
                    mCloseListener.adClose(true);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                Logger.error("tt_inter", mEntrance + " onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.error("tt_inter", mEntrance + " onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.error("tt_inter", mEntrance + " onRenderFail");
                // A failed render counts as a failed show: reload, then adClose(false).
                loadExpressAd();
                if (mCloseListener != null) {
                    mCloseListener.adClose(false);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.error("tt_inter", mEntrance + " onRenderSuccess");
                // Rendering is asynchronous; the ad only reaches the screen here, after render()
                // has succeeded.
                mTTAd.showInteractionExpressAd(showActivity);
            }
        });
        // Download callbacks are attached only to ads whose interaction type is an app download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.error("tt_inter", mEntrance + " onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Logger.error("tt_inter", mEntrance + " onDownloadActive");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.error("tt_inter", mEntrance + " onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.error("tt_inter", mEntrance + " onDownloadFailed");
                // A failed download starts a reload but sends nothing to mCloseListener.
                loadExpressAd();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.error("tt_inter", mEntrance + " onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.error("tt_inter", mEntrance + " onInstalled");
            }
        });
    }

    public void showInterAd(Activity activity, TTAdCloseListener listener) {
        mCloseListener = listener;
        Logger.error("tt_inter", mEntrance + " showAd");
        if (isAdLoaded()) {
            this.showActivity = activity;
            // Taken out of the list, so an ad is shown once.
            mTTAd = loadAds.remove(0);
            bindAdListener(mTTAd);
            mTTAd.render();
        } else {
            loadExpressAd();
            if (mCloseListener != null) {
                mCloseListener.adClose(false);
            }
        }
    }
}
