/*
 * Shows a full-screen splash ad at launch, then hands over to UnityPlayerActivity. onCreate finds
 * the container, creates the ad loader, requests the ad with a 3000 ms timeout and, when consent
 * is missing, shows an agreement dialog. Error, timeout, skip, countdown end and a missing ad view
 * each call goToMainActivity. That call marks the ad flow over but navigates only once consent
 * exists; without consent, the dialog's finish callback retries navigation if the flow is already
 * over. After any onStop, the next onResume with consent also navigates.
 */
package com.bridarel.knifehit.bounty.base.ad.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.callback.Finishable;
import app.consent.ConsentChecker;
import app.dialog.UserAgreeDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.UnityPlayerActivity;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.util.DisplayUtils;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;

public class SplashActivity extends Activity {
    public static final String TAG = "SplashActivity";

    /**
     * 开屏广告加载超时时间
     */
    public static final int AD_TIME_OUT = 3000;
    /**
     * Ad slot code id sent with every splash request through AdSlot.Builder.setCodeId.
     */
    public String mCodeId = "887315302";

    public FrameLayout mSplashContainer;

    /**
     * Stays false until the first onStop and is never reset, so from then on each onResume with
     * consent navigates to the main screen.
     */
    public boolean mForceGoMain;

    //是否开启模板广告
    public boolean mIsExpress = false;
    /**
     * Set true by every goToMainActivity call, even when consent blocks navigation, so the dialog
     * callback can tell that the ad flow already ended.
     */
    public boolean mIsExpressAdOver = false;
    public TTAdNative mTTAdNative;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The container must be looked up before loadSplashAd, because the load callback attaches
        // the ad view to it.
        mSplashContainer = findViewById(R.id.splash_container);
        //获取TTAdNative对象，用于请求广告
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //在开屏时请求广告
        loadSplashAd();

        // 初始化广告单元
        UnityTool.initAdUnit(this, false, null);

        if (ConsentChecker.isUserNotAgreed()) {
            UserAgreeDialog userAgreeDialog = new UserAgreeDialog(this, new Finishable() {
                @Override
                public void finish() {
                    // If the ad is still running, nothing happens here; its later skip or
                    // countdown-end callback calls goToMainActivity instead, which then passes the
                    // consent check.
                    if (mIsExpressAdOver) {
                        goToMainActivity();
                    }
                }
            });
            userAgreeDialog.show();
        }
    }

    private void loadSplashAd() {
        StatisticsManager.setStatWithInfo("ad_request", "tt_splash", null, "tt_splash");
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = null;
        // Express requests also pass the full screen size, with the pixel width and height
        // converted by DisplayUtils.px2dip.
        if (mIsExpress) {
            //模板广告需要传入期望广告view的宽、高，单位dp
            float expressViewWidth = DisplayUtils.px2dip(this, DisplayUtils.getScreenWidth(this));
            float expressViewHeight = DisplayUtils.px2dip(this, DisplayUtils.getScreenHeight(this));
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                StatisticsManager.setStatWithInfo("ad_error", "tt_splash", null, "tt_splash");
                showToast(message);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                showToast("开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                StatisticsManager.setStatWithInfo("ad_loaded", "tt_splash", null, "tt_splash");
                Log.d(TAG, "开屏广告请求成功");
                // A null ad returns without navigating, so neither the ad-over flag nor the screen
                // changes here.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only when it exists, the container exists and the activity
                // is not finishing; otherwise it goes straight to main, yet the interaction
                // listener below is still set.
                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StatisticsManager.setStatWithInfo("ad_click", "tt_splash", null, "tt_splash");
                        showToast("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        StatisticsManager.setStatWithInfo("ad_show", "tt_splash", null, "tt_splash");
                        showToast("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        showToast("开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        showToast("开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });
                // Download listeners are attached only to ads whose interaction type is a
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Guards the progress message so repeated onDownloadActive calls report it
                        // once per ad.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showToast("下载完成...");

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showToast("安装完成...");

                        }
                    });
                }

            }

        }, AD_TIME_OUT);
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {

        // Set before the consent check so that a later dialog close knows the ad has finished.
        mIsExpressAdOver = true;
        //不能跳主页
        if (ConsentChecker.isUserNotAgreed()) return;

        // Starts the main activity, then clears the ad view and finishes, so back navigation does
        // not return to the splash.
        Intent intent = new Intent(this, UnityPlayerActivity.class);
        startActivity(intent);
        mSplashContainer.removeAllViews();
        finish();
    }

    @Override
    public void onResume() {
        // Navigates only with consent and only after an earlier onStop, for example when returning
        // after an ad click opened another screen.
        if (!ConsentChecker.isUserNotAgreed()) {
            if (mForceGoMain) {
                goToMainActivity();
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that the activity left the foreground so the next onResume stops waiting for ad
        // callbacks.
        mForceGoMain = true;
    }

    private void showToast(String msg) {
    }
}
