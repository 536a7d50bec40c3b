package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base fragment: inflates getLayoutId(), binds its views, then calls initData and bindEvent. Its
 * presenter comes from newP() on the first getP() (fragments without one return null).
 */
public abstract class XFragment<P> extends RxFragment {

    protected Activity context;
    private P p;
    private RxPermissions rxPermissions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        KnifeKit.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load(savedInstanceState);
    }

    /**
     * Fills the new view.
     */
    void load(Bundle savedInstanceState) {
        initData(savedInstanceState);
        bindEvent();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                ((IPresent<Object>) p).attachV(this);
            }
        }
        return p;
    }

    /**
     * Whether the fragment takes bus events. The RxJava bus needs no registration: the
     * fragment's subscriptions, made in bindEvent, receive the events.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * Subscribes the fragment to the bus events it takes; called once its view is filled.
     */
    public void bindEvent() {
    }

    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        return rxPermissions;
    }
}
