/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA, written from its callers: the share targets
 * a ShareAction offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, QZONE
}
