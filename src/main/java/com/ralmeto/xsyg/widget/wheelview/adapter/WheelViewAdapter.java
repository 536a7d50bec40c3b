package com.ralmeto.xsyg.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel  adapter.
 */
public interface WheelViewAdapter {
    
    /** 
     * 返回adapter项的数量
     * 
     * @return 项数
     */
    public int getItemsCount();
    
    /**
     * 根据它的索引获取adapter项的视图。
     * 
     * @param index 应该返回视图的项目索引
     * @param convertView 旧视图可重复使用（如果可能）
     * @param parent 父容器调用此方法
     * @return 在指定的索引处显示项目的视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取项目为空时显示的视图
     * 
     * @param convertView 旧视图可重复使用（如果可能）
     * @param parent 父容器调用此方法
     * @return 显示为空项目的视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 为adapter注册一个观察者，当adapter改变时通知该观察者。
     *
     * @param observer 接受通知的观察者。
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册先前通过
     * {@link #registerDataSetObserver(DataSetObserver)} 注册的观察者
     * 
     * @param observer 通知的观察者
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
    
}
