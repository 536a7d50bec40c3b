/*
 * Feeds second-level category names to a text wheel: getItemsCount reports the list size and
 * getItemText turns a position into that entry's name.
 */
package com.ralmeto.xsyg.widget.wheelview.adapter;

import android.content.Context;

import com.ralmeto.xsyg.mvp.model.ApplauClassifyModel;

import java.util.List;

/**
 * 经营类目-二级
 */
public class ClassifyWheelAdapter extends AbstractWheelTextAdapter {

    private List<ApplauClassifyModel.CatListBean> datas;

    public ClassifyWheelAdapter(Context context, List<ApplauClassifyModel.CatListBean> datas) {
        super(context);
        this.datas = datas;
    }

    @Override
    public CharSequence getItemText(int index) {
        String str = null;
        // Positions outside 0..size-1 give null; with four categories, -1 or 4 both return null.
        // The list must be non-null because size() is called here.
        if(index >= 0 && index < datas.size()){
            ApplauClassifyModel.CatListBean classifyModel = datas.get(index);
            str = classifyModel.getName();
        }
        return str;
    }

    @Override
    public int getItemsCount() {
        return datas.size();
    }

}
