/*
 * Stand-in for the ad SDK (the real one is not served here). It loads placeholder ads at once on
 * the main looper. The README lists the stand-ins.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int index, String value);

        void onCancel();
    }
}
