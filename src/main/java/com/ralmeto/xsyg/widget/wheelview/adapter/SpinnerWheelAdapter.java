/*
 * Feeds area entries to a text wheel: getItemsCount reports the list size, and getItemText turns a
 * position into display text for that area.
 */
package com.ralmeto.xsyg.widget.wheelview.adapter;

import android.content.Context;

import com.ralmeto.xsyg.sql.applaycity.Area;

import java.util.List;

/**
 * The simple area list wheel adapter
 */
public class SpinnerWheelAdapter extends AbstractWheelTextAdapter {
    
    // items
    private List<Area> spinnerItems;

    public SpinnerWheelAdapter(Context context, List<Area> spinnerItems) {
        super(context);
        this.spinnerItems = spinnerItems;
    }

    @Override
    public CharSequence getItemText(int index) {
        CharSequence item = null;
        // An index outside 0..size-1 leaves item null; with two areas, 2 returns null.
        if(index >= 0 && index < spinnerItems.size()){
            Area areaBean = spinnerItems.get(index);
            // An element that is itself a CharSequence is shown as it is; any other element is
            // shown by its name.
            if(areaBean instanceof CharSequence){
                item = (CharSequence) areaBean;
            }else{
                item = areaBean.getName();
            }
        }
        return item;
    }

    @Override
    public int getItemsCount() {
        return spinnerItems.size();
    }
    
}
