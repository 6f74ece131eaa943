/*
 * Animates a line of mColorLength pixels that runs clockwise around the view's border, together
 * with a copy reflected through the center. Each onDraw moves the start point one 50-pixel step
 * along its edge, works out the end point and, when the line turns a corner, the corner point,
 * draws both parts and the reflection, then calls postInvalidate so the next frame follows at
 * once. onLayout stores the size and resets all points to the top-left corner. On an ANIN message,
 * MyHandler sets isNeedUpdate and invalidates the view; addRect clears the flag.
 */
package com.bridarel.knifehit.bounty.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import app.util.Logger;

import com.knifehit.cash.bounty.R;

import java.lang.ref.WeakReference;

/**
 * desc   : 沿边框循环移动线条的自定义View
 */
public class UnityRectView extends View {

    public static final int ANIN = 0x3e9; // 1001
    public Point startPoint,startSecPoint; // 第一条、第二条路径的起点
    public Point midPoint, midSecPoint; // 第一条、第二条路径的换弯点
    public Point endPoint, endSecPoint; // 第一条、第二条路径的终点
    public Path mPath, mNextPath; // 第一条、第二条路径

    public Paint mPaint;
    public Paint mSecPaint;
    public int mWidth, mHeight;
    /**
     * The segment length and stroke width are in pixels; mRadius is used only by calArcLength.
     */
    public int mColorLength = 400;
    public int mRadius = 30;
    public int mPaintWidth = 15;

    public MyHandler mHandler;

    /**
     * Set by MyHandler and cleared at the start of each addRect.
     */
    public volatile boolean isNeedUpdate = false;
    public static int innerAnniTime = 7;

    public UnityRectView(Context context) {
        this(context,null);
    }

    public UnityRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startPoint = new Point(0,0);
        // The end point is only a placeholder until onDraw computes it from the laid-out size.
        endPoint = new Point(mColorLength, 0);
        midPoint = new Point(-1,-1);

        startSecPoint = new Point(0,0);
        endSecPoint = new Point(mColorLength, 0);
        midSecPoint = new Point(-1,-1);


        mPath = new Path();
        mNextPath = new Path();


        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mPaintWidth);
        mPaint.setColor(getResources().getColor(R.color.colorAccent));

        mSecPaint = new Paint();
        mSecPaint.setStyle(Paint.Style.STROKE);
        mSecPaint.setAntiAlias(true);
        mSecPaint.setStrokeWidth(mPaintWidth);
        mSecPaint.setColor(getResources().getColor(R.color.colorAccent));


        mHandler = new MyHandler(this);
    }

    /**
     * Edges are tested in the order top, right, bottom, left, so a point on a corner takes the
     * branch for the edge it leaves: (0,0) moves right and (mWidth,0) moves down.
     */
    private void addRect() {
        isNeedUpdate = false;
        // 起点沿着边移动
        if (startPoint.y == 0 && startPoint.x < mWidth){
            // With mWidth 1080, x steps through 1000, 1050 and 1100, and correctPoint clamps 1100
            // to 1080 so the next call matches x == mWidth exactly.
            startPoint.x = startPoint.x + 50;
        }else if (startPoint.x == mWidth && startPoint.y < mHeight){
            startPoint.y = startPoint.y + 50;
        }else if (startPoint.y == mHeight && startPoint.x <= mWidth && startPoint.x > 0){
            startPoint.x = startPoint.x - 50;
        }else if (startPoint.x == 0 && startPoint.y > 0){
            startPoint.y = startPoint.y - 50;
        }

        correctPoint();
    }

    /**
     * 边界处理,让长度不大于半径
     */
    private int calArcLength(int length) {
        if (length > mRadius) {
            return mRadius;
        } else {
            return length;
        }
    }

    /**
     * Keeps the start inside 0..mWidth by 0..mHeight, which lands it exactly on a corner when a
     * step overshoots.
     */
    private void correctPoint() {
        if (startPoint.x > mWidth){
            startPoint.x = mWidth;
        }
        if (startPoint.y > mHeight){
            startPoint.y = mHeight;
        }

        if (startPoint.x < 0){
            startPoint.x = 0;
        }
        if (startPoint.y < 0){
            startPoint.y = 0;
        }
    }

    /**
     * Called from onLayout, so each layout pass restarts the line at the top-left corner.
     */
    private void initAllData(){
        startPoint = new Point(0,0);
        endPoint = new Point(mColorLength, 0);
        midPoint = new Point(-1,-1);

        startSecPoint = new Point(0,0);
        endSecPoint = new Point(mColorLength, 0);
        midSecPoint = new Point(-1,-1);
    }

    /**
     * 画第二条线
     */
    private void drawSecPath(Canvas canvas) {
        // Reflects each point through the center: in a 1080 by 600 view, start (100, 0) becomes
        // (980, 600).
        startSecPoint.x = mWidth - startPoint.x;
        startSecPoint.y = mHeight - startPoint.y;

        // A midPoint.x of -1 means no corner; midSecPoint then keeps an old value but is not
        // drawn.
        if (midPoint.x != -1){
            midSecPoint.x = mWidth - midPoint.x;
            midSecPoint.y = mHeight - midPoint.y;
        }
        endSecPoint.x = mWidth - endPoint.x;
        endSecPoint.y = mHeight - endPoint.y;

        Path path1 = new Path();
        path1.moveTo(startSecPoint.x,startSecPoint.y);
        if (midPoint.x != -1){
            path1.lineTo(midSecPoint.x,midSecPoint.y);
        }
        path1.lineTo(endSecPoint.x,endSecPoint.y);
        canvas.drawPath(path1,mPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        addRect();

        // 录入路线
        midPoint.y = -1;
        // -1 marks "no corner" until one of the branches below finds one.
        midPoint.x = -1;
        if (startPoint.y <= 0 && startPoint.x < mWidth){
            // offsetLeft is the length left over after the top-right corner: with width 1080 and
            // start x 900 it is 400 - 180 = 220, giving corner (1080, 0) and end (1080, 220); at x
            // 500 it is -180, and the end is (900, 0).
            int offsetLeft = mColorLength - (mWidth - startPoint.x);
            if (offsetLeft > 0){ // 有转弯
                endPoint.y = offsetLeft;
                endPoint.x = mWidth;
                midPoint.y = 0;
                midPoint.x = mWidth;
            }else {
                endPoint.y= 0;
                endPoint.x= startPoint.x + mColorLength;
            }
        }else if (startPoint.x >= mWidth && startPoint.y < mHeight){
            // The right edge works the same way: with height 600 and start y 400, offsetLeft is
            // 200, giving corner (1080, 600) and end (880, 600).
            int offsetLeft = mColorLength - (mHeight - startPoint.y);
            if (offsetLeft > 0){ // 有转弯
                endPoint.x = mWidth - offsetLeft;
                endPoint.y = mHeight;
                midPoint.x = mWidth;
                midPoint.y = mHeight;
            }else {
                endPoint.x = mWidth;
                endPoint.y = startPoint.y + mColorLength;
            }
        }else if (startPoint.y >= mHeight && startPoint.x < mWidth && startPoint.x >= 0){
            // On the bottom edge, the distance to the bottom-left corner is startPoint.x itself.
            int offsetLeft = mColorLength - startPoint.x;
            if (offsetLeft > 0){ // 有转弯
                endPoint.y = mHeight - offsetLeft;
                endPoint.x = 0;
                midPoint.y = mHeight;
                midPoint.x = 0;
            }else {
                endPoint.y= mHeight;
                endPoint.x= startPoint.x - mColorLength;
            }
        }else if (startPoint.x <= 0 && startPoint.y < mHeight){
            // On the left edge, the distance to the top-left corner is startPoint.y itself.
            int offsetLeft = mColorLength - startPoint.y;
            if (offsetLeft > 0){ // 有转弯
                endPoint.x = offsetLeft;
                endPoint.y = 0;
                midPoint.x = 0;
                midPoint.y = 0;
            }else {
                endPoint.x = 0;
                endPoint.y = startPoint.y - mColorLength;
            }
        }

        // New paths are built each frame; without a corner, mNextPath stays empty and draws
        // nothing.
        mPath = new Path();
        mNextPath = new Path();

        mPath.moveTo(startPoint.x,startPoint.y);

        if (midPoint.x == -1){
            mPath.lineTo(endPoint.x,endPoint.y);
        }else {
            mPath.lineTo(midPoint.x,midPoint.y);

            mNextPath.moveTo(midPoint.x,midPoint.y);
            mNextPath.lineTo(endPoint.x,endPoint.y);

        }


        canvas.drawPath(mPath,mPaint);
        canvas.drawPath(mNextPath,mSecPaint);
        drawSecPath(canvas);

        Logger.errorWithTag("dev onDraw");
        // Asks for another frame right away, so the line keeps moving 50 pixels per frame for as
        // long as the view draws.
        postInvalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 基础数据
        mWidth = right - left;
        mHeight = bottom - top;

        initAllData();
    }

    public static class MyHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the view alive.
         */
        public WeakReference<UnityRectView> weakReference;

        public MyHandler(UnityRectView context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ANIN) {
                if (weakReference != null && weakReference.get() != null) {
                    weakReference.get().isNeedUpdate = true;
                    weakReference.get().postInvalidate();
                }
            }
        }
    }
}
