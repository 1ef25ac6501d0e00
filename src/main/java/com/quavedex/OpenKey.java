/*
 * Holds string constants: an app ID and an app key each for WEIXIN, TENGXUN and SINA.
 */
package com.quavedex;

public class OpenKey
{
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static final String WEIXIN_APP_KEY = "YOUR_WEIXIN_APP_KEY";

	public static final String TENGXUN_APP_ID = "YOUR_TENGXUN_APP_ID";
	public static final String TENGXUN_APP_KEY = "YOUR_TENGXUN_APP_KEY";

	public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
}
