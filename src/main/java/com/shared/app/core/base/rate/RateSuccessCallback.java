package com.shared.app.core.base.rate;

/**
 * Rating result handed in by the Unity side of unityReadMe.showRateDialog.
 */
public interface RateSuccessCallback {
}
