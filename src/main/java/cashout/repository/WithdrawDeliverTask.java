/*
 * Runnable that WithdrawSubscriber posts to the main thread to set the withdrawal result on its
 * LiveData.
 */
package cashout.repository;

public class WithdrawDeliverTask implements Runnable {
    public final WithdrawSubscriber subscriber;
    public final Boolean result;

    public WithdrawDeliverTask(WithdrawSubscriber subscriber, Boolean result) {
        this.subscriber = subscriber;
        this.result = result;
    }

    @Override
    public void run() {
        subscriber.callback.setValue(result);
    }
}
