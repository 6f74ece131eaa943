/*
 * Runnable that HistorySubscriber posts to the main thread; it sets the carried history list, null
 * after an error, on the LiveData.
 */
package cashout.repository;

import java.util.List;

public class HistoryDeliverTask implements Runnable {
    public final HistorySubscriber subscriber;
    public final List list;

    public HistoryDeliverTask(HistorySubscriber subscriber, List withdrawRecordBeans) {
        this.subscriber = subscriber;
        this.list = withdrawRecordBeans;
    }

    @Override
    public void run() {
        subscriber.callback.setValue(list);
    }
}
