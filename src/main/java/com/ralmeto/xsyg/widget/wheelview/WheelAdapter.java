package com.ralmeto.xsyg.widget.wheelview;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
    
    /** 滚轮中项目的个数 */
    int getItemsCount();
    
    /**
     * 返回指定项的文本标签
     * 
     * @param index 项目索引
     * @return 项目标签或null
     */
    String getItem(int index);
    
    /**
     * 返回最大项长度。
     * 将用于对齐项。
     * 
     * @return 最大项长度
     */
    int getMaximumLength();
}
