/*
 * Callback pairing a loaded flag with a View; TTBannerTool passes true with the rendered view, or
 * false with null on failure.
 */
package com.bridarel.knifehit.bounty.base.tt.listener;

import android.view.View;

public interface TTAdViewLoadedListener {
    void adViewLoaded(boolean isLoaded, View mBannerView);
}
