/*
 * Callback with no arguments, signalling that a reward ad loaded.
 */
package com.bridarel.knifehit.bounty.base.ad.common.adListener;

public interface RewardAdLoadedListener {

    void adLoaded();
}
