/*
 * Receives the mapped config from CashOutRepository.fetchCashConfig on a background thread and
 * posts it to the main thread as a ConfigDeliverTask. Errors are logged and then delivered as a
 * null config through the same path.
 */
package cashout.repository;

import androidx.lifecycle.MutableLiveData;

import app.util.Logger;
import app.util.ThreadUtils;

import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigBean;

import rx.Subscriber;

public class ConfigSubscriber extends Subscriber<CashOutConfigBean> {
    public final MutableLiveData callback;

    public ConfigSubscriber(CashOutRepository cashOutRepository, MutableLiveData configCallback) {
        this.callback = configCallback;
    }

    @Override
    public void onError(Throwable e) {
        Logger.debug("loadCashOutConfigBean", "onError " + e);
        // Reusing onNext keeps one delivery route, so the LiveData always receives a value, null
        // here.
        onNext(null);
    }

    @Override
    public void onNext(CashOutConfigBean cashOutConfigBean) {
        ThreadUtils.postToMain(new ConfigDeliverTask(this, cashOutConfigBean));
    }

    @Override
    public void onCompleted() {

    }
}
