/*
 * Adapter for withdrawal history rows. The reward type of each item is its view type, but every
 * type is drawn by the same CashHistoryViewHolder.
 */
package list.adapter;

import android.view.ViewGroup;

import app.reward.item.RewardItem;

import list.holder.BaseViewHolder;
import list.holder.CashHistoryViewHolder;

public class CashHistoryAdapter extends BaseListAdapter<RewardItem> {
    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CashHistoryViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike onBindViewHolder, this call has no bounds check.
        return items.get(position).getRewardType();
    }
}
