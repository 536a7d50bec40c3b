/*
 * Stand-in for cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent, written from its
 * callers: the one image of a single pick.
 */
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageRadioResultEvent {

    private final MediaBean result;

    public ImageRadioResultEvent(MediaBean result) {
        this.result = result;
    }

    public MediaBean getResult() {
        return result;
    }
}
