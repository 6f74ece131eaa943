package cashout.viewmodel;

import a.l.o;
import a.l.v;

import app.reward.bean.WithdrawRecordBean;

import cashout.repository.CashOutRepository;

import com.bridarel.knifehit.bounty.base.user.bean.CashOutAccount;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigBean;

import java.util.List;

/**
 * Each holder is created once with the view model and reused by every load. Repeated calls
 * overwrite the previous value instead of creating new holders.
 */
public class CashOutViewModel extends v {
    public o<CashOutConfigBean> configLiveData = new o<>();
    public o<Boolean> withdrawLiveData = new o<>();
    public o<List<WithdrawRecordBean>> historyLiveData = new o<>();

    /**
     * The result arrives later in withdrawLiveData. It is true only when the response counts as
     * success, and false on any failure.
     */
    public void withdraw(CashOutAccount data) {
        CashOutRepository.getInstance().withdraw(data, withdrawLiveData);
    }

    /**
     * A failed load posts null to historyLiveData.
     */
    public void loadHistory() {
        CashOutRepository.getInstance().fetchCashHistory(historyLiveData);
    }

    public o<List<WithdrawRecordBean>> getHistoryLiveData() {
        return historyLiveData;
    }

    public o<CashOutConfigBean> getConfigLiveData() {
        return configLiveData;
    }

    public o<Boolean> getWithdrawLiveData() {
        return withdrawLiveData;
    }

    public void loadConfig() {
        CashOutRepository.getInstance().fetchCashConfig(configLiveData);
    }
}
