package com.ralmeto.xsyg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder for a page's state view (no data, error). MessageActivity declares one but calls none of
 * its members, so it is a plain container.
 */
public class StateView extends FrameLayout {

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
