/*
 * Holds int and String constants shared across the app: notification ids, request and result
 * codes, and code values for states such as uploads, audits, orders, payment and sharing. Several
 * groups reuse the same small numbers, so a value means something only within its own group.
 */
package com.quavedex.constant;

public class Constant {
    public static final int NOTIFICATION_ID_NEW_ORDER = 1000;
    public static final int NOTIFICATION_ID_NEW_MESSAGE = 1001;
    public static final int NOTIFICATION_ID_ORDER = 1;

    /**
     * 账户类型
     */
    public static final int ACC_TENG_PAY = 1;
    public static final int ACC_BANK = 2;

    public static final int REQUEST_ADD_CLERK = 100;
	/**
	 * 0x1d is 29 in decimal, which is distinct from REQUEST_ADD_CLERK's 100.
	 */
	public static final int REQUEST_MODIFY_CLERK = 0x1d;
    /**
     * 结果码
     */
    public static final int RESULT_OK = 1;
    /**
     * These result codes are separate from Android's Activity.RESULT_OK, which is -1, the same
     * value as RESULT_FAIL here, so mixing the two sets would read a success as a failure.
     */
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_NET_ERROR = -100;

    public static final int RESULT_PAY_SUCCESS = 1;
    public static final int RESULT_PAY_FAIL = 2;
    public static final int RESULT_PAY_CANCEL = 3;

    /**
     * 广播
     */
    public static final int NOTIFICATION_NEW_ORDER = 1;/*新订单*/
    public static final int NOTIFICATION_ORDER_NEW_STATE = 2;/*新的订单消息，对新订单状态的通知*/
    public static final int NOTIFICATION_SYSTEM = 3;/*系统消息*/


    /**
     * PRODUCT and STORE both equal 0, so code that reads such a value must know from context which
     * of the two applies.
     */
    public static final int PRODUCT = 0;
    public static final int STORE = 0;

    public static final int UNCOLLECTED = 0;
    public static final int COLLECTED = 1;

    public static final int NAV_STATE_NOT_EDITABLE = 0;
    public static final int NAV_STATE_EDITABLE = 1;

    /**
     * 是否是默认的收货地址
     */
    public static final int IS_DEFAULT_SHIPPING_ADDRESS = 1;
    public static final int IS_UNDEFAULT_SHIPPING_ADDRESS = 0;

    /**
     * 品牌操作标记
     */
    public static final int ADD_BRAND = 0x01;
    public static final int EDIT_BRAND = 0x02;
    public static final int DELETE_BRAND = 0x03;


    /**
     * 地址等级
     */
    public static final int LEVEL_PROVINCE = 1;
    public static final int LEVEL_CITY = 2;
    public static final int LEVEL_COUNTY = 3;
    public static final int LEVEL_DISTRICT = 4;


    /**
     * 类别列表的类型
     */
    public static final int ALL_NAV_LIST = 1;
    public static final int EDITABLE_NAV_LIST = 0;

    /**
     * 图片Size
     */
    public static final String PIC_SMALL = "s";
    public static final String PIC_MEDIUM = "m";
    public static final String PIC_BIG = "b";
    public static final String PIC_SOURCE = "o";

	/**
	 * 上传进度状态
	 */
	public static final int UPLOAD_STATE_SUCCESS = 0;
	public static final int UPLOAD_STATE_GOING = 1;
	public static final int UPLOAD_STATE_WAITTING = 2;
	public static final int UPLOAD_STATE_FAIL = 3;

	public static final int TYPE_PRODUCT = 0x01;
	public static final int TYPE_BUY_FROM_CART = 0;//从购物车去购买
	public static final int TYPE_BUY_FROM_SEPARATE = 1;//从详情页面去购买


    /**
     * 客户状态查询
     */
    public static final int CLIENT_UNACTIVATED = 0;
    public static final int CLIENT_ACTIVATED = 1;
    public static final int CLIENT_ALL = 2;

	/**
	 * 是否能用
	 */
	public static final int IS_ABLE = 1;
	public static final int IS_UNABLE = 0;

    /**
     * 是否推荐
     */
    public static final int RECOMMEND = 1;
    public static final int UNRECOMMEDN = 0;

	/**
	 * 上架状态
	 */
	public static final int IS_ON_SALE = 1;
	public static final int IS_OFF_SALE = 0;

	/**
	 * 报表查询的时间段 1 代指当天 2 代指昨天 7 代指一周 30 代指一个月
	 */
	public static final int REPORT_TYPE_TODAY = 1;
	public static final int REPORT_TYPE_YESTERDAY = 2;
	public static final int REPORT_TYPE_WEEK = 7;
	public static final int REPORT_TYPE_MONTH = 30;

    /**
     * These pay status codes are Strings, while the RESULT_PAY_* values with the same numbers 1 to
     * 3 are ints, so the two sets never compare equal directly.
     */
    public static final String KEY_PAY_STATUS = "status";
    public static final String PAY_SUCCESS = "1";
    public static final String PAY_REPAY = "2";
    public static final String PAY_CANCEL = "3";

    public static final int ORDER_MESSAGE = 1;
    public static final int SYSTEM_MESSAGE = 2;
	/**
	 * 分享的类型
	 */
	public static final int SHARE_TYPE_CARD = 0;
	public static final int SHARE_TYPE_STORE = 1;
	public static final int SHARE_TYPE_PRODUCT = 2;

	/**
	 * 选择商品的方式
	 */
	public static final int SELECT_PRODUCT_FOR_CARD = 0x01;
	public static final int SELECT_PRODUCT_FOR_FEATURE = 0x02;

	public static final int ANIMATION_TIPVIEW_DURATION = 300;

	/**
	 * 审核状态 0等待1审核中 2审核不通过 3审核通过
	 */
	public static final int AUDIT_STATUS_WAITTING = 0;
	public static final int AUDIT_STATUS_GOING = 1;
	public static final int AUDIT_STATUS_FAIL = 2;
	public static final int AUDIT_STATUS_SUCCESS = 3;

	/**
	 * 订单状态
	 */
	public static final int ORDER_STATE_ALL = -1;
	public static final int ORDER_STATE_UNPAID = 2;
	public static final int ORDER_STATE_PAID = 3;
	public static final int ORDER_STATE_DELIVER = 4;
	public static final int ORDER_STATE_CANCELED = 9;
	public static final int ORDER_STATE_COMPLETED = 10;
	public static final int ORDER_STATE_UNKOWN = -10;

	/**
	 * 订单派发类型 1 代指店长 2 代指店员 3 代指顾客
	 */
	public static final String ORDER_TYPE_STORE = "1";
	public static final String ORDER_TYPE_CLERK = "2";
	public static final String ORDER_TYPE_CONSUMER = "3";

	/**
	 * 支付方式
	 */
	//1腾邦贷，2微信，3支付宝网页 4支付宝APP
	public static final int ORDER_PAY_TYPE_TENDPAY = 1;
	public static final int ORDER_PAY_TYPE_WEIXINPAY = 2;
	public static final int ORDER_PAY_TYPE_ALI_WEBPAY = 3;
	public static final int ORDER_PAY_TYPE_ALI_APPPAY = 4;

	/**
	 * 支付的方式　0腾邦帮付　２微信支付 3支付宝APP支付
	 */
	public static final int PAY_METHOD_TENGPAY = 0;
	public static final int PAY_METHOD_WXPAY = 2;
	public static final int PAY_METHOD_ALIPAY = 3;

}
