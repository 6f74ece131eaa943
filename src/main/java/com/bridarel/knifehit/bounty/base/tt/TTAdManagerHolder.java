/*
 * Initialises the ad SDK lazily, once per process, guarded by the synchronized method and the
 * sInit flag, and returns the SDK's ad manager on every call.
 */
package com.bridarel.knifehit.bounty.base.tt;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.KnifeApp;

/**
 * Initialises the ad SDK on first use and hands out its ad manager.
 */
public class TTAdManagerHolder {
    public static final String APP_ID = "YOUR_APP_ID";
    public static boolean sInit;

    public static synchronized TTAdManager get() {
        if (!sInit) {
            TTAdSdk.init(KnifeApp.getAppContext(), new TTAdConfig.Builder()
                    .appId(APP_ID)
                    .appName(KnifeApp.getAppContext().getString(R.string.app_name))
                    .build());
            // Set only after init returns, so an init that throws is tried again on the next call.
            sInit = true;
        }
        return TTAdSdk.getAdManager();
    }
}
