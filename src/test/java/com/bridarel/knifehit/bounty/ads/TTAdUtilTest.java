/*
 * Starts UnityPlayerActivity, initialises the reward, full-screen video and interstitial ad tools,
 * and shows one ad of each. It then checks that each close callback fired once, in order, with the
 * expected values.
 */
package com.bridarel.knifehit.bounty.ads;

import static org.junit.Assert.assertEquals;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.UnityPlayerActivity;
import com.bridarel.knifehit.bounty.base.tt.TTAdUtil;
import com.bridarel.knifehit.bounty.base.tt.tool.TTADEntrance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TTAdUtilTest extends AppTestBase {

    @Test
    public void toolsShowTheirAdsAndReportTheClose() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        TTAdUtil.initAllReward(activity);
        TTAdUtil.initAllFullVedio(activity);
        TTAdUtil.initAllInter(activity);
        // Runs the pending main-looper work from the init calls before any ad is shown.
        ShadowLooper.idleMainLooper();
        List<String> closes = new ArrayList<>();
        TTAdUtil.showRewardAd(activity, TTADEntrance.STEP_REWARD_ID, "from", (loaded, times) -> closes.add("reward " + loaded + " " + times));
        TTAdUtil.showFullVedio(activity, TTADEntrance.TRAIN_FINISH_VEDIO_ID, c -> closes.add("full " + c));
        TTAdUtil.showInter(activity, TTADEntrance.TRAIN_EXIT_DIALOG_EXIT_INTER_ID, c -> closes.add("inter " + c));
        // Drains the main looper again, so callbacks queued by the show calls have run before the
        // check.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("reward true 1", "full true", "inter true"), closes);
    }
}
