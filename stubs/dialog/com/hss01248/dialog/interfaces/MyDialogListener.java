/*
 * Stand-in for com.hss01248.dialog.interfaces.MyDialogListener, written from its callers: the two
 * buttons of a StyledDialog alert, confirm first.
 */
package com.hss01248.dialog.interfaces;

public interface MyDialogListener {

    void onFirst();

    void onSecond();
}
