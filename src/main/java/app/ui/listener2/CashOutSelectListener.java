package app.ui.listener2;

import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigItemBean;

/**
 * Receives the chosen cash-out config item along with its slot index.
 */
public interface CashOutSelectListener {
    void onSeleClick(int index, CashOutConfigItemBean item);
}
