/*
 * Stand-in for com.umeng.socialize.ShareAction, written from its callers: shares text and an image
 * through the system's ACTION_SEND chooser; the screen hands the chooser's result to UMShareAPI.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private String text;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    /**
     * The system's chooser offers every app that takes the share, whatever the list.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, image.getUri());
        UMShareAPI.get(activity).listener = listener;
        listener.onStart(null);
        activity.startActivityForResult(Intent.createChooser(send, null), UMShareAPI.REQUEST_CODE);
    }
}
