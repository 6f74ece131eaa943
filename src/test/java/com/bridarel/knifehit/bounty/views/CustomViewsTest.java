/*
 * Builds the app's custom views with their constructors and Robolectric attribute sets instead of
 * layout XML, then checks the fields they fill in. It covers TitleBar's texts and back action,
 * RippleRelativeLayout's touch animation, UnityRectView's moving border line, and a payout row
 * inside CashOutActivity.
 */
package com.bridarel.knifehit.bounty.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bridarel.knifehit.bounty.AppTestBase;
import com.bridarel.knifehit.bounty.base.ad.common.activity.CashOutActivity;
import com.bridarel.knifehit.bounty.base.widget.view.RippleRelativeLayout;
import com.bridarel.knifehit.bounty.base.widget.view.TitleBar;
import com.bridarel.knifehit.bounty.base.widget.view.TranTypeSeleLayout;
import com.bridarel.knifehit.bounty.base.widget.view.UnityRectView;
import com.knifehit.cash.bounty.R;

import org.junit.Test;
import org.robolectric.Robolectric;


public class CustomViewsTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started Activity and the
     * finishing state from one test does not carry over.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void titleBarShowsItsAttributesAndGoesBack() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "Cash out")
                .addAttribute(R.attr.title_text_color, "#ff112233")
                .addAttribute(R.attr.title_right_text, "Rules")
                .build();
        TitleBar bar = new TitleBar(activity, attrs);
        // Called by hand because the bar is built with its constructor, and the framework calls
        // onFinishInflate only after inflating a layout.
        bar.onFinishInflate();
        assertEquals("Cash out", bar.mTitleView.getText().toString());
        assertEquals(0xff112233, bar.mTitleView.getCurrentTextColor());
        assertEquals("Rules", bar.mRightView.getText().toString());
        assertNull(bar.mRightView.getBackground());
        assertTrue(bar.isBackShowing());

        // With no listener set, a back click finishes the host activity; a listener set afterwards
        // is called on the next click.
        bar.mBackLayout.performClick();
        assertTrue(activity.isFinishing());
        final boolean[] custom = {false};
        bar.setOnClickBackListener(() -> custom[0] = true);
        bar.mBackLayout.performClick();
        assertTrue(custom[0]);
    }

    @Test
    public void rippleFollowsTheTouchAndClipsToACircle() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ripple_circle, "true")
                .addAttribute(R.attr.ripple_color, "#ff00ff00")
                .build();
        RippleRelativeLayout ripple = new RippleRelativeLayout(activity, attrs);
        assertTrue(ripple.mIsCircle);
        assertEquals(Color.GREEN, ripple.mDetector.mPaint.getColor());
        ripple.layout(0, 0, 200, 120);
        long now = SystemClock.uptimeMillis();
        // The touch lands at (20, 30) in a 200 by 120 view; the down event is consumed and starts
        // a 500 ms animator.
        assertTrue(ripple.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0)));
        assertEquals(500, ripple.mDetector.mAnimator.getDuration());
        ripple.mDetector.mAnimator.setCurrentPlayTime(500);
        // the circle grows from the touch point until it reaches the farthest corner
        assertEquals(20f, ripple.mDetector.mX, 0);
        // The farthest corner from (20, 30) is (200, 120), which is 180 across and 90 down, so the
        // final radius is hypot(180, 90), about 201.25.
        assertEquals(Math.hypot(180, 90), ripple.mDetector.mRadius, 0.01);
        ripple.draw(new Canvas(Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888)));
        ripple.mDetector.mAnimator.end();
        // Ending the animator sets the radius back to 0, and a later move event is not consumed.
        assertEquals(0f, ripple.mDetector.mRadius, 0);
        assertFalse(ripple.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 25, 30, 0)));
    }

    @Test
    public void rectangleLineRunsAlongTheBorder() {
        UnityRectView rect = new UnityRectView(activity, null);
        rect.layout(0, 0, 600, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
        rect.draw(canvas);
        // The values fit a step of 50 per draw in a 600 by 300 view: four more draws move the
        // start from 50 to 250, and the end, at 450 plus 200, would pass the right edge at 600 by
        // 50, so it turns down to y 50.
        assertEquals(50, rect.startPoint.x);
        assertEquals(450, rect.endPoint.x);
        for (int i = 0; i < 4; i++) {
            rect.draw(canvas);
        }
        assertEquals(250, rect.startPoint.x);
        assertEquals(600, rect.midPoint.x);
        assertEquals(50, rect.endPoint.y);
        assertEquals(activity.getColor(R.color.colorAccent), rect.mPaint.getColor());
    }

    @Test
    public void payoutTypeRowTakesItsIconAndTitleFromXml() {
        // Only onCreate runs here, and the row is read from the field that the activity fills in.
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).create().get();
        TranTypeSeleLayout wx = cashOut.tranType2;
        assertEquals(cashOut.getString(R.string.cash_type_wx), wx.cashType.getText().toString());
        assertEquals(R.drawable.history_wx_ic, wx.typeIcRes);
        // check(true) shows the select mark, and check(false) clears the checkbox and hides the
        // mark with GONE rather than INVISIBLE.
        wx.check(true);
        assertEquals(View.VISIBLE, wx.select.getVisibility());
        wx.check(false);
        assertFalse(wx.cashChx.isChecked());
        assertEquals(View.GONE, wx.select.getVisibility());
    }
}
