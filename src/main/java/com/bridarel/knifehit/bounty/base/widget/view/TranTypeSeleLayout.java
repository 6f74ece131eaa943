/*
 * A row for one cash-out type that shows an icon and a label taken from XML attributes, with check
 * toggling a checkbox and a select image together. The constructor reads the attributes before
 * init, because initViews applies title and typeIcRes while it inflates.
 */
package com.bridarel.knifehit.bounty.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.game.base.core.StyleableAttrs;

import com.knifehit.cash.bounty.R;

public class TranTypeSeleLayout extends RelativeLayout {

    /**
     * getString in the constructor replaces this default, with null when the attribute is absent.
     */
    public String title = ""; // default value
    public int typeIcRes;

    public CheckBox cashChx;
    public ImageView typeIc;
    public TextView cashType;

    public ImageView select;


    public static final int SIGNED = 0x1;
    public static final int SIGN_NOW = 0x2;
    public static final int SIGN_FUTURE = 0x3;
    public static final int SIGN_COMPLETE = 0x4;

    public TranTypeSeleLayout(Context context) {
        this(context, null);
    }

    public TranTypeSeleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranTypeSeleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.cash_type_seleLayout, defStyleAttr, 0);
        title = a.getString(1);
        // Without the attribute, the default trans_type_ali_ic drawable is shown.
        typeIcRes = a.getResourceId(0, R.drawable.trans_type_ali_ic);
        a.recycle();
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attached to this, so the returned view is this layout and the lookups below search the
        // inflated children.
        View v = inflater.inflate(R.layout.tran_type_sele_item, this);
        cashChx = v.findViewById(R.id.cash_select);
        typeIc = v.findViewById(R.id.cash_type_ic);
        typeIc.setImageResource(typeIcRes);
        cashType = v.findViewById(R.id.cash_type);
        // A null or empty title leaves the text that the inflated layout already holds.
        if (!TextUtils.isEmpty(title)) {
            cashType.setText(title);
        }
        select = findViewById(R.id.select);

    }

    public void check(boolean checked) {
        cashChx.setChecked(checked);
        if (checked) {
            select.setVisibility(VISIBLE);
        }else {
            select.setVisibility(GONE);
        }
    }

}
