/*
 * Drives SplashActivity under Robolectric through its first-run consent dialog and the hand-off to
 * UnityPlayerActivity. Each test either taps the dialog's confirm or refuse button or presets the
 * stored agreement flag, and uses endSplashAd to let the splash's timed wait pass. Together the
 * tests require that UnityPlayerActivity starts only once both the agreement is given and that
 * wait has ended, in either order.
 */
package com.bridarel.knifehit.bounty.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.UnityPlayerActivity;
import com.bridarel.knifehit.bounty.base.ad.common.activity.SplashActivity;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.knifehit.cash.bounty.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashStartTest extends AppTestBase {

    /**
     * Advances the main looper's clock by three seconds and runs every task that falls due, so
     * anything the splash posted with a delay of up to three seconds has run when this returns.
     */
    private static void endSplashAd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void firstLaunchShowsConsentWithBothLinks() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content);
        String text = splash.getString(R.string.user_agree_content);
        // The dialog shows the resource text unchanged, so the links are spans laid over it and
        // not extra characters.
        assertEquals(text, content.getText().toString());
        Spanned spanned = (Spanned) content.getText();
        // Exactly two clickable spans are expected, the first over the user_agree_match1 phrase
        // and the second over user_agree_match2; each span's start and end offsets cut its phrase
        // out of the full text.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(splash.getString(R.string.user_agree_match1),
                text.substring(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])));
        assertEquals(splash.getString(R.string.user_agree_match2),
                text.substring(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])));
    }

    @Test
    public void refusingKeepsTheDialogAndTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wait is over before refusing, so the missing activity start checked below comes from
        // the refusal and not from a timer still running.
        endSplashAd();
        dialog.findViewById(R.id.refuse).performClick();
        assertEquals(splash.getString(R.string.user_agree_refuse_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(SharedPreferencesDataManager.getInstance().getBoolean("key_is_user_agree", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeingAfterTheAdOpensTheUnityScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        endSplashAd();
        // Ending the wait alone starts nothing while consent is pending; getNextStartedActivity
        // takes each intent off the queue as it returns it, so the read after the click sees only
        // what the click started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingBeforeTheAdEndsWaitsForIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming early starts nothing yet; the start comes only once endSplashAd lets the wait
        // pass.
        assertNull(shadowOf(splash).getNextStartedActivity());
        endSplashAd();
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        // Written before the activity is built so that its creation already finds the agreement
        // stored, as on a launch after an earlier agreement.
        SharedPreferencesDataManager.getInstance().putBoolean("key_is_user_agree", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        endSplashAd();
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
