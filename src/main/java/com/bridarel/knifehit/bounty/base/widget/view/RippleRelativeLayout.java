/*
 * A RelativeLayout that hands its size changes, touch events and drawing to a
 * MaterialBackgroundDetector, which the constructor builds with a color from styled attributes and
 * a duration of DURATION. When the circle flag is set, onDraw clips the canvas to the largest
 * circle centered in the view before the detector draws.
 */
package com.bridarel.knifehit.bounty.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.game.base.core.StyleableAttrs;

public class RippleRelativeLayout extends RelativeLayout {

    public Context mContext;
    public final int DURATION = 500;

    public boolean mIsCircle;
    public MaterialBackgroundDetector mDetector;
    public Path mPath;

    public RippleRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray ta = mContext.obtainStyledAttributes(attrs, StyleableAttrs.PreferenceItem);

        int rippleColor = ta.getColor(10, Color.argb(141, 141, 141, 141));
        mIsCircle = ta.getBoolean(3, false);

        // Both values are copied into a local and a field first, because the TypedArray must not
        // be read after recycle.
        ta.recycle();

        mDetector = new MaterialBackgroundDetector(mContext, this, null, rippleColor);
        mDetector.setDuration(DURATION);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsCircle) {
            if (mPath == null) {
                mPath = new Path();
            }
            // For a 200 by 120 view the radius is 60 around the center (100, 60), so the circle
            // touches the two shorter sides.
            float radius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2f;
            mPath.reset();
            mPath.addCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, radius, Path.Direction.CW);
            try {
                // If clipPath throws, the exception is dropped and the detector still draws
                // without the clip.
                canvas.clipPath(mPath);
            } catch (Exception ignored) {
            }
        }
        mDetector.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDetector.onSizeChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The layout's own touch handling runs first; its result is passed to the detector, whose
        // return value becomes the final one.
        boolean result = super.onTouchEvent(event);
        return mDetector.onTouchEvent(event, result);
    }
}
