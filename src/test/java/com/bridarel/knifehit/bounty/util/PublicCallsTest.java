/*
 * Calls small shared helpers directly and checks them against worked inputs: the game's own
 * preference store, ADUtil's free-reward counter, DateUtils' calendar-day comparisons,
 * NumberFormatUtils' two-decimal output and LinkHighlighter's clickable spans.
 */
package com.bridarel.knifehit.bounty.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.util.DateUtils;
import app.util.LinkHighlighter;
import app.util.NumberFormatUtils;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.base.ad.common.ADUtil;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.GameSharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PublicCallsTest extends AppTestBase {

    @Test
    public void gamePreferencesLiveInTheirOwnFile() {
        GameSharedPreferencesDataManager.getInstance().putInt("level", 12);
        GameSharedPreferencesDataManager.getInstance().putFloat("speed", 1.5f);
        assertEquals(12, GameSharedPreferencesDataManager.getInstance().getInt("level", 0));
        // The same key read from the general store gives the default 0, so the two managers write
        // separate files; the raw read under SHAREDPREFERENCES_FILE_NAME shows which file holds
        // the value.
        assertEquals(0, SharedPreferencesDataManager.getInstance().getInt("level", 0));
        assertEquals(12, RuntimeEnvironment.getApplication()
                .getSharedPreferences(GameSharedPreferencesDataManager.SHAREDPREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
                .getInt("level", 0));
        assertEquals(1.5f, GameSharedPreferencesDataManager.getInstance().getFloat("speed", 0), 0);
    }

    @Test
    public void freeRewardsAreCountedAndSpent() {
        assertFalse(ADUtil.isADVip());
        assertFalse(ADUtil.showFreeForRewardAd());
        // The counter starts at zero; after adding 2, each showFreeForRewardAd call that returns
        // true spends one, so the third call, made at 0, returns false.
        ADUtil.incFreeRewardAmount(2);
        assertTrue(ADUtil.isADVip());
        assertTrue(ADUtil.showFreeForRewardAd());
        assertTrue(ADUtil.showFreeForRewardAd());
        assertFalse(ADUtil.showFreeForRewardAd());
        assertEquals(0, ADUtil.getFreeRewardAmount());
        // A negative amount is not clamped: 0 minus 3 reads back as -3 and isADVip stays false, so
        // across these cases it is true only for a positive count.
        ADUtil.incFreeRewardAmount(-3);
        assertEquals(-3, ADUtil.getFreeRewardAmount());
        assertFalse(ADUtil.isADVip());
    }

    @Test
    public void datesCompareByCalendarDay() {
        Calendar late = Calendar.getInstance();
        late.set(2026, Calendar.MARCH, 1, 23, 50);
        Calendar early = Calendar.getInstance();
        early.set(2026, Calendar.MARCH, 2, 0, 5);
        // The two times are 15 minutes apart but on different calendar days, so daysBetween gives
        // 1 even with the later time passed first.
        assertFalse(DateUtils.isSameDay(late.getTime(), early.getTime()));
        assertEquals(1, DateUtils.daysBetween(early.getTime(), late.getTime()));
        early.set(2026, Calendar.MARCH, 1, 0, 5);
        assertTrue(DateUtils.isSameDay(late.getTime(), early.getTime()));
        // The long suffix keeps 31 times 86,400,000, which is 2,678,400,000, from overflowing int.
        assertEquals(31, DateUtils.daysBetween(new Date(early.getTimeInMillis()), new Date(early.getTimeInMillis() + 31L * 86_400_000)));

        // the day the clocks go forward has 23 hours
        TimeZone zone = TimeZone.getDefault();
        // TimeZone.setDefault changes the zone for the whole JVM, so the old default is put back
        // in the finally block even when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Calendar spring = Calendar.getInstance();
            spring.set(2026, Calendar.MARCH, 8, 12, 0);
            Calendar next = Calendar.getInstance();
            next.set(2026, Calendar.MARCH, 9, 12, 0);
            assertFalse(DateUtils.isSameDay(spring.getTime(), next.getTime()));
            // The two noons are only 23 hours apart, so dividing elapsed milliseconds by a full
            // day and truncating would give 0; the expected 1 counts calendar days.
            assertEquals(1, DateUtils.daysBetween(spring.getTime(), next.getTime()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void numbersFormatWithTwoDecimals() {
        // The double overload drops digits past the second decimal (1.239 gives 1.23) and groups
        // thousands with commas, while the float overload rounds (1.2351f gives 1.24).
        assertEquals("1.23", NumberFormatUtils.format(1.239d));
        assertEquals("1,234,567.50", NumberFormatUtils.format(1234567.5d));
        assertEquals("0.00", NumberFormatUtils.format(0d));
        assertEquals("2.50", NumberFormatUtils.format(2.5f));
        assertEquals("1.24", NumberFormatUtils.format(1.2351f));
    }

    @Test
    public void eachKeywordGetsItsLinkSpan() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        ClickableSpan terms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        ClickableSpan policy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        LinkHighlighter.highlightLinks(view, "Read the Terms and the Policy", new String[]{"Terms", "Policy"},
                new ClickableSpan[]{terms, policy});
        Spanned text = (Spanned) view.getText();
        assertEquals("Read the Terms and the Policy", text.toString());
        // Offsets are end-exclusive: "Terms" starts at index 9, after "Read the ", and ends at 14,
        // and "Policy" runs from 23 to 29, the text's length; each keyword gets the span at its
        // own array position.
        assertEquals(9, text.getSpanStart(terms));
        assertEquals(14, text.getSpanEnd(terms));
        assertEquals(23, text.getSpanStart(policy));
        assertEquals(29, text.getSpanEnd(policy));
        // Without LinkMovementMethod a TextView does not pass taps on to its ClickableSpans.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
    }
}
