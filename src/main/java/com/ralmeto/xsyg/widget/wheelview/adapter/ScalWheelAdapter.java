/*
 * Feeds business scale labels to a text wheel. getItemsCount reports the list size, and
 * getItemText turns a position into that entry's scale text rather than a name.
 */
package com.ralmeto.xsyg.widget.wheelview.adapter;

import android.content.Context;

import com.ralmeto.xsyg.mvp.model.ApplauClassifyModel;

import java.util.List;

/**
 * 规模
 */
public class ScalWheelAdapter extends AbstractWheelTextAdapter {

    private List<ApplauClassifyModel.BusinessScaleBean> datas;

    public ScalWheelAdapter(Context context, List<ApplauClassifyModel.BusinessScaleBean> datas) {
        super(context);
        this.datas = datas;
    }

    @Override
    public CharSequence getItemText(int index) {
        String str = null;
        // Positions outside 0..size-1 give null; with three scales, -1 or 3 both return null. The
        // list must be non-null because size() is called here.
        if(index >= 0 && index < datas.size()){
            ApplauClassifyModel.BusinessScaleBean classifyModel = datas.get(index);
            str = classifyModel.getScale();
        }
        return str;
    }

    @Override
    public int getItemsCount() {
        return datas.size();
    }

}
