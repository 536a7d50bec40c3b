package cn.droidlover.xdroidmvp.net;

/**
 * The common error handler registered with XApi; every ApiSubcriber offers its error here first.
 */
public interface NetProvider {

    /**
     * Returns true when the error is handled, so the subscriber's onFail is not called.
     */
    boolean handleError(NetError error);
}
