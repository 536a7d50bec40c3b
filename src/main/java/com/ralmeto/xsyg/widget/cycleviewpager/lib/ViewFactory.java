package com.ralmeto.xsyg.widget.cycleviewpager.lib;

import android.content.Context;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

/**
 * Makes the banner pages.
 */
public class ViewFactory {

    /**
     * An image that fills its page, loaded from url.
     */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ILFactory.getLoader().loadNet(imageView, url, null);
        return imageView;
    }
}
