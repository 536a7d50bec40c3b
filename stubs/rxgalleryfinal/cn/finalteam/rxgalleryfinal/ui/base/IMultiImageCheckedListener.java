/*
 * Stand-in for cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener, written from its
 * callers: told of each image a multiple pick keeps, and of the first one past the limit.
 */
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IMultiImageCheckedListener {

    void selectedImg(Object t, boolean isChecked);

    void selectedImgMax(Object t, boolean isChecked, int maxSize);
}
