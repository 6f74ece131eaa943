/*
 * Contract between the Unity layer and the Android side for ads, the email request and the rate
 * dialog. Each ad method takes an Activity, the ad id supplied from Unity, and a flag from Unity
 * that decides whether ads may open. Interstitial and rewarded ads each have their own init, show
 * and ready methods, and the show methods report closing through the given listener.
 */
package com.bridarel.knifehit.bounty.base.unity;

import android.app.Activity;
import android.content.Context;

import com.shared.app.core.base.rate.RateSuccessCallback;

import com.bridarel.knifehit.bounty.base.ad.common.adListener.AdCloseListener;
import com.bridarel.knifehit.bounty.base.ad.common.adListener.RewardAdCloseListener;
import com.bridarel.knifehit.bounty.base.netConfig.EmailManager;

public interface unityReadMe {
    /**
     * 初始化广告组件
     * @param unityAdOpen  unity控制是否打开广告
     */
    void initAdUnit(Activity activity,boolean unityAdOpen,String unityAdId);
    /**
     * Rewarded counterpart of initAdUnit, taking the same Unity flag and ad id.
     */
    void initRewardAd(Activity activity,boolean unityAdOpen,String unityAdId);

    /**
     * 展示插屏
     * @param unityAdId unity广告
     * @param unityAdOpen  unity控制是否打开广告
     */
    void showInterAD(Activity activity, String unityAdId, boolean unityAdOpen, AdCloseListener adCloseListener);
    /**
     * The rewarded close is reported through a RewardAdCloseListener instead of the interstitial
     * listener.
     */
    void showRewardAD(Activity activity, String unityAdId, boolean unityAdOpen, RewardAdCloseListener adCloseListener);

    /**
     * 判断插屏广告是否已经准备好
     */
    boolean isInterReady(Activity activity, boolean unityAdOpen, String unityAdId);
    boolean isRewardReady(Activity activity, boolean unityAdOpen, String unityAdId);
    boolean isBonusShow();

    /**
     * The result comes back through the listener instead of a return value.
     */
    void email(String message, EmailManager.EmailResponseListener emailResponseListener);

    void showRateDialog(Context context, RateSuccessCallback rateSuccessCallback);
}
