/*
 * Fetches the cash-out config, submits withdrawals and loads withdrawal history through
 * AccountService, with each request subscribed on the RxJava io scheduler. Each method maps the
 * raw ResponseDTO to a typed value with ResponseUtil. It then hands that value to a subscriber,
 * which posts it to the caller's MutableLiveData on the main thread. Callers supply the LiveData,
 * so the repository holds no per-request state. One shared instance is reached through
 * getInstance, which goes through the nested Holder.
 */
package cashout.repository;

import androidx.lifecycle.MutableLiveData;

import app.account.AccountService;
import app.reward.bean.WithdrawRecordBean;

import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.util.ResponseUtil;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutAccount;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigBean;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

public class CashOutRepository {
    /**
     * INSTANCE is built when Holder is first loaded, so the repository and its AccountService
     * lookup are created on the first getInstance call; the JVM's class initialisation makes that
     * one-time setup thread-safe.
     */
    public static class Holder {
        public static final CashOutRepository INSTANCE = new CashOutRepository();

        public static CashOutRepository getInstance() {
            return INSTANCE;
        }
    }

    public AccountService service;

    public CashOutRepository() {
        service = AccountService.getInstance();
    }

    public static CashOutRepository getInstance() {
        return Holder.getInstance();
    }

    /**
     * ConfigSubscriber turns errors into a null config, so observers see null instead of an
     * exception.
     */
    public void fetchCashConfig(MutableLiveData<CashOutConfigBean> cashOutConfigBeanMutableLiveData) {
        service.getCashOutConfig().subscribeOn(Schedulers.io()).map(new Func1<ResponseDTO, CashOutConfigBean>() {
            @Override
            public CashOutConfigBean call(ResponseDTO responseDTO) {
                return ResponseUtil.getCashConfigBean(responseDTO);
            }
        }).subscribe(new ConfigSubscriber(this, cashOutConfigBeanMutableLiveData));
    }

    /**
     * ResponseUtil decides success; a request error also ends as false in the LiveData.
     */
    public void withdraw(CashOutAccount account, MutableLiveData<Boolean> successLiveData) {
        service.applyCashOut(account).subscribeOn(Schedulers.io())
                .map(new Func1<ResponseDTO, Boolean>() {
                    @Override
                    public Boolean call(ResponseDTO responseDTO) {
                        return ResponseUtil.isResponseSucc(responseDTO);
                    }
                })
                .subscribe(new WithdrawSubscriber(this, successLiveData));
    }

    /**
     * On error, HistorySubscriber delivers a null list.
     */
    public void fetchCashHistory(MutableLiveData<List<WithdrawRecordBean>> historyLiveData) {
        service.getCashHistory().subscribeOn(Schedulers.io()).map(new Func1<ResponseDTO, List<WithdrawRecordBean>>() {
            @Override
            public List<WithdrawRecordBean> call(ResponseDTO responseDTO) {
                return ResponseUtil.getCashHistory(responseDTO);
            }
        }).subscribe(new HistorySubscriber(this, historyLiveData));
    }
}
