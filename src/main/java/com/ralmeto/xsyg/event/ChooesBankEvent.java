/*
 * Bus event that wraps one BankCardModel.BanklistBean, passed in through the constructor or the
 * setter, with a getTag result of TagUtils.CHOOESSCITY, shared with BankTypeEvent and ChooseEvent.
 */
package com.ralmeto.xsyg.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.ralmeto.xsyg.global.TagUtils;
import com.ralmeto.xsyg.mvp.model.BankCardModel;

public class ChooesBankEvent implements IBus.IEvent {

    private BankCardModel.BanklistBean model;

    public BankCardModel.BanklistBean getModel() {
        return model;
    }

    public void setModel(BankCardModel.BanklistBean model) {
        this.model = model;
    }

    public ChooesBankEvent(BankCardModel.BanklistBean model) {
        this.model = model;
    }

    @Override
    public int getTag() {

        // Receivers that switch only on this tag see the same value, 5, for all three choice
        // events.
        return TagUtils.CHOOESSCITY;
    }


}
