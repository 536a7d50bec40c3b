package cn.droidlover.xdroidmvp.mvp;

/**
 * A presenter, attached to its screen when the screen first asks for it.
 */
public interface IPresent<V> {

    void attachV(V view);
}
