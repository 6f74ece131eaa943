/*
 * Checks UnityPlayerActivity's link to the Unity player: on setup it sends a money query to the
 * player, and replies posted to mMessengerHandler as what-1 messages are stored in the shared
 * preferences. UnityTool's pause and resume calls must reach the player's paused flag.
 */
package com.bridarel.knifehit.bounty.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.UnityPlayerActivity;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class UnityScreenTest extends AppTestBase {

    @Test
    public void unityScreenAsksForMoneyAndStoresTheAnswer() {
        // Cleared first so the contains check below sees only what this activity's setup sends.
        UnityPlayer.sentMessages.clear();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertTrue(UnityPlayer.sentMessages.contains("Messenger.GetCurrentMoney()"));
        assertEquals(activity.mUnityPlayer.getParent(), activity.getBannerContainer().getParent());

        // sendToTarget only queues the message and idling the main looper delivers it;
        // localCurrency 10.5 is expected under current_count and dollars 1.50 under trans_count,
        // both kept as the original strings.
        Message.obtain(activity.mMessengerHandler, 1, "{\"dollars\":\"1.50\",\"localCurrency\":\"10.5\"}").sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("10.5", SharedPreferencesDataManager.getInstance().getString("current_count", ""));
        assertEquals("1.50", SharedPreferencesDataManager.getInstance().getString("trans_count", ""));

        // An empty reply must leave the stored value from the previous message as it was.
        Message.obtain(activity.mMessengerHandler, 1, "").sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("1.50", SharedPreferencesDataManager.getInstance().getString("trans_count", ""));
    }

    @Test
    public void pauseAndResumeReachThePlayer() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityTool.checkLoadingPause(activity);
        assertTrue(activity.mUnityPlayer.paused);
        UnityTool.checkLoadingResume(activity);
        assertFalse(activity.mUnityPlayer.paused);
    }
}
