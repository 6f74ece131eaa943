/*
 * Drives the rate-us and feedback dialogs, and the e-mail request, through UnityTool on a
 * Robolectric game activity. showRateDialog checks several guards and answers false through the
 * callback when any of them fails. Otherwise it shows RateGuideDialog and updates the show count
 * and show time. A high rating opens the store listing, or the web listing with a toast when no
 * store app is installed. A low rating opens FeedbackDialog, whose checked items are posted to the
 * server and reported as a stat. Each test collects callback answers in results and checks their
 * order.
 */
package com.bridarel.knifehit.bounty.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;

import app.dialog.FeedbackDialog;
import app.dialog.RateGuideDialog;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.UnityPlayerActivity;
import com.bridarel.knifehit.bounty.base.netConfig.EmailManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.unity.UnityTool;
import com.knifehit.cash.bounty.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RateAndMailTest extends AppTestBase {
    UnityPlayerActivity activity;
    SharedPreferencesDataManager prefs;
    /**
     * Booleans passed back by the dialogs' callbacks, in the order they were answered.
     */
    final List<Boolean> results = new ArrayList<>();

    @Before
    public void openGame() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        prefs = SharedPreferencesDataManager.getInstance();
    }

    /**
     * Registers the store app's package so the rate flow can find it.
     */
    private void installStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
    }

    /**
     * Advances the main looper 500 ms, so the steps that run after a star click have run.
     */
    private static void wait500() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void guardsAnswerFalseAndOtherwiseTheDialogShowsAndCounts() {
        // The guards are tried one at a time: no store app, then the show flag off, then 3 shows
        // already, then a show an hour ago, then no network; each answers false and shows nothing.
        UnityTool.showRateDialog(activity, results::add);
        installStore();
        prefs.putBoolean("key_rate_should_show", false);
        UnityTool.showRateDialog(activity, results::add);
        prefs.putBoolean("key_rate_should_show", true);
        prefs.putInt("key_rate_show_times", 3);
        UnityTool.showRateDialog(activity, results::add);
        prefs.putInt("key_rate_show_times", 2);
        prefs.putLong("key_rate_pre_show_time", System.currentTimeMillis() - 60 * 60 * 1000);
        UnityTool.showRateDialog(activity, results::add);
        prefs.putLong("key_rate_pre_show_time", 0);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        UnityTool.showRateDialog(activity, results::add);
        assertEquals(Arrays.asList(false, false, false, false, false), results);
        assertNull(ShadowDialog.getLatestDialog());

        // With every guard passing, the dialog appears, the show count goes from 2 to 3, and the
        // show time becomes now.
        shadowOf(cm).setActiveNetworkInfo(online);
        UnityTool.showRateDialog(activity, results::add);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateGuideDialog);
        assertEquals(3, prefs.getInt("key_rate_show_times", 0));
        assertTrue(System.currentTimeMillis() - prefs.getLong("key_rate_pre_show_time", 0) < 60_000);
    }

    @Test
    public void highRatingOpensTheStoreListing() {
        installStore();
        UnityTool.showRateDialog(activity, results::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Five stars open the listing in the store package, answer true, close the dialog and turn
        // the show flag off so the user is not asked again.
        dialog.findViewById(R.id.rate_confirm_start5).performClick();
        wait500();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.knifehit.cash.bounty", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(Arrays.asList(true), results);
        assertFalse(dialog.isShowing());
        assertFalse(prefs.getBoolean("key_rate_should_show", true));
    }

    @Test
    public void highRatingWithoutStoreOpensTheBrowserWithATip() {
        // Built directly with no store installed, four stars still count as high and fall back to
        // the web listing plus a tip toast.
        new RateGuideDialog(activity, results::add).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_confirm_start4).performClick();
        wait500();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.knifehit.cash.bounty", browser.getDataString());
        assertEquals(activity.getString(R.string.no_googlemarket_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lowRatingAsksForFeedbackAndPostsTheAnswers() {
        installStore();
        UnityTool.showRateDialog(activity, results::add);
        Dialog rate = ShadowDialog.getLatestDialog();
        // Two stars close the rating dialog and open the feedback dialog in its place.
        rate.findViewById(R.id.rate_confirm_start2).performClick();
        wait500();
        assertFalse(rate.isShowing());
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // Item 5 is clicked twice and ends unchecked, so only items 2 and 4 are sent, which is
        // also the "24" remark on the stat.
        feedback.findViewById(R.id.feedback_item2).performClick();
        feedback.findViewById(R.id.feedback_item5).performClick();
        feedback.findViewById(R.id.feedback_item5).performClick();
        feedback.findViewById(R.id.feedback_item4).performClick();
        assertTrue(((CheckBox) feedback.findViewById(R.id.feedback_item2).findViewById(R.id.checkbox)).isChecked());
        feedback.findViewById(R.id.dialog_submit).performClick();
        waitFor("feedback", () -> !feedback.isShowing());
        assertEquals("{\"dont_want_pay\":false,\"price_expensive\":true,\"result_not_good\":false,\"feature_boring\":true,\"other\":false}",
                server().feedbacks.get(0).toString());
        assertEquals(activity.getString(R.string.feedback_submit_succ_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(true), results);
        waitFor("feedback stat", () -> stat("rate_feedback_dialog_sure") != null);
        assertEquals("24", stat("rate_feedback_dialog_sure").get("remark").getAsString());
    }

    @Test
    public void feedbackCancelAndBackAnswerTheCallback() {
        // Cancel and the back key both close the dialog and answer true without posting any
        // feedback.
        new FeedbackDialog(activity, results::add).show();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(first.isShowing());
        FeedbackDialog second = new FeedbackDialog(activity, results::add);
        second.show();
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(second.isShowing());
        assertEquals(Arrays.asList(true, true), results);
        assertTrue(server().feedbacks.isEmpty());
    }

    @Test
    public void mailFromUnityReachesTheListener() {
        final List<String> answers = new ArrayList<>();
        EmailManager.EmailResponseListener listener = new EmailManager.EmailResponseListener() {
            @Override
            public void responseSucc() {
                answers.add("succ");
            }

            @Override
            public void responseFail() {
                answers.add("fail");
            }
        };
        // A non-empty address gets responseSucc and reaches the server; an empty one gets
        // responseFail and is not recorded.
        UnityTool.email("fan@example.org", listener);
        waitFor("answer", () -> answers.size() == 1);
        UnityTool.email("", listener);
        waitFor("answer", () -> answers.size() == 2);
        assertEquals(Arrays.asList("succ", "fail"), answers);
        assertEquals(Arrays.asList("fan@example.org"), server().emails);
    }
}
