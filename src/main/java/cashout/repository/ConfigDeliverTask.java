/*
 * Carries one config value, possibly null after an error, from ConfigSubscriber to the main
 * thread. There it sets the value on the subscriber's LiveData, which setValue requires.
 */
package cashout.repository;

import com.bridarel.knifehit.bounty.base.user.bean.CashOutConfigBean;

public class ConfigDeliverTask implements Runnable {
    public final ConfigSubscriber subscriber;
    public final CashOutConfigBean config;

    public ConfigDeliverTask(ConfigSubscriber subscriber, CashOutConfigBean cashOutConfigBean) {
        this.subscriber = subscriber;
        this.config = cashOutConfigBean;
    }

    @Override
    public void run() {
        subscriber.callback.setValue(config);
    }
}
