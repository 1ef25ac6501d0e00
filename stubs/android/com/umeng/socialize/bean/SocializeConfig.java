/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served.
 * SocializeConfig: the settings of a UMSocialService. closeToast turns off the toast that the
 * service otherwise shows when a share succeeds. The stand-in has no single-sign-on, so
 * getSsoHandler always returns null (the app then skips the SSO result).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private boolean toastClosed;

    public void closeToast() {
        toastClosed = true;
    }

    public boolean isToastClosed() {
        return toastClosed;
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
