/*
 * Stand-in for cn.droidlover.xrecyclerview.RecyclerItemCallback, written from its callers: the
 * tap callback of a list adapter, told the row's position, its model, a tag naming the tapped part
 * and the row's holder.
 */
package cn.droidlover.xrecyclerview;

public abstract class RecyclerItemCallback<T, F> {

    /**
     * Screens override this to act on a tap; the base ignores it.
     */
    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
