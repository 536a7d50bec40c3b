/*
 * Stand-in for com.umeng.socialize.UMShareListener, written from its callers: hears how a share
 * went. The system's chooser does not tell which app was picked, so the platform given is null.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
