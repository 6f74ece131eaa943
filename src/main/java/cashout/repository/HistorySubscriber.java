/*
 * Receives the mapped withdrawal history and posts it to the main thread as a HistoryDeliverTask.
 */
package cashout.repository;

import androidx.lifecycle.MutableLiveData;

import app.reward.bean.WithdrawRecordBean;
import app.util.ThreadUtils;

import rx.Subscriber;

import java.util.List;

public class HistorySubscriber extends Subscriber<List<WithdrawRecordBean>> {
    public final MutableLiveData callback;

    public HistorySubscriber(CashOutRepository cashOutRepository, MutableLiveData historyLiveData) {
        this.callback = historyLiveData;
    }

    @Override
    public void onError(Throwable e) {
        onNext(null);
    }

    @Override
    public void onNext(List<WithdrawRecordBean> withdrawRecordBeans) {
        ThreadUtils.postToMain(new HistoryDeliverTask(this, withdrawRecordBeans));
    }

    @Override
    public void onCompleted() {

    }
}
