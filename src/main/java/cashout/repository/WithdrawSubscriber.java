/*
 * Receives the withdrawal success flag and posts it to the main thread as a WithdrawDeliverTask.
 */
package cashout.repository;

import androidx.lifecycle.MutableLiveData;

import app.util.ThreadUtils;

import rx.Subscriber;

public class WithdrawSubscriber extends Subscriber<Boolean> {
    public final MutableLiveData callback;

    public WithdrawSubscriber(CashOutRepository cashOutRepository, MutableLiveData successLiveData) {
        this.callback = successLiveData;
    }

    @Override
    public void onError(Throwable e) {
        // Any error, including a network failure, is reported as false, the same as a rejected
        // withdrawal.
        onNext(false);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        ThreadUtils.postToMain(new WithdrawDeliverTask(this, aBoolean));
    }

    @Override
    public void onCompleted() {

    }
}
