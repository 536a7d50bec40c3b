/*
 * Touches go through a GestureDetector: a drag calls doScroll directly, while a fling drives a
 * Scroller whose positions scrollStep feeds to doScroll once per animation frame. When a fling
 * ends, or a drag lifts without one, justify starts a short Scroller animation through the same
 * scrollStep, and the end of that calls finishScrolling. The shown position is the pair
 * currentItem and scrollingOffset, which doScroll keeps within one row of each other and onDraw
 * turns into row tops. onMeasure sets itemHeight, and until it is non-zero nothing scrolls or
 * draws.
 */
package com.ralmeto.xsyg.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件. Shows the adapter's rows around the current item, which sits in the middle between two
 * lines. Dragging or flinging moves the rows, and when they stop the nearest row snaps to the
 * middle and becomes the current item. Scroll listeners hear when a scroll starts and when it has
 * settled.
 */
public class WheelView extends View {

    /**
     * Length of the snap animation in milliseconds, handed to Scroller.startScroll.
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Set only in onMeasure as the tallest row; zero until then, which makes doScroll and onDraw
     * return early.
     */
    private int itemHeight;
    /**
     * How far the rows are moved from their rest position, always less than one row.
     */
    private float scrollingOffset;
    /**
     * Lets startScrolling tell listeners once per scroll, however many onScroll calls follow,
     * until finishScrolling clears it.
     */
    private boolean scrolling;
    /**
     * Tells scrollStep what the finished Scroller was running: false means a fling, so a snap
     * follows; true means the snap, so the scroll is over.
     */
    private boolean justifying;
    /**
     * Scroller position already applied; fling and snap both start the Scroller at 0, so each
     * frame passes doScroll only the change since the last one.
     */
    private int lastScrollY;
    /**
     * Rows drawn last time, handed back to the adapter for reuse.
     */
    private View[] itemViews = new View[0];
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The current item stays inside the new count.
            currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
            // Re-measures because the new items can change the row height and width.
            requestLayout();
            invalidate();
        }
    };

    /**
     * One frame of a fling or of the snap that follows it.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // A fling that hits a non-cyclic end is stopped by doScroll, so it arrives here
            // finished and goes on to justify.
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap, leaving the rows where they are for the
                // drag to carry on from.
                removeCallbacks(scrollStep);
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current one, so its negation is positive
                // when the finger moves down, matching doScroll.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                justifying = false;
                lastScrollY = 0;
                // The bounds of half the int range leave the fling in effect unlimited; the
                // wheel's own ends are enforced in doScroll.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(scrollStep);
                return true;
            }
        });
        // Without this, a finger held still long enough would stop the detector from reporting the
        // drag that follows.
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(getResources().getColor(R.color.them_color));
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp1));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        // The new adapter must not be null, since it is called here at once.
        viewAdapter.registerDataSetObserver(dataObserver);
        // Rows from the old adapter are not offered to the new one as convertView.
        itemViews = new View[0];
        // Run directly so the current item is clamped to the new count and the wheel re-measured.
        dataObserver.onChanged();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index, wrapped on a cyclic wheel and kept in range otherwise.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // Example with count 10: cyclic index -3 gives (-3 + 10) % 10 = 7; non-cyclic index 12
        // gives 9, and any index with count 0 gives 0.
        currentItem = cyclic && count > 0 ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        scrollingOffset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        scrolling = false;
        justifying = false;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Moves the rows by delta pixels (positive: down, towards earlier items). Every whole row
     * passed changes the current item; a non-cyclic wheel stops at its first and last item.
     */
    private void doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // The cast truncates toward zero, so shift counts whole rows only: itemHeight 40,
        // currentItem 5, offset 10 plus delta 85 gives 95, shift 2, pos 3, and 15 left over.
        int shift = (int) (scrollingOffset / itemHeight);
        int pos = currentItem - shift;
        if (cyclic) {
            pos = (pos % count + count) % count;
        } else {
            pos = Math.max(0, Math.min(pos, count - 1));
            // Shift is taken again from the clamped position, so the offset loses only rows really
            // passed: currentItem 1 and offset 95 give pos 0, shift 1 and offset 55, which the end
            // check below then zeroes.
            shift = currentItem - pos;
        }
        scrollingOffset -= shift * itemHeight;
        // At the first or last item, any pull past the end is dropped and the fling ended.
        if (!cyclic && (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        currentItem = pos;
        invalidate();
    }

    /**
     * Snaps the nearest row to the middle, then reports the end of the scroll.
     */
    private void justify() {
        float dist = -scrollingOffset;
        // Offset 25 with rows of 40 gives dist 15; once the snap brings the offset to 40, doScroll
        // steps to the previous item with offset 0. Offset 10 gives dist -10, back to the same
        // item.
        if (scrollingOffset > itemHeight / 2f) {
            dist = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2f) {
            dist = -itemHeight - scrollingOffset;
        }
        // Less than half a pixel away: settle at once without an animation.
        if (Math.round(dist) == 0) {
            scrollingOffset = 0;
            invalidate();
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, Math.round(dist), JUSTIFY_DURATION);
        postOnAnimation(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The detector returns false for an up or cancel with no fling, so only then is a drag
        // snapped here; a fling snaps through scrollStep instead.
        if (!gestureDetector.onTouchEvent(event) && scrolling
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    /**
     * The row height is the tallest row's; the height fits visibleItems rows and the width the
     * widest row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getItemsCount();
        int rowWidth = 0;
        itemHeight = 0;
        if (viewAdapter != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            View row = null;
            // With no items one empty row is measured, so the wheel still gets a height; each row
            // is reused as convertView for the next.
            for (int i = 0; i < Math.max(1, count); i++) {
                row = count > 0 ? viewAdapter.getItem(i, row, null) : viewAdapter.getEmptyItem(row, null);
                row.measure(unspecified, unspecified);
                rowWidth = Math.max(rowWidth, row.getMeasuredWidth());
                itemHeight = Math.max(itemHeight, row.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(rowWidth, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemHeight == 0) {
            return;
        }
        int count = getItemsCount();
        int width = getWidth();
        int center = getHeight() / 2;
        // Rows drawn on each side of the middle, one more than fit, to cover rows sliding in:
        // height 200 and rows of 40 give 100 / 40 + 1 = 3, so 7 rows.
        int half = center / itemHeight + 1;
        if (itemViews.length != 2 * half + 1) {
            itemViews = new View[2 * half + 1];
        }
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (cyclic && count > 0) {
                index = (index % count + count) % count;
            }
            // On a non-cyclic wheel, places before the first item and after the last are drawn as
            // empty rows.
            View row = index >= 0 && index < count ? viewAdapter.getItem(index, itemViews[k + half], null)
                    : viewAdapter.getEmptyItem(itemViews[k + half], null);
            itemViews[k + half] = row;
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            // Rows never sit in a parent, so each is measured and laid out here before drawing.
            row.layout(0, 0, width, itemHeight);
            // Example: centre 100, rows of 40, k = -1, offset 10 gives 100 - 20 - 40 + 10 = 50.
            float top = center - itemHeight / 2f + k * itemHeight + scrollingOffset;
            canvas.save();
            canvas.translate(0, top);
            row.draw(canvas);
            canvas.restore();
        }
        float lineTop = center - itemHeight / 2f;
        float lineBottom = center + itemHeight / 2f;
        canvas.drawLine(0, lineTop, width, lineTop, linePaint);
        canvas.drawLine(0, lineBottom, width, lineBottom, linePaint);
    }
}
