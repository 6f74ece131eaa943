package cashout.repository;

import a.l.o;

import app.util.Logger;
import app.util.ThreadUtils;

import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigBean;

import i.i_2;

public class ConfigSubscriber extends i_2<CashOutConfigBean> {
    public final o callback;

    public ConfigSubscriber(CashOutRepository cashOutRepository, o configCallback) {
        this.callback = configCallback;
    }

    /**
     * A failure is logged and then sent down the normal delivery path as a null config, so
     * observers see null rather than no update.
     */
    @Override
    public void a(Throwable e) {
        Logger.debug("loadCashOutConfigBean", "onError " + e);
        a((CashOutConfigBean) null);
    }

    @Override
    public void a(CashOutConfigBean cashOutConfigBean) {
        // Delivery is posted to the main thread rather than made on the calling thread.
        ThreadUtils.postToMain(new ConfigDeliverTask(this, cashOutConfigBean));
    }

    @Override
    public void c() {

    }
}
