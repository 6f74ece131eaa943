/*
 * Callback handing over a loaded express ad object with a success flag.
 */
package com.bridarel.knifehit.bounty.base.ad.common.adListener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface ExpressAdLoadedListener {

    void adLoaded(TTNativeExpressAd requestAd, boolean isLoaded);
}
