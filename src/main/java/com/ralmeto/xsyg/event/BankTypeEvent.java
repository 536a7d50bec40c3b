/*
 * Bus event that carries one ChooessBankModel.ListBean, set through the constructor or the setter,
 * and reports TagUtils.CHOOESSCITY from getTag, the same tag ChooesBankEvent and ChooseEvent
 * return.
 */
package com.ralmeto.xsyg.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.ralmeto.xsyg.global.TagUtils;
import com.ralmeto.xsyg.mvp.model.ChooessBankModel;

public class BankTypeEvent implements IBus.IEvent {

    private ChooessBankModel.ListBean model;

    public ChooessBankModel.ListBean getModel() {
        return model;
    }

    public void setModel(ChooessBankModel.ListBean model) {
        this.model = model;
    }

    public BankTypeEvent(ChooessBankModel.ListBean model) {
        this.model = model;
    }

    @Override
    public int getTag() {

        // The value is 5, so this tag alone does not set this event apart from the other two.
        return TagUtils.CHOOESSCITY;
    }

}
