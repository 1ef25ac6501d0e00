/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served.
 * SocializeListeners.SnsPostListener: told when a share starts and how it ended (eCode 200 is
 * success).
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA media, int eCode, SocializeEntity entity);
    }
}
