/*
 * Callback taking one flag for whether a banner ad loaded.
 */
package com.bridarel.knifehit.bounty.base.ad.common.adListener;

public interface BannerAdsListener {
    void onBannerLoaded(boolean isOk);
}
