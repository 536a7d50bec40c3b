package com.ralmeto.xsyg.widget.wheelview;

/**
 * Wheel item click listener
 */
public interface OnWheelClickedListener {
	/**
	 * 回调方法, 可以单击
	 * 
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
