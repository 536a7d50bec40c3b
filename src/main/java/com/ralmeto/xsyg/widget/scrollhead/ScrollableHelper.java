package com.ralmeto.xsyg.widget.scrollhead;

import android.view.View;
import android.view.ViewGroup;

/**
 * Knows which page's view ScrollableLayout scrolls after its header, and whether that view is at
 * its top.
 */
public class ScrollableHelper {

    private ScrollableContainer container;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /**
     * True when the current page's view, and every visible view inside it, can scroll up no
     * further (or there is no view yet).
     */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !canScrollUp(view);
    }

    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }
}
