/*
 * Stand-in for cn.finalteam.rxgalleryfinal.RxGalleryFinal, written from its callers: picks several
 * images (at most maxSize) through the system's picker and hands them to the subscriber.
 */
package cn.finalteam.rxgalleryfinal;

import android.content.Context;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.PickImageActivity;

public class RxGalleryFinal {

    private final Context context;
    private int maxSize;
    private RxBusResultSubscriber<ImageMultipleResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /**
     * The picker offers images only.
     */
    public RxGalleryFinal image() {
        return this;
    }

    /**
     * The picker lets several images be picked, the one way the app uses this class.
     */
    public RxGalleryFinal multiple() {
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * The system's picker draws its own thumbnails.
     */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultSubscriber<ImageMultipleResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        PickImageActivity.pickSeveral(context, subscriber, maxSize);
    }
}
