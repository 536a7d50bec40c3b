package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

/**
 * A fragment that fills its view only once it is visible to the user: a page of a pager waits
 * until it is shown.
 */
public abstract class XLazyFragment<P> extends XFragment<P> {

    private boolean waiting;

    @Override
    void load(Bundle savedInstanceState) {
        waiting = !getUserVisibleHint();
        if (!waiting) {
            super.load(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && waiting) {
            waiting = false;
            super.load(null);
        }
    }
}
