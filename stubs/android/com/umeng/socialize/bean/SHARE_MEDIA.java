/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served.
 * SHARE_MEDIA: the platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE, SMS
}
