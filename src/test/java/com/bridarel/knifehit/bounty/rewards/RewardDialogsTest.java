/*
 * Shows the coin-double and diamond reward dialogs through UnityTool and checks their countdown,
 * close button, embedded ad, callbacks and credited coins. Setup grants user consent, starts the
 * ad unit on a fresh game activity and clears the records. shownBy holds frames while the dialog
 * opens so its endless animations can be stopped before the looper idles. tick then advances time
 * one second at a time. Each close callback is recorded as "loaded times" in closes.
 */
package com.bridarel.knifehit.bounty.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog.CoinDoubleDialog;
import app.dialog.DiamondRewardDialog;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.UnityPlayerActivity;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.knifehit.cash.bounty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RewardDialogsTest extends AppTestBase {
    UnityPlayerActivity activity;
    /**
     * One entry per close callback, formed as the loaded flag and the times count joined by a
     * space.
     */
    final List<String> closes = new ArrayList<>();

    @Before
    public void openGame() {
        // The consent flag has to be true, since without it neither dialog is shown.
        launchSettled();
        SharedPreferencesDataManager.getInstance().putBoolean("key_is_user_agree", true);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Idling after initAdUnit lets the ad load, so a dialog can fill its express container.
        UnityTool.initAdUnit(activity, false, null);
        ShadowLooper.idleMainLooper();
        UserManager.mRewardRecordList.clear();
    }

    @After
    public void resumeFrames() {
        // Unpausing here keeps a failed test from leaving frames held for the next one.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Runs what Unity asked for and returns the dialog it shows. The dialogs animate forever, which
     * would keep the looper from ever going idle, so frames are held until those animations stop.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shownBy(Runnable unityCall) {
        ShadowChoreographer.setPaused(true);
        unityCall.run();
        // 20 ms is enough to open the dialog and start its animations without trying to idle
        // through them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only these two dialog types run endless animations; any other dialog is returned as it
        // is.
        if (dialog instanceof CoinDoubleDialog) {
            ((CoinDoubleDialog) dialog).lightIcon.clearAnimation();
        } else if (dialog instanceof DiamondRewardDialog) {
            ((DiamondRewardDialog) dialog).lightIcon.clearAnimation();
            ((DiamondRewardDialog) dialog).scaleAnimatorSet.removeAllListeners();
            ((DiamondRewardDialog) dialog).scaleAnimatorSet.cancel();
        }
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper();
        return (T) dialog;
    }

    /**
     * Steps one second at a time so each countdown tick runs in turn instead of jumping to the
     * end.
     */
    private static void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void coinDialogCountsDownAndCreditsOnClose() {
        // Merge stage 2 offers 200 coins; the close button stays hidden while the countdown runs,
        // and one ad view sits in the container.
        CoinDoubleDialog dialog = shownBy(() -> UnityTool.showCoinDialog(activity, 2, (loaded, times) -> closes.add(loaded + " " + times)));
        assertEquals("+200 coins", ((TextView) dialog.findViewById(R.id.coin_double_bottom_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.close).getVisibility());
        assertEquals(1, ((FrameLayout) dialog.findViewById(R.id.express_container)).getChildCount());
        tick(1);
        // After 1 s the counter reads 2, and after 3 s in all the counter hides and close appears.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.count_btn)).getText().toString());
        tick(2);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.count_btn).getVisibility());

        // Closing without the ad reports "false 0", credits the 200 coins and records a level-4
        // reward.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("false 0"), closes);
        assertEquals(200, UnityTool.currentCoin());
        assertEquals(4, UserManager.mRewardRecordList.get(0).getRewardLevel().intValue());
    }

    @Test
    public void noCoinDialogWithoutRewardOrConsent() {
        // Stage 9 has no reward, so no dialog appears; with consent withdrawn, neither dialog type
        // is shown and no callback runs.
        UnityTool.showCoinDialog(activity, 9, (loaded, times) -> closes.add(loaded + " " + times));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        SharedPreferencesDataManager.getInstance().putBoolean("key_is_user_agree", false);
        UnityTool.showCoinDialog(activity, 2, (loaded, times) -> closes.add(loaded + " " + times));
        UnityTool.showDiamondDialog(activity, "5", (loaded, times) -> closes.add(loaded + " " + times));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(closes.isEmpty());
    }

    @Test
    public void diamondDialogDoublesThroughTheRewardAd() {
        DiamondRewardDialog dialog = shownBy(() -> UnityTool.showDiamondDialog(activity, "5", (loaded, times) -> closes.add(loaded + " " + times)));
        String title = ((TextView) dialog.findViewById(R.id.coin_double_title)).getText().toString();
        // The title fills the diamond string resource with the amount prefixed by a plus sign.
        assertEquals(activity.getString(R.string.diamond_title, "+5"), title);
        assertEquals(1, ((FrameLayout) dialog.findViewById(R.id.express_container)).getChildCount());
        tick(3);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close).getVisibility());

        // Tapping the double icon plays the reward ad, which reports "true 1" and closes the
        // dialog.
        dialog.findViewById(R.id.coin_double_iv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("true 1"), closes);
        assertFalse(dialog.isShowing());

        // frames stay held, so the coin keeps its endless pulse until the dialog closes
        ShadowChoreographer.setPaused(true);
        // The second dialog keeps scaleAnimatorSet running until close, which stops it, reports
        // "false 0" and opens no further dialog.
        UnityTool.showDiamondDialog(activity, "7", (loaded, times) -> closes.add(loaded + " " + times));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        DiamondRewardDialog second = (DiamondRewardDialog) ShadowDialog.getLatestDialog();
        second.lightIcon.clearAnimation();
        tick(3);
        assertTrue(second.scaleAnimatorSet.isStarted());
        second.findViewById(R.id.close).performClick();
        assertEquals(Arrays.asList("true 1", "false 0"), closes);
        assertFalse(second.isShowing());
        assertFalse(second.scaleAnimatorSet.isStarted());
        assertSame(second, ShadowDialog.getLatestDialog());
    }
}
