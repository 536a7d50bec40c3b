package com.ralmeto.xsyg.widget.wheelview;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener { 
    /**
     * 回调函数，滚轮滚动开始时
     * 
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 回调函数，滚轮滚动结束时
     * 
     * @param wheel the wheel view
	 */
    void onScrollingFinished(WheelView wheel);
}
