package cn.droidlover.xdroidmvp.event;

import io.reactivex.Flowable;

/**
 * An event bus: events posted to it reach every subscriber of their class.
 */
public interface IBus {

    void post(IEvent event);

    <T extends IEvent> Flowable<T> toFlowable(Class<T> eventType);

    interface IEvent {

        int getTag();
    }
}
