package com.quavedex.manager.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/***
 * 用于微信登录回调页面
 */
public class WXEntryActivity extends WXCallbackActivity {
	
}
