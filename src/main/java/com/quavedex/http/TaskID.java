/*
 * Holds the int codes that label each request kind. The codes run consecutively from 1 through 36
 * with no gaps and no repeats, so a new code has to take an unused value, or two requests become
 * indistinguishable wherever these codes are compared.
 */
package com.quavedex.http;

public class TaskID {

	// 用户登录
	public static final int LOGIN = 1;
	// 重置密码
	public static final int RESET_PASSWD = 2;
	// 修改用户密码
	public static final int CHANGE_PASSWD = 3;
	// 获取验证码
	public static final int GET_AUTHCODE = 4;
	// 验证验证码
	public static final int CHECK_AUTHCODE = 5;
	// 意见反馈
	public static final int POST_FEEDBACK = 6;
	// 检测新版本
	public static final int CHECK_APP_VERSION = 7;
	public static final int GET_ORDER_LIST = 8;

	public static final int GET_ORDER_DETAIL = 9;

	public static final int UPDATE_ORDER_STATE = 10;

	public static final int GET_PRODUCT_LIST = 11;

	public static final int GET_PRODUCT_DETAIL = 12;

	public static final int GET_STORE_NAV_LIST = 13;

	public static final int GET_BRAND_LIST = 14;

	public static final int REG = 15;
	
	// 极光推送
	public static final int POST_JPUSH_REGID = 16;
	
	/**
	 * These are plain ints rather than an enum, so any int can be passed where a code is expected,
	 * and the compiler cannot catch an out-of-range value.
	 */
	public static final int POST_USER_LOG = 17;
	
	public static final int GET_RECOMMEND_PRODUCT = 18;
	
	public static final int GET_AREA_LIST = 19;
	
	public static final int CANCEL_JPUSH = 20;
	
	public static final int UPLOAD_CRASH_LOG = 21;
	
	public static final int UPLOAD_PIC = 22;

	public static final int SIGN_UP = 23;

	public static final int GET_STORE_INFO = 24;

	public static final int GET_MY_LIST_DETAIL = 25;

	public static final int GET_POPUP_AD = 26;

	public static final int GET_ORDER_PAY_STATUS = 27;

	public static final int GET_MY_CASH_COUNPON = 28;

	public static final int GET_CASH_COUPON_PURCHASE_HISTORY = 29;

	public static final int RECEIVE_CASH_COUPON = 30;

	public static final int GET_CASH_COUPON_USERULE = 31;

	public static final int GET_FREE_LIMIT = 32;

	public static final int GET_MESSAGE_LIST = 33;

	public static final int CLEAR_MESSAGE = 34;

	public static final int DELETE_MESSAGE = 35;

	/**
	 * 36 is the highest code in use, so 37 is the next free value.
	 */
	public static final int QUERY_NEW_MESSAGE = 36;
	
}
