package com.ralmeto.xsyg.widget.wheelview;

/**
 * 滚轮变换监听器
 */
public interface OnWheelChangedListener {
    /**
     * 回调函数, 当前项已更改
     * 
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
	 * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
