package com.quavedex.http;

public class BaseAPI {

	public static final String DEBUG_API = "http://rd.shopsite.example";

	public static final String RELEASE_API = "http://www.shopsite.example";

	/**
	 * Picks the release host; being a compile-time constant, a switch to DEBUG_API only reaches
	 * classes that are recompiled with it.
	 */
	public static final String API = RELEASE_API;


	public static final String URL_ALIPAY_NOTIFYURL = "%s/payment/alipaynotifyurl";

	// User
	public static final String URL_FEEDBACK = "%s/api/user/feedback";
	/**
	 * HttpAPI redeclares this and several other constants here with equal values, hiding them, so
	 * an edit must be made in both classes.
	 */
	public static final String URL_POST_JPUSH_REGISTERID = "%s/api/default/pushreg";
	public static final String URL_CANCEL_PUSH_REG = "%s/api/default/cancelpushreg";
	public static final String URL_GET_AUTH_CODE = "%s/api/user/getcode";
	public static final String URL_GET_SIGN_UP_AUTH_CODE = "%s/api/user/managcode";
	public static final String URL_UPDATE_PASSWORD = "%s/api/user/updatepwd";
	public static final String URL_CHANGE_PASSWORD = "%s/api/user/editpassword";
	public static final String URL_UPLOAD_HEAD = "%s/api/user/updatehead";
	public static final String URL_REG = "%s/api/user/reg";
	public static final String URL_SIGN_UP = "%s/api/user/managreg";
	public static final String URL_CHECK_AUTH_CODE =  "%s/api/user/checkcode";

	// 搜博派特
	public static final String URL_GET_MY_LIST_DETAIL = "%s/api/my/details";
	public static final String URL_GET_STORE_NAV = "%s/api/my/storenav";
	public static final String URL_GET_MY_QRCODE = "%s/api/my/qrcode";

	// 搜商品
	public static final String URL_STORE_INFO = "%s/api/store/info";
	// 附近搜商品
	public static final String URL_SEARCH_GOODS = "%s/api/goods/search";
	// 搜本地商品
	public static final String URL_SEARCH_GOODS_xx = "%s/api/goods/searchgoods";
	public static final String URL_GET_PRODUCT_DETAIL = "%s/api/goods/details";
	public static final String URL_PRODUCT_LIST = "%s/api/goods/list";
	/**
	 * Shares the goods/list path with URL_PRODUCT_LIST, so both constants reach one endpoint.
	 */
	public static final String URL_GET_RECOMMEND_PRODUCT = "%s/api/goods/list";
	public static final String URL_GET_BRAND_LIST = "%s/api/brand/list";

	// 搜领券
	public static final String URL_GET_AREA_LIST = "%s/api/receiver/arealist";
	public static final String URL_GET_CASH_COUPON_USERULE = "%s/api/cashcoupon/userule";
	public static final String URL_GET_CASH_COUPON_PURCHASE_HISTORY = "%s/api/cashcoupon/consrecords";
	// 领券
	public static final String URL_GET_FREE_LIMIT = "%s/api/cashcoupon/deduccash";
	public static final String URL_GET_MY_CASH_COUPON = "%s/api/cashcoupon/mycashcoupon";
	public static final String URL_RECEIVE_CASH_COUPON = "%s/api/cashcoupon/receivecash";

	// 消息
	public static final String URL_QUERY_NEW_MESSAGE = "%s/api/default/newmessage";
	public static final String URL_GET_MESSAGE_LIST = "%s/api/default/minemessage";
	public static final String URL_DELETE_MESSAGE = "%s/api/default/deleteminemessage";
	/**
	 * Same path as URL_DELETE_MESSAGE, so both constants reach one endpoint.
	 */
	public static final String URL_CLEAR_MESSAGE = "%s/api/default/deleteminemessage";
	public static final String URL_GET_SYSTEM_MESSAGE_LIST = "%s/api/default/systemmessage";
	public static final String URL_DELETE_SYSTEM_MESSAGE= "%s/api/default/deletesystemmessage";

	// 订单
	public static final String URL_ORDER_LIST = "%s/api/order/list";
	public static final String URL_ORDER_DETAIL = "%s/api/order/detail";
	public static final String URL_UPDATE_ORDERA_STATE = "%s/api/order/uporderstate";
	public static final String URL_GET_ORDER_PAY_STATUS = "%s/api/order/getorderstatus";
	/**
	 * Takes two arguments: the base first, then the order number, as in
	 * String.format(URL_GET_WX_PREPAY_ID, API, num).
	 */
	public static final String URL_GET_WX_PREPAY_ID = "%s/payment/wxpayunifiedorder?ordernum=%s";
	/**
	 * Also takes base then order number; the path keeps a slash before the query string.
	 */
	public static final String URL_GET_ALIPAY_INFO = "%s/payment/alipayunifiedurl/?ordernum=%s";

	// 公共
	public static final String URL_CHECK_APP_VERSION = "%s/api/default/getversion";
	public static final String URL_UPLOAD_CRASH_LOG = "%s/api/default/uploadfile";
	public static final String URL_POST_USER_LOG = "%s/api/default/userlog";
	public static final String URL_UPLOAD_PICTURE = "%s/api/default/imgsubmit";
	public static final String URL_GET_POPUP_AD = "%s/api/default/advertpopup";
}
