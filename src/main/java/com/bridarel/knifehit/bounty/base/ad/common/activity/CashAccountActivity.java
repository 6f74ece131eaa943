/*
 * Collects a payout name and account for one chosen cash-out option and sends a withdrawal request
 * through CashOutViewModel. The option arrives as a parcelable under CASH_OUT_BEAN from the
 * selection screen. onCreate inflates the layout, then initView reads that option, shows its bonus
 * and wires the button. On submit, empty fields are ignored, the button is disabled and a
 * CashOutAccount is sent. A true result shows a toast and closes the screen; a false result turns
 * the button back on.
 */
package com.bridarel.knifehit.bounty.base.ad.common.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cashout.viewmodel.CashOutViewModel;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;
import app.util.UiUtils;

import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutAccount;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigItemBean;

public class CashAccountActivity extends AppCompatActivity implements View.OnClickListener{

    public TextView cashOutBonus;
    public EditText cashOutName, cashOutAccount;
    public Button cashOutBtn;
    public CashOutConfigItemBean mBean;

    private void initView(){
        // The launching intent must carry extras with the option under CASH_OUT_BEAN. initView
        // runs in onCreate after setContentView, so the views can be found.
        mBean = getIntent().getExtras().getParcelable(BundleConst.CASH_OUT_BEAN);
        cashOutBonus = findViewById(R.id.cash_out_amount);

        cashOutBonus.setText(String.format(getString(R.string.bonus_text), NumberFormatUtils.format(mBean.getWinBonus().floatValue())));

        cashOutName = findViewById(R.id.cash_out_name);
        cashOutName.setTypeface(UiUtils.getTypeface(this));

        cashOutAccount = findViewById(R.id.cash_out_account);
        cashOutAccount.setTypeface(UiUtils.getTypeface(this));

        cashOutBtn = findViewById(R.id.cash_out_btn);
        cashOutBtn.setTypeface(UiUtils.getTypeface(this));
        cashOutBtn.setOnClickListener(this);

        // A ViewModelProvider scoped to this activity returns the same CashOutViewModel instance
        // that submitAccount fetches later.
        CashOutViewModel viewModel = new ViewModelProvider(this).get(CashOutViewModel.class);
        viewModel.loadConfig();
    }

    /**
     * 提交账号信息
     */
    private void submitAccount(){
        String ui_name = cashOutName.getText().toString().trim();
        String ui_account = cashOutAccount.getText().toString().trim();

        // Both fields are trimmed first, so input made only of spaces counts as empty: nothing is
        // sent and no message is shown.
        if(TextUtils.isEmpty(ui_name) || TextUtils.isEmpty(ui_account)) return;
        // One request at a time: the button comes back only when a request fails.
        cashOutBtn.setEnabled(false);

        // The id and the amount come from the chosen option, so the request always names the
        // option picked on the previous screen.
        CashOutAccount bean = new CashOutAccount(mBean.getId(), mBean.getWinBonus(),0, ui_account, ui_name);
        CashOutViewModel viewModel = new ViewModelProvider(this).get(CashOutViewModel.class);
        viewModel.withdraw(bean);
        // Observed once, so each result is handled once however often the button is pressed.
        if (!viewModel.getWithdrawLiveData().hasObservers()) {
            viewModel.getWithdrawLiveData().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean success) {
                    if(success) {
                        ToastUtils.showLongCenterToast(getString(R.string.history_cash_apply_succ));
                        finish();
                    } else {
                        cashOutBtn.setEnabled(true);
                    }
                }
            });
        }
        // Logged after the request is sent, on every press that gets past the empty-field check.
        StatisticsManager.setStatWithInfo("ali_cash_account_btn_click");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cash_out_btn) {
            submitAccount();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_account);
        initView();
        StatisticsManager.setStatWithInfo("ali_cash_accont_page_show");
    }
}
