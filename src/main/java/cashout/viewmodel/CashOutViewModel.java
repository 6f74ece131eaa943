/*
 * Exposes three LiveData holders for the cash-out screen and fills them through the shared
 * CashOutRepository. Each load or withdraw call starts a new asynchronous request and returns at
 * once. The result arrives later on the main thread. If calls overlap, whichever result is
 * delivered last is what observers end up with.
 */
package cashout.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.reward.bean.WithdrawRecordBean;

import cashout.repository.CashOutRepository;

import com.bridarel.knifehit.bounty.base.user.bean.CashOutAccount;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigBean;

import java.util.List;

public class CashOutViewModel extends ViewModel {
    /**
     * Stays empty until loadConfig has completed; it may then hold null if the request failed.
     */
    public MutableLiveData<CashOutConfigBean> configLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> withdrawLiveData = new MutableLiveData<>();
    public MutableLiveData<List<WithdrawRecordBean>> historyLiveData = new MutableLiveData<>();

    /**
     * Posts true or false to withdrawLiveData when the request finishes; no check here prevents
     * repeated submissions.
     */
    public void withdraw(CashOutAccount data) {
        CashOutRepository.getInstance().withdraw(data, withdrawLiveData);
    }

    public void loadHistory() {
        // On failure, historyLiveData receives null rather than an empty list.
        CashOutRepository.getInstance().fetchCashHistory(historyLiveData);
    }

    public MutableLiveData<List<WithdrawRecordBean>> getHistoryLiveData() {
        return historyLiveData;
    }

    public MutableLiveData<CashOutConfigBean> getConfigLiveData() {
        return configLiveData;
    }

    public MutableLiveData<Boolean> getWithdrawLiveData() {
        return withdrawLiveData;
    }

    public void loadConfig() {
        CashOutRepository.getInstance().fetchCashConfig(configLiveData);
    }
}
