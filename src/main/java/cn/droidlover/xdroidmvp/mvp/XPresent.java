package cn.droidlover.xdroidmvp.mvp;

/**
 * Base presenter: keeps the screen it works for.
 */
public class XPresent<V> implements IPresent<V> {

    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    protected V getV() {
        return v;
    }
}
