package app.ui.listener2;

import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigItemBean;

/**
 * Receives the chosen cash-out config item along with a type value.
 */
public interface CashOutSelectListener {
    void onSeleClick(int type, CashOutConfigItemBean mcashoutConfigItemBean);
}
