/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which is not served.
 * UMSsoHandler: finishes a platform's single-sign-on from the activity result. The stand-in has
 * no SSO, so SocializeConfig.getSsoHandler never returns one.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
