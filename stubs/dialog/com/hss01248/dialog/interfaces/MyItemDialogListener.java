/*
 * Stand-in for com.hss01248.dialog.interfaces.MyItemDialogListener, written from its callers: the
 * rows and the bottom button of a StyledDialog bottom list.
 */
package com.hss01248.dialog.interfaces;

public interface MyItemDialogListener {

    void onItemClick(CharSequence text, int position);

    void onBottomBtnClick();
}
