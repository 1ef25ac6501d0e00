/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served.
 * UMSocialService: shares the content set on it (setShareContent text, setShareMedia image with
 * title and link) to a platform. The stand-in reaches no platform: postShare records the share
 * (getLastShare, for tests to inspect) and tells the listener, on the main looper, onStart and then
 * onComplete(media, 200, entity); unless getConfig().closeToast() was called it also shows a
 * "分享成功" toast. The content stays set for later shares until replaced.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

    private static SocializeEntity lastShare;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String shareContent;
    private UMImage shareImage;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String text) {
        shareContent = text;
    }

    public void setShareMedia(UMImage image) {
        shareImage = image;
    }

    public void postShare(final Context context, final SHARE_MEDIA media, final SocializeListeners.SnsPostListener listener) {
        final SocializeEntity entity = new SocializeEntity(descriptor, media, shareContent, shareImage);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                synchronized (UMSocialService.class) {
                    lastShare = entity;
                }
                if (!config.isToastClosed()) {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                }
                if (listener != null) {
                    listener.onComplete(media, 200, entity);
                }
            }
        });
    }

    /** The last share that postShare completed, or null. */
    public static synchronized SocializeEntity getLastShare() {
        return lastShare;
    }
}
