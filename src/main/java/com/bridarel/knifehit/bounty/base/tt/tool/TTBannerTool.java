/*
 * Manages banner express ads for one code ID. The constructor starts a load of up to three ads;
 * the returned list lands in loadAds and is reported through mLoadListener. showBannerAd renders
 * the first ad of that list. The callbacks bound in bindAdListener keep the rendered view in
 * mBannerView and report it to the TTAdViewLoadedListener given on the latest show. A render
 * failure, a dismissal, a failed app download and a show with nothing loaded each start a new
 * load, and most callbacks also send a statistics event or a log line tagged with mEntrance.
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
import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdCloseListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdLoadedListener;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.util.DisplayUtils;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;
import com.bridarel.knifehit.bounty.base.tt.listener.TTAdViewLoadedListener;

import java.util.List;

/**
 * Loads banner express ads on construction and renders the first loaded ad on demand. The rendered
 * view is kept and handed back on later show calls instead of rendering again, until the ad is
 * dismissed.
 */
public class TTBannerTool {
    public Activity activity;
    public String adId;
    /**
     * Set on the first onDownloadActive and never reset, so that log line appears once per tool,
     * across all the ads it binds.
     */
    public boolean mHasShowDownloadActive = false;
    public AdLoadedListener mLoadListener;
    public TTNativeExpressAd mTTAd;
    /**
     * Holds the latest non-empty list from a load. A failed or empty load leaves the previous list
     * in place, so once set, it is never emptied here.
     */
    public List<TTNativeExpressAd> loadAds;
    public TTAdNative mTTAdNative;
    public Activity showActivity;
    public AdCloseListener mCloseListener;
    public String mEntrance;
    /**
     * Listener from the most recent showBannerAd. Render and dismiss callbacks read this field, so
     * they report to it even for ads that were bound on earlier calls.
     */
    public TTAdViewLoadedListener mViewLoadedListener;

    /**
     * Rendered view of the current ad. While it is non-null, showBannerAd hands it back instead of
     * rendering again; only onAdDismiss clears it.
     */
    public View mBannerView;

    /**
     * @param activity       上下文
     * @param adId           广告id
     * @param entrance       入口 统计
     * @param loadedListener 回调
     */
    public TTBannerTool(Activity activity, String adId, String entrance, AdLoadedListener loadedListener) {
        this.activity = activity;
        this.adId = adId;
        mEntrance = entrance;
        mLoadListener = loadedListener;
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Runs after the listener fields are assigned, so the result of this first request reaches
        // loadedListener.
        loadBannerAd();

    }

    /**
     * Attaches interaction callbacks to the ad, plus download callbacks for download-type ads; it
     * is called on the ad about to render each time showBannerAd renders.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                StatisticsManager.setStatWithInfo("ad_click", mEntrance , null, "tt_banner");
                Logger.error("tt_banner", mEntrance + " onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.error("tt_banner", mEntrance + " onAdShow");
                StatisticsManager.setStatWithInfo("ad_show", mEntrance, null, "tt_banner");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Reloads before reporting failure, so a later show has a fresh list; mBannerView
                // keeps whatever it held.
                loadBannerAd();
                if (mViewLoadedListener != null) {
                    mViewLoadedListener.adViewLoaded(false, null);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.error("tt_banner", mEntrance + " onRenderSuccess");
                mBannerView = view;
                if (mViewLoadedListener != null) {
                    mViewLoadedListener.adViewLoaded(true, mBannerView);
                }
            }

            @Override
            public void onAdDismiss() {
                Logger.error("tt_banner", mEntrance + " onAdDismiss");
                // Cleared so the next showBannerAd renders again instead of returning the
                // dismissed view.
                mBannerView = null;
                loadBannerAd();
                if (mViewLoadedListener != null) {
                    mViewLoadedListener.adViewLoaded(false, null);
                }
            }
        });

        // Only ads whose interaction type is app download get a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Logger.error("tt_banner", mEntrance + " onDownloadActive");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.error("tt_banner", mEntrance + " onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.error("tt_banner", mEntrance + " onDownloadFailed");
                loadBannerAd();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.error("tt_banner", mEntrance + " onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.error("tt_banner", mEntrance + " onInstalled");
            }

            @Override
            public void onIdle() {
                Logger.error("tt_banner", mEntrance + " onIdle");
            }
        });
    }

    private void loadBannerAd() {
        // The width is the screen width passed through DisplayUtils.px2dip, so the banner spans
        // the screen; the height is fixed at 50.
        float expressViewWidth = DisplayUtils.px2dip(KnifeApp.getAppContext(), DisplayUtils.getScreenWidth(KnifeApp.getAppContext()));
        // Asks for up to three ads, but only loadAds.get(0) is ever rendered here.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, 50)
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                StatisticsManager.setStatWithInfo("ad_error", mEntrance, null, "tt_banner");
                Logger.error("tt_banner", mEntrance + " onError:" + message);
                if (mLoadListener != null) {
                    mLoadListener.adLoaded(mEntrance, false);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failure, and loadAds keeps its earlier value.
                if (ads == null || ads.size() == 0) {
                    if (mLoadListener != null) {
                        mLoadListener.adLoaded(mEntrance, false);
                    }
                    return;
                }
                StatisticsManager.setStatWithInfo("ad_loaded", mEntrance, null, "tt_banner");
                if (mLoadListener != null) {
                    mLoadListener.adLoaded(mEntrance, true);
                }
                Logger.error("tt_banner", mEntrance + " onNativeExpressAdLoad");
                // Stored after the listener is told, so a listener that calls isAdLoaded from
                // inside adLoaded still sees the previous list.
                loadAds = ads;
            }
        });
    }

    /**
     * Returns true once any load has returned ads, since loadAds is never cleared here; as a side
     * effect it logs the list size.
     */
    public boolean isAdLoaded(){
        if (loadAds == null || loadAds.size() == 0) {
            return false;
        }
        Logger.error("tt_banner", "loadAds.size()" + ":" + loadAds.size());
        return true;
    }
    /**
     * @param activity
     * @param adViewLoadedListener 广告view
     */
    public void showBannerAd(Activity activity, TTAdViewLoadedListener adViewLoadedListener) {
        // Replaced on each call, so renders still pending from earlier calls report to this
        // listener.
        mViewLoadedListener = adViewLoadedListener;
        Logger.error("tt_banner", mEntrance + " showAd");
        if (isAdLoaded()) {
            showActivity = activity;
            // A cached view goes back at once. If no listener was given, the code falls through
            // and renders the first ad again.
            if(mBannerView !=null && mViewLoadedListener!=null){
                mViewLoadedListener.adViewLoaded(true,mBannerView);
                return;
            }
            mTTAd = loadAds.get(0);
            // 30*1000 gives 30000 milliseconds, a 30 second slide interval.
            mTTAd.setSlideIntervalTime(30*1000);
            bindAdListener(mTTAd);
            // The outcome comes back through onRenderSuccess or onRenderFail in bindAdListener.
            mTTAd.render();
        } else {
            // With nothing loaded, this starts a load, and adViewLoadedListener is not called on
            // this path.
            loadBannerAd();
            if(mCloseListener!=null){
                mCloseListener.adClose(false);
            }
        }
    }
}
