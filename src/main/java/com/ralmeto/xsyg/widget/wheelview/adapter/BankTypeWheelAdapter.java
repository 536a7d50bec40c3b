/*
 * Feeds bank type names to a text wheel: getItemsCount reports the list size and getItemText turns
 * a position into that entry's name.
 */
package com.ralmeto.xsyg.widget.wheelview.adapter;

import android.content.Context;

import com.ralmeto.xsyg.mvp.model.ApplauClassifyModel;

import java.util.List;

/**
 * 银行卡
 */
public class BankTypeWheelAdapter extends AbstractWheelTextAdapter {

    private List<ApplauClassifyModel.BankTypeBean> datas;

    public BankTypeWheelAdapter(Context context, List<ApplauClassifyModel.BankTypeBean> datas) {
        super(context);
        this.datas = datas;
    }

    @Override
    public CharSequence getItemText(int index) {
        String str = null;
        // Positions outside 0..size-1 give null; with three banks, -1 or 3 both return null. The
        // list must be non-null because size() is called here.
        if(index >= 0 && index < datas.size()){
            ApplauClassifyModel.BankTypeBean classifyModel = datas.get(index);
            str = classifyModel.getName();
        }
        return str;
    }

    @Override
    public int getItemsCount() {
        return datas.size();
    }

}
