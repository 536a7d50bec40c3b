/*
 * Stand-in for com.umeng.socialize.media.UMImage, written from its callers: an image of the app's
 * resources to share.
 */
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class UMImage {

    private final Uri uri;

    public UMImage(Context context, int resId) {
        uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    public Uri getUri() {
        return uri;
    }
}
