/*
 * Shows the user's total cash-out balance and a grid of withdrawal options, then hands the chosen
 * option to the account entry screen. initData loads the config from CashOutViewModel and observes
 * it. extraData caches the bonus and coin counts in shared preferences and splits the available
 * items into fast and common lists. initAllViewByNet then fills the header and both rows of
 * buttons. A loading dialog opens in onCreate and closes when the config arrives or comes back
 * null, or when onResume finds records present. The selection lives in seleIndex, seleBean and
 * seleAmount, and the submit button checks it against mBonusAll before moving on.
 */
package com.bridarel.knifehit.bounty.base.ad.common.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cashout.viewmodel.CashOutViewModel;
import app.update.UpdateRecord;
import app.dialog.LoadingDialog;
import app.dialog.NoReachDialog;
import app.ui.listener2.CashOutSelectListener;
import app.util.Logger;
import app.util.NumberFormatUtils;
import app.util.UiUtils;

import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.base.stat.StatisticsManager;
import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.bridarel.knifehit.bounty.base.tt.TTAdManagerHolder;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigBean;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigItemBean;
import com.bridarel.knifehit.bounty.base.widget.view.TranSeleLayout;
import com.bridarel.knifehit.bounty.base.widget.view.TranTypeSeleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class CashOutActivity extends AppCompatActivity implements CashOutSelectListener, View.OnClickListener {

        public LoadingDialog dialog;
        public TextView cashOutBonusAll, cashOutCoinBonus, cashOutKnifeBonus;
        public Button btnCashOutHistory, cashOutBtn;
        /**
         * transFast holds the two quick slots and trans holds the six common slots, in layout
         * order. The length of each array caps how many items its row can show.
         */
        public TranSeleLayout tranQuick1, tranQuick2, tran1, tran2, tran3, tran4, tran5, tran6;
        public TranSeleLayout[] transFast, trans;
        public TranTypeSeleLayout tranType1, tranType2;

        /**
         * -1 means nothing is chosen. It is reset to -1 on each redraw, and onClick ignores the
         * submit button while it is -1.
         */
        public int seleIndex = -1; // 最终的选择Index
        public CashOutConfigItemBean seleBean = null;
        public float seleAmount = 0; //选择到的提现金额
        public ArrayList<CashOutConfigItemBean> fastItems = new ArrayList<>();  //快速提现
        public ArrayList<CashOutConfigItemBean> commonItems = new ArrayList<>(); //一般提现


        public CashOutConfigBean mCashOutConfigBean;
        /**
         * Computed in initTopView as coin value plus bonus, and compared against seleAmount in
         * onClick.
         */
        public float mBonusAll = 0;// 総収益

        /**
         * Total = rate × coins + bonus. Example: rate 0.25, 2000 coins and bonus 1.5 give a
         * coinBonus of 500 and an mBonusAll of 501.5. The coin line shows both the raw coin count
         * and its converted value.
         */
        private void initTopView() {
                // With no config yet, the three labels keep their current text and mBonusAll keeps
                // its last value.
                if (mCashOutConfigBean == null) {
                        return;
                }
                float goldRate = mCashOutConfigBean.getRate(); //兑换的比率
                int goldCoin = mCashOutConfigBean.getGoldCoin(); //金币
                float bnous = mCashOutConfigBean.getBonus(); //收益
                float coinBonus = goldRate * goldCoin;  //Coin的价格
                mBonusAll = coinBonus + bnous; //総収益
                cashOutBonusAll.setText(String.format(getString(R.string.bonus_text), NumberFormatUtils.format((double) mBonusAll)));
                cashOutCoinBonus.setText(String.format(getString(R.string.coin_trans_bonus), goldCoin, NumberFormatUtils.format((double) coinBonus)));
                cashOutKnifeBonus.setText(String.format(getString(R.string.bonus_text), NumberFormatUtils.format((double) bnous)));
        }

        /**
         * 初始化选择提现方式
         */
        private void initType() {
                // Every redraw resets the choice to the first payout type checked and the second
                // unchecked.
                tranType1.check(true);
                tranType2.check(false);
        }

        /**
         * 初始化普通提现按钮
         */
        private void initTran() {
                if (commonItems == null || commonItems.size() < 0) {
                        return;
                }
                // Each filled slot gets its position in commonItems as its index. Slots beyond the
                // item count get index -1 and a null item, and items beyond the six slots are not
                // shown.
                for (int i = 0; i < trans.length; ++i) {
                        if (i < commonItems.size()) {
                                CashOutConfigItemBean data = commonItems.get(i);
                                trans[i].check(i, false, data, this);
                        } else {
                                trans[i].check(-1, false, null, this);
                        }
                }
        }

        /**
         * 初始化快速提现按钮
         */
        private void initTranFast() {
                if (fastItems == null || fastItems.size() < 0) {
                        return;
                }
                for (int i = 0; i < transFast.length; ++i) {
                        if (i < fastItems.size()) {
                                CashOutConfigItemBean data = fastItems.get(i);
                                // Fast indexes carry on after the common ones. The offset is the
                                // number of common slots actually filled, min(commonItems.size(),
                                // trans.length). Example: 3 common items give the quick slots
                                // indexes 3 and 4; 8 common items give 6 and 7. This keeps every
                                // index unique across both rows.
                                int offset = trans.length > commonItems.size() ? commonItems.size() : trans.length;
                                transFast[i].check(offset + i, false, data, this);
                        } else {
                                transFast[i].check(-1, false, null, this);
                        }
                }
        }

        /**
         * Unchecks every filled slot in both rows whose index differs from the tapped one and
         * leaves the tapped slot as it is. It relies on the offset indexes from initTranFast, so
         * one index names exactly one slot across both rows.
         */
        private void changeTransSele(int index, int stage) {
                if (commonItems == null || commonItems.size() < 0) {
                        return;
                }
                // Bounded by both the list size and the slot count, so only slots that were given
                // an item are touched.
                for (int i = 0; i < commonItems.size() && i < trans.length; ++i) {
                        if (index != trans[i].getIndex()) {
                                trans[i].check(false);
                        }
                }
                for (int i = 0; i < fastItems.size() && i < transFast.length; ++i) {
                        if (index != transFast[i].getIndex()) {
                                transFast[i].check(false);
                        }
                }
        }

        private void goToHistoryPage() {
                Intent intent = new Intent(this, CashOutHistoryActivity.class);
                startActivity(intent);
        }

        @Override
        public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_cash_out_history) {
                        goToHistoryPage();
                } else if (id == R.id.cash_out_btn) {
                        // With no selection, the button does nothing, not even the click
                        // statistic.
                        if (seleIndex == -1) return;
                        StatisticsManager.setStatWithInfo("cash_out_btn_click");
                        // Example: a total of 6.5 with a chosen option of 10 opens the not-reached
                        // dialog, while an option of 5 goes on; equal amounts pass.
                        if (mBonusAll < seleAmount) {
                                new NoReachDialog(this, getString(R.string.no_reach_for_money)).show();
                                return;
                        }
                        goToCashAccountActivity();
                }
        }

        /**
         * 进入账号输入界面
         */
        private void goToCashAccountActivity() {
                Intent intent = new Intent(this, CashAccountActivity.class);
                Bundle bundle = new Bundle();
                // The chosen item travels as a parcelable under CASH_OUT_BEAN, which
                // CashAccountActivity reads in its initView.
                bundle.putParcelable(BundleConst.CASH_OUT_BEAN, seleBean);
                intent.putExtras(bundle);
                startActivity(intent);
        }


        /**
         * 选择提现金额的回调
         *
         * @param index 选中的位置
         * @param seleBean 选中的item
         */
        @Override
        public void onSeleClick(int index, CashOutConfigItemBean seleBean) {
                // A slot calls this with the index it was given in initTran or initTranFast. The
                // choice and its amount are stored for the balance check in onClick, then the
                // other slots are unchecked.
                this.seleIndex = index;
                this.seleBean = seleBean;
                this.seleAmount = seleBean.getWinBonus(); //选中xx元
                changeTransSele(index, this.seleBean.getLimitStage());
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_cash_out);
                TTAdManagerHolder.get().requestPermissionIfNecessary(this);
                initView();
                // Shown after initView. It stays up until the config arrives or comes back null,
                // until a resume finds records present, or until the screen is destroyed.
                dialog = new LoadingDialog(this, null);
                dialog.show();
        }

        @Override
        public void onResume() {
                super.onResume();
                // When UserManager reports all records empty, the cached config is dropped and
                // loaded again on every resume. Otherwise no load starts here and only the dialog
                // from onCreate is closed.
                if (UserManager.isAllRecordsEmpty()) {
                        mCashOutConfigBean = null;
                        initData();
                } else {
                        dismissDialog();
                }
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                // Dismissing here stops the dialog from staying attached to a destroyed activity
                // window.
                dismissDialog();
        }


        private void initAllViewByNet() {
                // Only the index is cleared on a redraw; seleBean and seleAmount keep their last
                // values until the next tap.
                seleIndex = -1;
                initTopView();
                initType();
                initTran();
                initTranFast();
                dismissDialog();
        }

        private void dismissDialog(){
                if (dialog != null) {
                        dialog.dismiss();
                }
        }

        private void initView() {
                cashOutBonusAll = findViewById(R.id.cash_out_bonus_all);

                btnCashOutHistory = findViewById(R.id.btn_cash_out_history);
                btnCashOutHistory.getPaint().setTypeface(UiUtils.getTypeface(this));
                btnCashOutHistory.setOnClickListener(this);

                cashOutCoinBonus = findViewById(R.id.cash_out_coin_bonus);
                cashOutKnifeBonus = findViewById(R.id.cash_out_knife_bonus);

                tranType1 = findViewById(R.id.tranType1);
                tranType2 = findViewById(R.id.tranType2);

                tranQuick1 = findViewById(R.id.tranQuick1);
                tranQuick2 = findViewById(R.id.tranQuick2);
                transFast = new TranSeleLayout[]{tranQuick1, tranQuick2};

                tran1 = findViewById(R.id.tran1);
                tran2 = findViewById(R.id.tran2);
                tran3 = findViewById(R.id.tran3);
                tran4 = findViewById(R.id.tran4);
                tran5 = findViewById(R.id.tran5);
                tran6 = findViewById(R.id.tran6);
                trans = new TranSeleLayout[]{tran1, tran2, tran3, tran4, tran5, tran6};

                cashOutBtn = findViewById(R.id.cash_out_btn);
                cashOutBtn.setOnClickListener(this);
        }


        /**
         * Called from onResume and from the UpdateRecord event. Each call asks the activity-scoped
         * view model to load, and registers an observer tied to this activity's lifecycle.
         */
        private void initData() {
                CashOutViewModel viewModel = new ViewModelProvider(this).get(CashOutViewModel.class);
                viewModel.loadConfig();
                viewModel.getConfigLiveData().observe(this, new Observer<CashOutConfigBean>() {

                        @Override
                        public void onChanged(
                                CashOutConfigBean cashOutConfigBean) {
                                // A null config only closes the dialog; the screen keeps whatever
                                // it showed last.
                                if (cashOutConfigBean == null) {
                                        dismissDialog();
                                } else {
                                        // The order matters: extraData fills the lists that
                                        // initTran and initTranFast read inside initAllViewByNet.
                                        mCashOutConfigBean = cashOutConfigBean;
                                        extraData(cashOutConfigBean);
                                        initAllViewByNet();
                                }
                        }
                });

        }

        /**
         * 保存金币数据，把可用的提现项分成快速提现和一般提现
         */
        private void extraData(CashOutConfigBean bean) {
                // The preference values are saved first, then both lists are cleared, so items
                // from an earlier load never stay behind.
                handleMoney(bean);
                fastItems.clear();
                commonItems.clear();
                for (CashOutConfigItemBean data : bean.getItemList()) {

                        // Unavailable items are dropped completely, so they take no slot and no
                        // index.
                        if (!data.getAvailable()) {
                                continue;
                        }

                        // Each group keeps the order of the server list, and that order fixes the
                        // slot positions and indexes.
                        if (data.getFastItem()) {
                                fastItems.add(data);
                        } else {
                                commonItems.add(data);
                        }
                }
        }

        /**
         * 金币处理
         * @param bean 配置信息
         */
        private void handleMoney(CashOutConfigBean bean){
                // Values from the server are always saved under the *_from_server keys.
                if(bean == null) return;
                //Server发来的金币
                String needUpdate = SharedPreferencesDataManager.getInstance().getString("key_user_reward_need_update_data", "");
                SharedPreferencesDataManager.getInstance().putFloat("current_count_from_server", bean.getBonus());
                int coin = bean.getGoldCoin();
                SharedPreferencesDataManager.getInstance().putInt("coin_count_from_server", coin);

                // The *_from_local keys are overwritten only when key_user_reward_need_update_data
                // is empty or unset, so a pending non-empty value keeps the local counts as they
                // are.
                if(TextUtils.isEmpty(needUpdate)) {
                        SharedPreferencesDataManager.getInstance().putFloat("current_count_from_local", bean.getBonus());
                        SharedPreferencesDataManager.getInstance().putInt("coin_count_from_local", bean.getGoldCoin());
                }
        }



        /******************** 监听广播 start ********************/


        @Override
        public void onStart() {
                super.onStart();
                // Registered from onStart to onStop, so events reach the screen only while it is
                // started.
                EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
                super.onStop();
                EventBus.getDefault().unregister(this);
        }

        /**
         * Runs on the main thread because it starts a reload that updates views.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(UpdateRecord event) {
                // The table name is matched ignoring case; events for other tables are ignored.
                if (UpdateRecord.TABLE_NAME.equalsIgnoreCase(event.getName())) {
                        Logger.error("dev", "onMessageEvent");
                        initData();
                }
        }

/******************** 监听广播 end ********************/
}
