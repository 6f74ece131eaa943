/*
 * Helper that a custom view delegates to: the view forwards onSizeChanged, onTouchEvent and draw.
 * The helper keeps the touch point and an animated radius, and invalidates the view on each frame
 * so that draw paints the growing circle.
 */
package com.bridarel.knifehit.bounty.base.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch ripple for a view: a press starts a circle at the touch point that grows over the
 * duration until it covers the view, then clears and runs onRippleEnd, if given.
 */
public class MaterialBackgroundDetector {
    public final View mView;
    public final Runnable mOnRippleEnd;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int mDuration = 500;
    public int mWidth, mHeight;
    public float mX, mY, mRadius;
    public ValueAnimator mAnimator;

    public MaterialBackgroundDetector(Context context, View view, Runnable onRippleEnd, int color) {
        mView = view;
        mOnRippleEnd = onRippleEnd;
        mPaint.setColor(color);
        // Views can skip drawing when marked will-not-draw; clearing the flag makes the view's
        // draw run, so the ripple is painted.
        view.setWillNotDraw(false);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void onSizeChanged(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    /**
     * A press starts the ripple and is consumed; other events keep the view's own result.
     */
    public boolean onTouchEvent(MotionEvent event, boolean superResult) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return superResult;
        }
        mX = event.getX();
        mY = event.getY();
        // Distance to the farthest corner, so the final circle covers the whole view, e.g. a tap
        // at (30, 40) in a 100x100 view gives hypot(70, 60) ≈ 92.2. If onSizeChanged has not run,
        // width and height are 0 and the circle only reaches the view's origin.
        float maxRadius = (float) Math.hypot(Math.max(mX, mWidth - mX), Math.max(mY, mHeight - mY));
        if (mAnimator != null) {
            // Cancelling a running ripple also fires its end listener, which clears the radius and
            // runs onRippleEnd for the earlier press.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, maxRadius);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A radius of 0 makes draw paint nothing, so the circle disappears when the
                // animation ends.
                mRadius = 0;
                mView.invalidate();
                if (mOnRippleEnd != null) {
                    mOnRippleEnd.run();
                }
            }
        });
        mAnimator.start();
        return true;
    }

    public void draw(Canvas canvas) {
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
