/*
 * Single-method callback that receives an entrance string together with a boolean loaded flag.
 */
package com.bridarel.knifehit.bounty.base.tt.listener;

public interface TTAdLoadedListener {
    void adLoaded(String entrance, boolean isLoaded);
}
