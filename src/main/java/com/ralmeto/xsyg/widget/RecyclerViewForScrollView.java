package com.ralmeto.xsyg.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.droidlover.xrecyclerview.XRecyclerView;

/**
 * A list that sits inside a ScrollView: it takes the full height of all its rows, so the ScrollView
 * does the scrolling.
 */
public class RecyclerViewForScrollView extends XRecyclerView {

    public RecyclerViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
