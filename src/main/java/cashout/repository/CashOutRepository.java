package cashout.repository;

import a.l.o;

import app.account.AccountService;
import app.reward.bean.WithdrawRecordBean;

import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.stat.util.ResponseUtil;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutAccount;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigBean;

import i.l.d_2;
import i.p.a_2;

import java.util.List;

/**
 * Process-wide singleton reached through getInstance. Each fetch method pushes its result into the
 * holder passed in rather than returning it.
 */
public class CashOutRepository {
    /**
     * Nested holder class, so INSTANCE is created on first access to Holder, and class
     * initialization makes that happen only once.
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
     * The result reaches the holder through ConfigSubscriber. When the chain reports a Throwable,
     * the holder receives null instead of a config.
     */
    public void fetchCashConfig(o<CashOutConfigBean> cashOutConfigBeanMutableLiveData) {
        service.getCashOutConfig().a(a_2.c()).a(new d_2<ResponseDTO, CashOutConfigBean>() {
            @Override
            public CashOutConfigBean a(ResponseDTO responseDTO) {
                return ResponseUtil.getCashConfigBean(responseDTO);
            }
        }).a(new ConfigSubscriber(this, cashOutConfigBeanMutableLiveData));
    }

    /**
     * The holder receives the value of ResponseUtil.isResponseSucc, or false when the chain
     * reports a Throwable.
     */
    public void withdraw(CashOutAccount account, o<Boolean> successLiveData) {
        service.applyCashOut(account).a(a_2.c())
                .a(new d_2<ResponseDTO, Boolean>() {
                    @Override
                    public Boolean a(ResponseDTO responseDTO) {
                        return ResponseUtil.isResponseSucc(responseDTO);
                    }
                })
                .a(new WithdrawSubscriber(this, successLiveData));
    }

    /**
     * On a Throwable the holder receives null, so observers must handle a null list as well as an
     * empty one.
     */
    public void fetchCashHistory(o<List<WithdrawRecordBean>> historyLiveData) {
        service.getCashHistory().a(a_2.c()).a(new d_2<ResponseDTO, List<WithdrawRecordBean>>() {
            @Override
            public List<WithdrawRecordBean> a(ResponseDTO responseDTO) {
                return ResponseUtil.getCashHistory(responseDTO);
            }
        }).a(new HistorySubscriber(this, historyLiveData));
    }
}
