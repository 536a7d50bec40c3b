/*
 * Stand-in for cn.finalteam.rxgalleryfinal.ui.widget.FixViewPager, written from its callers: the
 * ViewPager of the full-screen photo viewer.
 */
package cn.finalteam.rxgalleryfinal.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class FixViewPager extends ViewPager {

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
