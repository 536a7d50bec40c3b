/*
 * Feeds third-level category names to a text wheel, taking each entry's name by position. Unlike
 * the fixed-list adapters, setDatas can replace the list later, so the same adapter can be
 * refilled with new sub-items.
 */
package com.ralmeto.xsyg.widget.wheelview.adapter;

import android.content.Context;

import com.ralmeto.xsyg.mvp.model.ApplauClassifyModel;

import java.util.List;

/**
 * 经营类目-子类目-三级
 */
public class ClassifySonWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * Must be non-null: getItemsCount and getItemText both call size() on it.
     */
    private List<ApplauClassifyModel.CatListBean.SonBean> datas;

    public ClassifySonWheelAdapter(Context context, List<ApplauClassifyModel.CatListBean.SonBean> datas) {
        super(context);
        this.datas = datas;
    }

    public List<ApplauClassifyModel.CatListBean.SonBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ApplauClassifyModel.CatListBean.SonBean> datas) {
        this.datas = datas;
        // The field is replaced before the change event is raised, so anything that reads the
        // adapter in response sees the new list.
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        String str = null;
        // With two entries, index 2 or -1 gives null.
        if(index >= 0 && index < datas.size()){
            ApplauClassifyModel.CatListBean.SonBean classifyModel = datas.get(index);
            str = classifyModel.getName();
        }
        return str;
    }

    @Override
    public int getItemsCount() {
        return datas.size();
    }

}
