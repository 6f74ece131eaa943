package cashout.repository;

import a.l.o;

import app.util.ThreadUtils;

import i.i_2;

public class WithdrawSubscriber extends i_2<Boolean> {
    public final o callback;

    public WithdrawSubscriber(CashOutRepository cashOutRepository, o successLiveData) {
        this.callback = successLiveData;
    }

    /**
     * Any failure is reported as false, the same value as a rejected request, so callers cannot
     * tell the two apart.
     */
    @Override
    public void a(Throwable e) {
        a(false);
    }

    @Override
    public void a(Boolean aBoolean) {
        ThreadUtils.postToMain(new WithdrawDeliverTask(this, aBoolean));
    }

    @Override
    public void c() {

    }
}
