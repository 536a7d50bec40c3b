package cn.droidlover.xdroidmvp.event;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

/**
 * Holds the app's one bus, built on an RxJava processor: subscribers get the events posted after
 * they subscribed, on the posting thread.
 */
public class BusProvider {

    private static final IBus bus = new IBus() {

        private final PublishProcessor<IEvent> processor = PublishProcessor.create();

        @Override
        public void post(IEvent event) {
            processor.onNext(event);
        }

        @Override
        public <T extends IEvent> Flowable<T> toFlowable(Class<T> eventType) {
            return processor.ofType(eventType);
        }
    };

    public static IBus getBus() {
        return bus;
    }
}
