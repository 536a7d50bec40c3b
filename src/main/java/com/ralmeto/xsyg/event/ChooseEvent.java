/*
 * Bus event with no payload; all it carries is the TagUtils.CHOOESSCITY tag.
 */
package com.ralmeto.xsyg.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.ralmeto.xsyg.global.TagUtils;

public class ChooseEvent implements IBus.IEvent {



    @Override
    public int getTag() {

        return TagUtils.CHOOESSCITY;
    }
}
