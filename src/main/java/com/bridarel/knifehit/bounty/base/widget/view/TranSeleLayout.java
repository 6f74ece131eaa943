/*
 * A row for one cash-out amount: the four-argument check binds an index, a CashOutConfigItemBean
 * and a listener, copies the level limit and bonus from the bean, and shows the amount text. A tap
 * anywhere on the row checks it and passes the bound index and bean to
 * CashOutSelectListener.onSeleClick. Both check methods keep the checkbox and the select image in
 * step.
 */
package com.bridarel.knifehit.bounty.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.listener2.CashOutSelectListener;

import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigItemBean;

public class TranSeleLayout extends RelativeLayout {

    public CheckBox cashChx;
    public TextView cashAmount;
    /**
     * 等級限制
     */
    public int levelLimit;
    /**
     * 提现金额
     */
    public float amount;
    /**
     * 同来判断是哪一个item
     */
    public int index;

    public ImageView select;
    public CashOutConfigItemBean mBean;
    public boolean isAviable = true;

    public static final int SIGNED = 0x1;
    public static final int SIGN_NOW = 0x2;
    public static final int SIGN_FUTURE = 0x3;
    public static final int SIGN_COMPLETE = 0x4;

    public CashOutSelectListener mListener;

    public TranSeleLayout(Context context) {
        this(context, null);
    }

    public TranSeleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranSeleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With this as root the layout is attached and inflate returns this, so the click listener
        // below covers the whole row.
        View v = inflater.inflate(R.layout.tran_sele_item, this);
        cashChx = v.findViewById(R.id.cash_select);
        cashAmount = v.findViewById(R.id.cash_amount);
        select = findViewById(R.id.select);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is checked before notifying, so the listener sees it already selected.
                check(true);
                if(mListener != null){
                    // Before the first bind, index is 0 and mBean is null.
                    mListener.onSeleClick(index,mBean);
                }
            }
        });

    }

    public int getIndex() {
        return index;
    }

    public void check(boolean checked) {
        cashChx.setChecked(checked);
        if (checked) {
            select.setVisibility(VISIBLE);
        }else {
            select.setVisibility(GONE);
        }
    }

    public void check(int index, boolean isSave, CashOutConfigItemBean bean, CashOutSelectListener listener) {

        if(bean == null){ //隐藏item
            // INVISIBLE keeps the row's space in the parent; the fields from any earlier bind are
            // left as they were.
            setVisibility(View.INVISIBLE);
            return;
        }else {
            setVisibility(View.VISIBLE);
        }

        this.index = index;
        this.mBean = bean;
        levelLimit = mBean.getLimitStage();
        amount = mBean.getWinBonus();
        mListener = listener;
        // isSave sets the initial selection on both the checkbox and the select image.
        cashChx.setChecked(isSave);
        if (isSave) {
            select.setVisibility(VISIBLE);
        }else {
            select.setVisibility(GONE);
        }

        // Amounts under 1 keep their decimals, and the rest are cut to whole numbers: 0.5 shows
        // "0.5", 10.0 shows "10" and 1.5 shows "1".
        if (amount < 1f){
            cashAmount.setText(String.format(getContext().getResources().getString(R.string.cash_out_select_content),String.valueOf(amount)));
        }else {
            cashAmount.setText(String.format(getContext().getResources().getString(R.string.cash_out_select_content),String.valueOf((int) amount)));
        }

    }


}
