/*
 * Intent extra keys shared by the cash-out screens.
 */
package com.bridarel.knifehit.bounty.base.ad.common.activity;

public class BundleConst {
    public final static String CASH_OUT_AMOUNT_ID = "cash_out_amount_id";
    public final static String CASH_OUT_BEAN = "cash_out_bean";
}
