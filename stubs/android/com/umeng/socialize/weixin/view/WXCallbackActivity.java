/*
 * Stand-in for the Umeng social share SDK's WeChat callback screen
 * (com.umeng.socialize.weixin.view), which is not served. WeChat opens the app's
 * <package>.wxapi.WXEntryActivity (a subclass) to report a share or login; the stand-in talks to
 * no WeChat, so the screen has nothing to hand on and closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
