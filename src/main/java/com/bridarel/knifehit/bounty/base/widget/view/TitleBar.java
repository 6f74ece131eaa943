/*
 * A FrameLayout title bar: the constructor copies the title, colors, back icon and the right
 * button's text, background and drawable from styled attributes into fields, and onFinishInflate
 * inflates title_bar_layout and pushes those fields into its child views. The view fields stay
 * null until onFinishInflate, so the setters below only work after inflation has finished. A tap
 * on the back area calls the registered OnClickBackListener, or, when none is set, finishes the
 * Activity the bar was created in.
 */
package com.bridarel.knifehit.bounty.base.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.base.core.StyleableAttrs;

import com.knifehit.cash.bounty.R;

/**
 * desc   : Android 通用 TitleBar 封装
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    public interface OnClickBackListener {
        void onBackClick();
    }

    public Context mContext;

    public ViewGroup mBackLayout;
    public ImageView mBackImage;
    public TextView mTitleView;
    public TextView mRightView;

    public String title;
    public int backgroundColor;
    public int titleColor;
    public int titleSize;
    public int icon_res;
    public int rightBgRes;
    public String rightText;
    public int rightTextDrawRes;

    public OnClickBackListener mBackClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Absent attributes give the defaults below; getString returns null, which later leaves
        // the title and the right text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TitleBar, defStyleAttr, 0);
        title = a.getString(7);
        backgroundColor = a.getColor(1, Color.parseColor("#ffffff"));
        titleColor = a.getColor(5, Color.parseColor("#ffffff"));
        icon_res = a.getResourceId(0, R.drawable.back_icon);
        rightText = a.getString(3);
        // -1 marks "no resource" for the right button's background and drawable, and
        // onFinishInflate checks for it.
        rightBgRes = a.getResourceId(2, -1);
        rightTextDrawRes = a.getResourceId(4, -1);
        if (icon_res == R.drawable.back_icon) {
            int layoutDirection = getLayoutDirection();
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                icon_res = R.drawable.back_icon;
            }
        }
        // Every value has already been copied into a field, so the TypedArray can be returned to
        // the pool.
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated against this for its layout params but not attached, so addView appends it
        // after any XML children, and FrameLayout draws it on top of them.
        View contentView = inflater.inflate(R.layout.title_bar_layout, this, false);
        contentView.setBackgroundColor(backgroundColor);
        this.addView(contentView);
        mBackLayout = contentView.findViewById(R.id.back_layout);
        mBackImage = contentView.findViewById(R.id.back_iamge);
        mTitleView = contentView.findViewById(R.id.title);
        mRightView = contentView.findViewById(R.id.right_btn);
        mBackLayout.setOnClickListener(this);

        mTitleView.setTextColor(titleColor);
        mTitleView.setText(title);
        mTitleView.getPaint().setFakeBoldText(true);

        mBackImage.setImageResource(icon_res);
        mRightView.setText(rightText);
        // With -1 the background is cleared to null.
        mRightView.setBackground(rightBgRes == -1 ? null : getResources().getDrawable(rightBgRes));
        if (rightTextDrawRes != -1) {
            Drawable rightDraw = getResources().getDrawable(rightTextDrawRes);
            // Bounds must be set here, because setCompoundDrawablesRelative uses the drawable's
            // current bounds rather than its intrinsic size.
            rightDraw.setBounds(0, 0, rightDraw.getIntrinsicWidth(), rightDraw.getIntrinsicHeight());
            // The drawable goes on the end side: the right in LTR layouts and the left in RTL
            // ones.
            mRightView.setCompoundDrawablesRelative(null, null, rightDraw, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            if (mBackClickListener != null) {
                mBackClickListener.onBackClick();
            } else {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * 设置返回
     */
    public void setBackImage(int resId) {
        mBackImage.setImageResource(resId);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * 设置标题
     */
    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    /**
     * 是否显示返回
     *
     * @return true代表显示
     */
    public boolean isBackShowing() {
        return mBackLayout.getVisibility() == VISIBLE;
    }

    public void setBackVisibility(int visibility) {
        // Skips the call when the visibility already matches.
        if (visibility != mBackLayout.getVisibility()) {
            mBackLayout.setVisibility(visibility);
        }
    }

    /**
     * 设置重心，始终带有居中
     */
    public void setContentGravity(int gravity) {
        mTitleView.setGravity(gravity | Gravity.CENTER);
    }

    public void setOnClickBackListener(OnClickBackListener listener) {
        // Passing null restores the default of finishing the Activity.
        mBackClickListener = listener;
    }
}
