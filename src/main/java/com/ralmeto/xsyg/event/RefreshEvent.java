/*
 * Bus event with no payload; all it carries is the TagUtils.REFRESH tag, value 9.
 */
package com.ralmeto.xsyg.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.ralmeto.xsyg.global.TagUtils;

public class RefreshEvent implements IBus.IEvent  {


    @Override
    public int getTag() {

        return TagUtils.REFRESH;
    }
}
