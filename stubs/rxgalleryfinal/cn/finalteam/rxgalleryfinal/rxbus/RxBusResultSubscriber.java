/*
 * Stand-in for cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber, written from its callers:
 * receives the result of a pick, then hears that the pick is over.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

public abstract class RxBusResultSubscriber<T> {

    protected abstract void onEvent(T t) throws Exception;

    /**
     * Called after the result; screens override it to act once the pick is over.
     */
    public void onCompleted() {
    }

    /**
     * Hands the result over and completes.
     */
    public void deliver(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        onCompleted();
    }
}
