/*
 * Stand-in for the ad SDK (the real one is not served here). It loads placeholder ads at once on
 * the main looper. The README lists the stand-ins.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
