/*
 * Callback reporting an ad load result as a message plus a success flag.
 */
package com.bridarel.knifehit.bounty.base.ad.common.adListener;

/**
 * 广告加载回调
 */
public interface AdLoadedListener {

    void adLoaded(String message, boolean isLoaded);
}
