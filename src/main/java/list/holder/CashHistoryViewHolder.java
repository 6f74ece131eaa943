/*
 * Draws one withdrawal record. The row shows a payout channel icon, a title and an amount both
 * built from the bonus, and the creation time. The view references are filled once in bindViews;
 * bind then refreshes them for each recycled row.
 */
package list.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.reward.bean.WithdrawRecordBean;
import app.reward.item.RewardItem;

import com.knifehit.cash.bounty.R;

import java.text.SimpleDateFormat;

public class CashHistoryViewHolder extends BaseViewHolder<RewardItem> implements View.OnClickListener {
    public ImageView iconView;
    public WithdrawRecordBean history;
    public TextView titleView;
    public TextView timeView;
    public TextView amountView;

    public CashHistoryViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_cash_history);
    }

    @Override
    public void bindViews() {
        iconView = findView(R.id.item_ic);
        titleView = findView(R.id.item_title);
        timeView = findView(R.id.item_time);
        amountView = findView(R.id.item_amount);
    }

    @Override
    public void bind(RewardItem item, int position) {
        this.history = item.getRewardBean();
        // Cash-out type 1 gets the wx icon; every other value, including unknown ones, falls back
        // to the ali icon.
        if (history.getCashOutType() == 1) {
            iconView.setImageResource(R.drawable.history_wx_ic);
        } else {
            iconView.setImageResource(R.drawable.history_ali_ic);
        }
        // The title and amount strings each take the bonus as their only format argument. Both
        // therefore show the same number, for example 5 becomes "5" in each template.
        titleView.setText(String.format(getContext().getString(R.string.history_title), String.valueOf(history.getBonus())));

        amountView.setText(String.format(getContext().getString(R.string.history_cash_amount), String.valueOf(history.getBonus())));
        // A new formatter is made on each bind, with the default locale and time zone. The pattern
        // gives a four-digit year, dot-separated date parts and 24-hour time with seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String time = sdf.format(history.getCreateTime());
        timeView.setText(time);
    }

    @Override
    public void onClick(View v) {

    }
}
