/*
 * Describes one HTTP call to the app's server as a plain object, and supplies a static factory for
 * each supported call. Each factory fills four things: a numeric id from the constants above, a
 * body kind (single object, list or file upload), a URL built by StringUtils.formatApi from a
 * "%s/api/..." template, and a Gson Type for the expected response wrapper. The caller then sets
 * params or requestParams and a listener on the returned task and calls exec, which hands this
 * same object to HttpHelper.addTask. All fields are public and mutable, so whatever the request
 * needs is set before exec.
 */
package com.quavedex.http;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavedex.AppContext;
import com.quavedex.entity.ADEntity;
import com.quavedex.entity.AppVersionEntity;
import com.quavedex.entity.AreaEntity;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.CashCouponRuleEntity;
import com.quavedex.entity.DiscountEntity;
import com.quavedex.entity.LoginUserEntity;
import com.quavedex.entity.MessageEntity;
import com.quavedex.entity.MyCashCouponEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.OrderEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.PurchaseHistoryEntity;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.entity.ServiceEntity;
import com.quavedex.entity.StoreEntity;
import com.quavedex.listener.ProgressResponseListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 网络访问任务基类
 * 
 */
public class BaseTask<T> {

	/**
	 * 请求数据模式枚举(用于分页)
	 * 
	 */
	public enum Mode {
		/**
		 * Nothing in this class sets MORE or REFRESH. The mode field below starts at FIRST for
		 * every task, so any other mode is chosen by the caller before exec.
		 */
		FIRST, MORE, REFRESH;
	}

	/** 登录 */
	public static final int LOGIN = 1;

	/** 重置密码 */
	public static final int RESET_PASSWD = 2;

	/** 修改密码 */
	public static final int CHANGE_PASSWD = 3;

	/** 获取重置密码/验证码 */
	public static final int GET_AUTHCODE = 4;

	/** 检查验证码 */
	public static final int CHECK_AUTHCODE = 5;

	/** 意见反馈 */
	public static final int POST_FEEDBACK = 6;

	/** 检查软件版本 */
	public static final int CHECK_APP_VERSION = 7;

	/** 订单列表 */
	public static final int GET_ORDER_LIST = 8;

	/** 订单详情 */
	public static final int GET_ORDER_DETAIL = 9;

	/** 修改订单状态 */
	public static final int UPDATE_ORDER_STATE = 10;

	/** 商品列表 */
	public static final int GET_PRODUCT_LIST = 11;

	/** 商品详情 */
	public static final int GET_PRODUCT_DETAIL = 12;

	/** 店铺导航 */
	public static final int GET_STORE_NAV_LIST = 13;

	/** 品牌列表 */
	public static final int GET_BRAND_LIST = 14;

	/** 注册 */
	public static final int REG = 15;

	/** 客户端向服务端提交推送注册 */
	public static final int POST_JPUSH_REGID = 16;

	/** 上传用户操作日志 */
	public static final int POST_USER_LOG = 17;

	/** 获取商品推荐 */
	public static final int GET_RECOMMEND_PRODUCT = 18;

	/** 获取地区列表 */
	public static final int GET_AREA_LIST = 19;

	/** 取消推送注册 */
	public static final int CANCEL_JPUSH = 20;

	/** 提交错误日志 */
	public static final int UPLOAD_CRASH_LOG = 21;

	/** 上传图片 */
	public static final int UPLOAD_PIC = 22;

	/** 商家注册 */
	public static final int SIGN_UP = 23;

	/** 获取店铺信息 */
	public static final int GET_STORE_INFO = 24;

	/** 服务区详情 */
	public static final int GET_MY_LIST_DETAIL = 25;

	/** 获取弹出广告 */
	public static final int GET_POPUP_AD = 26;

	/** 获取订单支付状态 */
	public static final int GET_ORDER_PAY_STATUS = 27;

	/** 我的代金券 */
	public static final int GET_MY_CASH_COUNPON = 28;

	/** 获取代金券消费记录 */
	public static final int GET_CASH_COUPON_PURCHASE_HISTORY = 29;

	/** 领取代金券 */
	public static final int RECEIVE_CASH_COUPON = 30;

	/** 获取代金券使用规则 */
	public static final int GET_CASH_COUPON_USERULE = 31;

	/** 查询免单限额 */
	public static final int GET_FREE_LIMIT = 32;

	/** 获取消息列表 */
	public static final int GET_MESSAGE_LIST = 33;

	/** 清空消息列表 */
	public static final int CLEAR_MESSAGE = 34;

	/** 删除消息 */
	public static final int DELETE_MESSAGE = 35;

	/** 查询是否有新消息 */
	public static final int QUERY_NEW_MESSAGE = 36;

	/** 获取系统消息 */
	public static final int GET_SYSTEM_MESSAGE_LIST = 37;
	
	/** TYPE_OBJ object类型(T is object) */
	public static final int TYPE_OBJ = 1;

	/** TYPE_ARRARY array类型 (T is arrayList) */
	public static final int TYPE_ARRARY = 2;

	/** TYPE_UPLOAD_FILE_ASYNC 异步上传 */
	public static final int TYPE_UPLOAD_FILE_ASYNC = 3;

	/** TYPE_UPLOAD_FILE_SYNC 同步上传 */
	public static final int TYPE_UPLOAD_FILE_SYNC = 4;

	/** 任务id */
	public int id;

	/** 任务类型 支持数组、对象、文件上传 */
	public int type;

	/**
	 * Starts as FIRST for every task, and none of the factories change it. A paging caller sets
	 * MORE or REFRESH itself.
	 */
	public Mode mode = Mode.FIRST;

	/** request请求类型 */
	public Type typeToken;

	/**
	 * Left at its default of 0 by the constructor and by every factory in this class.
	 */
	public int level;

	/**
	 * Set by every factory through StringUtils.formatApi. The "%s" at the front of each template
	 * is the part that formatApi fills, and the path after it is fixed for each call.
	 */
	public String url;

	/**
	 * Plain string key/value pairs. No factory sets them, so a task built here carries no request
	 * data until the caller adds it.
	 */
	public Map<String, String> params;

	/**
	 * The async HTTP library's RequestParams can hold file parts as well as strings, which suits
	 * the upload kinds. Like params, it starts null and is left to the caller.
	 */
	public RequestParams requestParams;

	/**
	 * Assigned once in the constructor, never from a caller's context.
	 */
	public Context context;

	/**
	 * This listener and the progress listener below both start null. The caller attaches whichever
	 * one it wants before exec.
	 */
	public ResponseListener responseListener;

	public ProgressResponseListener progressResponseListener;

	/**
	 * Every task takes its context from AppContext.getInstance() rather than from a caller, so
	 * building a task needs no context argument.
	 */
	public BaseTask() {
		context = AppContext.getInstance();
	}

	/**
	 * 执行任务
	 */
	public void exec() {
		// exec does no work itself. Sending the request, reading the response through typeToken
		// and notifying a listener are left to HttpHelper.addTask, which receives this same
		// object, so a field changed later is changed on the queued task too.
		HttpHelper.addTask(this);
	}

	/**
	 * 登录任务
	 * 
	 * @return
	 */
	public static BaseTask<LoginUserEntity> getLoginTask() {
		// Each factory follows the same four steps. The empty anonymous TypeToken subclass is how
		// Gson keeps the full generic type ResponseEntity<LoginUserEntity> at runtime, where a
		// class literal would erase it to plain ResponseEntity.
		BaseTask<LoginUserEntity> task = new BaseTask<LoginUserEntity>();
		task.id = LOGIN;
		// TYPE_OBJ has the same value 1 as LOGIN. Ids and kinds are separate codes kept in
		// different fields (id and type), so the equal numbers never meet.
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/user/dologin");
		task.typeToken = new TypeToken<ResponseEntity<LoginUserEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 忘记密码/找回密码任务
	 * 
	 * @return
	 */
	public static BaseTask<Object> getResetPasswdTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = RESET_PASSWD;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/user/updatepwd");
		// With Object as the data type, Gson builds generic maps, lists, strings or numbers for
		// the data part instead of an entity class. Most action calls here (password, code,
		// feedback, push and log calls) use this form.
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 修改密码任务
	 * 
	 * @return
	 */
	public static BaseTask<Object> getChangePasswdTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = CHANGE_PASSWD;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/user/editpassword");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 获取重置密码/验证码
	 * 
	 * @return
	 */
	public static BaseTask<Object> getAuthcodeTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = GET_AUTHCODE;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/user/getcode");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 检查验证码
	 * 
	 * @return
	 */
	public static BaseTask<Object> getCheckAuthcodeTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = CHECK_AUTHCODE;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/user/checkcode");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 意见反馈
	 * 
	 * @return
	 */
	public static BaseTask<Object> getPostFeedbackTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = POST_FEEDBACK;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/user/feedback");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 检查软件版本
	 * 
	 * @return
	 */
	public static BaseTask<AppVersionEntity> getCheckAppVersionTask() {
		BaseTask<AppVersionEntity> task = new BaseTask<AppVersionEntity>();
		task.id = CHECK_APP_VERSION;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/default/getversion");
		task.typeToken = new TypeToken<ResponseEntity<AppVersionEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 订单列表
	 * 
	 * @return
	 */
	public static BaseTask<OrderEntity> getOrderListTask() {
		BaseTask<OrderEntity> task = new BaseTask<OrderEntity>();
		task.id = GET_ORDER_LIST;
		// Lists pair TYPE_ARRARY with ResponseListEntity, and single results pair TYPE_OBJ or an
		// upload kind with ResponseEntity. Every factory in this class keeps that pairing, so
		// adding a list call means changing both lines together.
		task.type = TYPE_ARRARY;
		task.url = StringUtils.formatApi("%s/api/order/list");
		task.typeToken = new TypeToken<ResponseListEntity<OrderEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 订单详情
	 * 
	 * @return
	 */
	public static BaseTask<OrderEntity> getOrderDetailTask() {
		BaseTask<OrderEntity> task = new BaseTask<OrderEntity>();
		task.id = GET_ORDER_DETAIL;
		// Uses the same OrderEntity as the order list, but as one object. The id and type, not the
		// generic argument, tell a detail response from a list response.
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/order/detail");
		task.typeToken = new TypeToken<ResponseEntity<OrderEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 更新订单状态（ 商家对订单进行确认及拒单处理和设置订单类型）
	 * 
	 * @return
	 */
	public static BaseTask<Object> getUpdateOrderStateTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = UPDATE_ORDER_STATE;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/order/uporderstate");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 获取店铺信息
	 * 
	 * @return
	 */
	public static BaseTask<StoreEntity> getStoreInfoTask() {
		BaseTask<StoreEntity> task = new BaseTask<StoreEntity>();
		task.id = GET_STORE_INFO;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/store/info");
		task.typeToken = new TypeToken<ResponseEntity<StoreEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 商品列表
	 * 
	 * @return
	 */
	public static BaseTask<ProductEntity> getProductListTask() {
		BaseTask<ProductEntity> task = new BaseTask<ProductEntity>();
		task.id = GET_PRODUCT_LIST;
		// Shares its URL and response type with getRecommendProductListTask further down. Only the
		// id differs between the two.
		task.type = TYPE_ARRARY;
		task.url = StringUtils.formatApi("%s/api/goods/list");
		task.typeToken = new TypeToken<ResponseListEntity<ProductEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 商品详情
	 * 
	 * @return
	 */
	public static BaseTask<ProductEntity> getProductDetailTask() {
		BaseTask<ProductEntity> task = new BaseTask<ProductEntity>();
		task.id = GET_PRODUCT_DETAIL;
		task.type = TYPE_OBJ;
		// The single-object counterpart of the product list. It is parsed as
		// ResponseEntity<ProductEntity> under its own id and URL.
		task.url = StringUtils.formatApi("%s/api/goods/details");
		task.typeToken = new TypeToken<ResponseEntity<ProductEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 店铺导航
	 * 
	 * @return
	 */
	public static BaseTask<NavEntity> getStoreNavListTask() {
		BaseTask<NavEntity> task = new BaseTask<NavEntity>();
		task.id = GET_STORE_NAV_LIST;
		task.type = TYPE_ARRARY;
		// The store navigation comes back as a list of NavEntity, so it follows the list pairing
		// even though it sits under the "my" path.
		task.url = StringUtils.formatApi("%s/api/my/storenav");
		task.typeToken = new TypeToken<ResponseListEntity<NavEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 品牌列表
	 * 
	 * @return
	 */
	public static BaseTask<BrandEntity> getBrandListTask() {
		BaseTask<BrandEntity> task = new BaseTask<BrandEntity>();
		task.id = GET_BRAND_LIST;
		task.type = TYPE_ARRARY;
		task.url = StringUtils.formatApi("%s/api/brand/list");
		task.typeToken = new TypeToken<ResponseListEntity<BrandEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 注册
	 * 
	 * @return
	 */
	public static BaseTask<Object> getRegTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = REG;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/user/reg");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 商品推荐列表
	 * 
	 * @return
	 */
	public static BaseTask<ProductEntity> getRecommendProductListTask() {
		BaseTask<ProductEntity> task = new BaseTask<ProductEntity>();
		task.id = GET_RECOMMEND_PRODUCT;
		// Same URL and same ResponseListEntity<ProductEntity> type as getProductListTask. The
		// GET_RECOMMEND_PRODUCT id and the params the caller sets are all that set a
		// recommendation request apart.
		task.type = TYPE_ARRARY;
		task.url = StringUtils.formatApi("%s/api/goods/list");
		task.typeToken = new TypeToken<ResponseListEntity<ProductEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 获取地区列表任务
	 * 
	 * @return
	 */
	public static BaseTask<AreaEntity> getAreaListTask() {
		BaseTask<AreaEntity> task = new BaseTask<AreaEntity>();
		task.id = GET_AREA_LIST;
		task.type = TYPE_ARRARY;
		// Areas come back as a list of AreaEntity under the receiver path.
		task.url = StringUtils.formatApi("%s/api/receiver/arealist");
		task.typeToken = new TypeToken<ResponseListEntity<AreaEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 客户端向服务端提交推送注册 任务
	 * 
	 * @return
	 */
	public static BaseTask<Object> getPostJpushIDTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = POST_JPUSH_REGID;
		task.type = TYPE_OBJ;
		// Registration and cancellation of push delivery (the cancel factory below) both expect
		// only an Object payload. Each has its own id and URL.
		task.url = StringUtils.formatApi("%s/api/default/pushreg");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 上传用户操作日志 任务
	 * 
	 * @return
	 */
	public static BaseTask<Object> getPostUserLogTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = POST_USER_LOG;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/default/userlog");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 取消推送注册 任务
	 * 
	 * @return
	 */
	public static BaseTask<Object> getCancelJpushTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = CANCEL_JPUSH;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/default/cancelpushreg");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 提交错误日志 任务
	 * 
	 * @return
	 */
	public static BaseTask<Object> getUploadCrashLogTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = UPLOAD_CRASH_LOG;
		// Crash logs go out as TYPE_UPLOAD_FILE_ASYNC with an Object payload expected back. No
		// factory in this class picks TYPE_UPLOAD_FILE_SYNC.
		task.type = TYPE_UPLOAD_FILE_ASYNC;
		task.url = StringUtils.formatApi("%s/api/default/uploadfile");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 上传图片 任务
	 * 
	 * @return
	 */
	public static BaseTask<QueryEntity> getUploadPicTask() {
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = UPLOAD_PIC;
		task.type = TYPE_UPLOAD_FILE_ASYNC;
		task.url = StringUtils.formatApi("%s/api/default/imgsubmit");
		// The picture upload uses the same upload kind as the crash log, but it expects a
		// QueryEntity in the data part rather than Object.
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>() {
		}.getType();
		return task;
	}

	/** 获取商家注册验证码 */
	public static BaseTask<Object> getSignupAuthcodeTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		// Reuses GET_AUTHCODE, the same id as getAuthcodeTask, with a different URL. A listener
		// that branches on id treats the two code requests alike.
		task.id = GET_AUTHCODE;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/user/managcode");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/** 商家注册 */
	public static BaseTask<Object> getSignupTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		// Merchant signup gets its own SIGN_UP id, while its code request above shares the generic
		// code id.
		task.id = SIGN_UP;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/user/managreg");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 服务区详情
	 * 
	 * @return
	 */
	public static BaseTask<ServiceEntity> getMyListDetailTask() {
		BaseTask<ServiceEntity> task = new BaseTask<ServiceEntity>();
		task.id = GET_MY_LIST_DETAIL;
		task.type = TYPE_OBJ;
		// The service-area detail is read as a single ServiceEntity under the "my" path, the same
		// path prefix as the store navigation list.
		task.url = StringUtils.formatApi("%s/api/my/details");
		task.typeToken = new TypeToken<ResponseEntity<ServiceEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 获取弹出广告
	 * 
	 * @return
	 */
	public static BaseTask<ADEntity> getPopupADTask() {
		BaseTask<ADEntity> task = new BaseTask<ADEntity>();
		task.id = GET_POPUP_AD;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/default/advertpopup");
		task.typeToken = new TypeToken<ResponseEntity<ADEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 获取订单支付状态
	 * 
	 * @return
	 */
	public static BaseTask<QueryEntity> getOrderPayStatus() {
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = GET_ORDER_PAY_STATUS;
		// The payment status comes back as a QueryEntity object. That is the same data type as the
		// picture upload, coupon receipt and new-message query.
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/order/getorderstatus");
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 我的代金券
	 * 
	 * @return
	 */
	public static BaseTask<MyCashCouponEntity> getCashCouponTask() {
		BaseTask<MyCashCouponEntity> task = new BaseTask<MyCashCouponEntity>();
		task.id = GET_MY_CASH_COUNPON;
		// Returned as one MyCashCouponEntity object (TYPE_OBJ), not as a list, unlike the coupon
		// purchase history that follows.
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/cashcoupon/mycashcoupon");
		task.typeToken = new TypeToken<ResponseEntity<MyCashCouponEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 获取代金券消费记录
	 * 
	 * @return
	 */
	public static BaseTask<PurchaseHistoryEntity> getCashCouponPurchaseHistoryTask() {
		BaseTask<PurchaseHistoryEntity> task = new BaseTask<PurchaseHistoryEntity>();
		task.id = GET_CASH_COUPON_PURCHASE_HISTORY;
		// The coupon purchase history is the only list under the cashcoupon path, so it gets
		// TYPE_ARRARY and ResponseListEntity.
		task.type = TYPE_ARRARY;
		task.url = StringUtils.formatApi("%s/api/cashcoupon/consrecords");
		task.typeToken = new TypeToken<ResponseListEntity<PurchaseHistoryEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 领取代金券
	 * 
	 * @return
	 */
	public static BaseTask<QueryEntity> getReceiveCashCouponTask() {
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = RECEIVE_CASH_COUPON;
		task.type = TYPE_OBJ;
		// Receiving a coupon expects a QueryEntity back rather than Object, unlike the other
		// action calls.
		task.url = StringUtils.formatApi("%s/api/cashcoupon/receivecash");
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 获取代金券使用规则
	 * 
	 * @return
	 */
	public static BaseTask<CashCouponRuleEntity> getCashCouponUseRuleTask() {
		BaseTask<CashCouponRuleEntity> task = new BaseTask<CashCouponRuleEntity>();
		task.id = GET_CASH_COUPON_USERULE;
		task.type = TYPE_OBJ;
		task.url = StringUtils.formatApi("%s/api/cashcoupon/userule");
		// The usage rules are parsed as one CashCouponRuleEntity object.
		task.typeToken = new TypeToken<ResponseEntity<CashCouponRuleEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 查询免单限额
	 * 
	 * @return
	 */
	public static BaseTask<DiscountEntity> getFreeLimitTask() {
		BaseTask<DiscountEntity> task = new BaseTask<DiscountEntity>();
		task.id = GET_FREE_LIMIT;
		task.type = TYPE_OBJ;
		// The free-order limit is read into a DiscountEntity under the cashcoupon path.
		task.url = StringUtils.formatApi("%s/api/cashcoupon/deduccash");
		task.typeToken = new TypeToken<ResponseEntity<DiscountEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 获取消息列表
	 * 
	 * @return
	 */
	public static BaseTask<MessageEntity> getMessageListTask() {
		BaseTask<MessageEntity> task = new BaseTask<MessageEntity>();
		task.id = GET_MESSAGE_LIST;
		task.type = TYPE_ARRARY;
		// The user's messages and the system messages further down both parse into lists of
		// MessageEntity, but each has its own URL and id.
		task.url = StringUtils.formatApi("%s/api/default/minemessage");
		task.typeToken = new TypeToken<ResponseListEntity<MessageEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 清空消息列表
	 * 
	 * @return
	 */
	public static BaseTask<Object> getClearMessageTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = CLEAR_MESSAGE;
		task.type = TYPE_OBJ;
		// Uses the same URL as getDeleteMessageTask. The id is the only difference between the two
		// tasks, so whether all messages or only some are removed rests on the params the caller
		// sets.
		task.url = StringUtils.formatApi("%s/api/default/deleteminemessage");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 删除消息
	 * 
	 * @return
	 */
	public static BaseTask<Object> getDeleteMessageTask() {
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = DELETE_MESSAGE;
		task.type = TYPE_OBJ;

		// Same URL as the clear task above. The DELETE_MESSAGE id lets a listener tell the two
		// results apart.
		task.url = StringUtils.formatApi("%s/api/default/deleteminemessage");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * 查询是否有新消息
	 * 
	 * @return
	 */
	public static BaseTask<QueryEntity> getQueryNewMessageTask() {
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = QUERY_NEW_MESSAGE;
		task.type = TYPE_OBJ;
		// The unread check is a single QueryEntity, not a list of messages.
		task.url = StringUtils.formatApi("%s/api/default/newmessage");
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * 获取系统消息
	 * 
	 * @return
	 */
	public static BaseTask<MessageEntity> getSystemMessageListTask() {
		BaseTask<MessageEntity> task = new BaseTask<MessageEntity>();
		task.id = GET_SYSTEM_MESSAGE_LIST;
		// Same ResponseListEntity<MessageEntity> type as getMessageListTask, but with the
		// systemmessage URL and the GET_SYSTEM_MESSAGE_LIST id.
		task.type = TYPE_ARRARY;
		task.url = StringUtils.formatApi("%s/api/default/systemmessage");
		task.typeToken = new TypeToken<ResponseListEntity<MessageEntity>>() {
		}.getType();
		return task;
	}

}
