package cashout.repository;

import a.l.o;

import app.reward.bean.WithdrawRecordBean;
import app.util.ThreadUtils;

import i.i_2;

import java.util.List;

public class HistorySubscriber extends i_2<List<WithdrawRecordBean>> {
    public final o callback;

    public HistorySubscriber(CashOutRepository cashOutRepository, o historyLiveData) {
        this.callback = historyLiveData;
    }

    /**
     * An error becomes a null list and goes through the same main-thread delivery as a successful
     * result.
     */
    @Override
    public void a(Throwable e) {
        a((List<WithdrawRecordBean>) null);
    }

    @Override
    public void a(List<WithdrawRecordBean> withdrawRecordBeans) {
        ThreadUtils.postToMain(new HistoryDeliverTask(this, withdrawRecordBeans));
    }

    @Override
    public void c() {

    }
}
