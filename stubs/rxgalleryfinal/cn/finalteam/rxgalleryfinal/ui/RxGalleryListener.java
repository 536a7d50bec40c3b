/*
 * Stand-in for cn.finalteam.rxgalleryfinal.ui.RxGalleryListener, written from its callers: holds
 * the listener that multiple picks report their images to.
 */
package cn.finalteam.rxgalleryfinal.ui;

import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

public class RxGalleryListener {

    private static final RxGalleryListener INSTANCE = new RxGalleryListener();

    IMultiImageCheckedListener multiImageCheckedListener;

    public static RxGalleryListener getInstance() {
        return INSTANCE;
    }

    public void setMultiImageCheckedListener(IMultiImageCheckedListener listener) {
        this.multiImageCheckedListener = listener;
    }
}
