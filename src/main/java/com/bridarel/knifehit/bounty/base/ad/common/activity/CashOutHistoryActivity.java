/*
 * Lists the user's past withdrawals. onCreate builds a vertical RecyclerView with a
 * CashHistoryAdapter, asks CashOutViewModel to load the history, then observes the history
 * LiveData. Each list it emits is wrapped record by record in a SimpleRewardItem and handed to the
 * adapter to replace what it shows.
 */
package com.bridarel.knifehit.bounty.base.ad.common.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cashout.viewmodel.CashOutViewModel;
import list.adapter.CashHistoryAdapter;
import app.reward.bean.WithdrawRecordBean;
import app.reward.item.RewardItem;
import app.reward.item.SimpleRewardItem;

import com.knifehit.cash.bounty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现历史记录
 */
public class CashOutHistoryActivity extends AppCompatActivity {

    public RecyclerView historyRecyclerView;
    public CashHistoryAdapter historyItemAdapter; //提现记录

    private void handleBeans(List<WithdrawRecordBean> list) {
        // A null or empty result leaves the current rows as they are instead of clearing them, so
        // an empty load keeps whatever was shown before.
        if (list != null && list.size() > 0) {
            List<RewardItem> beanList = new ArrayList<>();
            for (WithdrawRecordBean data : list) {
                RewardItem item = new SimpleRewardItem();
                item.setRewardBean(data);
                beanList.add(item);
            }
            historyItemAdapter.replaceItems(beanList);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_history);
        historyRecyclerView = findViewById(R.id.cash_history_rcyview);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyItemAdapter = new CashHistoryAdapter();
        historyRecyclerView.setAdapter(historyItemAdapter);

        CashOutViewModel viewModel = new ViewModelProvider(this).get(CashOutViewModel.class);
        viewModel.loadHistory();

        // The observer is added after loadHistory starts, but LiveData still hands a value that is
        // already set to a newly active observer, so an early result is not lost.
        viewModel.getHistoryLiveData().observe(this, new Observer<List<WithdrawRecordBean>>() {
            @Override
            public void onChanged(List<WithdrawRecordBean> withdrawRecordBeans) {
                handleBeans(withdrawRecordBeans);
            }
        });
    }
}
