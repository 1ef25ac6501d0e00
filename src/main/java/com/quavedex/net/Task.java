/*
 * Describes each server API call the app makes as a Task value that carries an operation ID, a
 * result shape, an endpoint URL and the Gson type needed to parse the reply. Each static factory
 * builds a fresh Task and sets taskID from the constants below. It pairs TASK_TYPE_OBJ with a
 * ResponseEntity token, or TASK_TYPE_ARRARY with a ResponseListEntity token, and passes the
 * endpoint path through StringUtils.formatApi. The factories leave taskParams and iBaseActivity
 * null and taskMode at FIRST, so the caller fills those in before handing the task on. No state is
 * shared between tasks: every factory call returns a new object whose public fields can still be
 * changed afterward.
 */
package com.quavedex.net;

import com.google.gson.reflect.TypeToken;
import com.quavedex.entity.AppVersionEntity;
import com.quavedex.entity.AreaEntity;
import com.quavedex.entity.ArrivalTimeEntity;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.CardEntity;
import com.quavedex.entity.CardTotalEntity;
import com.quavedex.entity.ClerkEntity;
import com.quavedex.entity.ClientEntity;
import com.quavedex.entity.CustomNavResponseEnity;
import com.quavedex.entity.GoodsEntity;
import com.quavedex.entity.LoginUserEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.OrderEntity;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.entity.ProductClickEntity;
import com.quavedex.entity.RecordEntity;
import com.quavedex.entity.ReportEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.entity.ResultEntity;
import com.quavedex.entity.StoreEntity;
import com.quavedex.entity.VerifyEnity;
import com.quavedex.ui.IBaseActivity;
import com.quavedex.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * T is referenced by no field or method body. It only types what each factory returns; parsing
 * goes by whatever Type sits in typeToken.
 */
public class Task<T> {

	/**
	 * Marks a reply parsed as a single ResponseEntity. Every factory that sets this value also
	 * builds a ResponseEntity token, so code reading taskType and code reading typeToken agree.
	 */
	public static final int TASK_TYPE_OBJ = 1;

	/**
	 * Marks a reply parsed as a ResponseListEntity. Each factory that uses it pairs it with a
	 * ResponseListEntity token.
	 */
	public static final int TASK_TYPE_ARRARY = 2;

	/**
	 * 登陆
	 */
	public static final int LOGIN = 1;

	/**
	 * 找回密码
	 */
	public static final int RESET_PASSWD = 2;

	/**
	 * 修改密码
	 */
	public static final int CHANGE_PASSWD = 3;

	/**
	 * 发送验证码
	 */
	public static final int GET_AUTHCODE = 4;

	/**
	 * 验证验证码
	 */
	public static final int CHECK_AUTHCODE = 5;

	/**
	 * 提交问题反馈
	 */
	public static final int POST_FEEDBACK = 6;
	
	/**
	 * 检查版本更新
	 */
	public static final int CHECK_APP_VERSION = 7;
	

	/**
	 * 获取贺卡配置
	 */
	public static final int GET_CARD = 8;
	
	/**
	 * 保存贺卡配置
	 */
	public static final int SAVE_CARD = 9;
	
	/**
	 * 获取店铺支付帐号
	 */
	public static final int GET_PAY_ACCOUNT = 10;
	/**
	 * 保存店铺支付帐号
	 */
	public static final int SAVE_PAY_ACCOUNT = 11;
	/**
	 * 获取订单列表
	 */
	public static final int GET_ORDER_LIST = 12;
	/**
	 * 获取订单详情
	 */
	public static final int GET_ORDER_DETAIL = 15;
	
	/**
	 * 修改订单状态
	 */
	public static final int UPDATE_ORDER_STATE = 16;
	/**
	 * 获取店铺信息
	 */
	public static final int GET_STORE_INFO = 17;
	/**
	 * 修改店铺信息
	 */
	public static final int UPDATE_STORE_INFO = 18;
	/**
	 * 设置商品上下架
	 */
	public static final int ONSALE_PRODUCT = 19;
	/**
	 * 获取商品列表
	 */
	public static final int GET_PRODUCT_LIST = 20;

	/**
	 * 获取商品详情
	 */
	public static final int GET_GOODS_DETAIL = 21;
	
	/**
	 * 获取联系人列表
	 */
	public static final int GET_CLIENT_LIST = 22;
	/**
	 * 获取导航分类
	 */
	public static final int GET_NAV_LIST = 23;
	/**
	 * 获取品牌类别
	 */
	public static final int GET_BRAND_LIST = 24;
	
	/**
	 * 添加商品
	 */
	public static final int ADD_PRODUCT = 25;
	/**
	 * 添加类别
	 */
	public static final int ADD_CATEGORY = 26;
	/**
	 * 批量修改商品
	 */
	public static final int EDIT_GOODS = 27;
	
	/**
	 * 修改类别
	 */
	public static final int MODIFY_CATEGORY = 28;
	/**
	 * 店铺概况
	 */
	public static final int GET_STORE_REPORT = 29;
	/**
	 * 店员报表
	 */
	public static final int GET_CLERK_REPORT = 30;
	
	/**
	 * 添加店员
	 */
	public static final int ADD_CLERK = 31;
	
	/**
	 * 赠送贺卡	
	 */
	public static final int SEND_CARD = 32;
	/**
	 * 贺卡赠送记录列表
	 */
	public static final int GET_CARD_RECORD_LIST = 33;
	/**
	 * 贺卡赠送记录详情
	 */
	public static final int GET_CARD_RECORD_DETAIL = 34;
	/**
	 * 开通帐号
	 */
	public static final int OPEN_ACCOUNT = 35;
	/**
	 * 关闭帐号
	 */
	public static final int CLOSE_ACCOUNT = 36;
	/**
	 * 店员列表
	 */
	public static final int GET_CLERK_LIST = 37;
	
	/**
	 * 修改店员信息
	 */
	public static final int MODIFY_CLERK = 38;
	/**
	 * 到货时间列表
	 */
	public static final int GET_ARRIVAL_TIME = 39;
	/**
	 * 自定义导航列表
	 */
	public static final int GET_CUSTOM_NAV = 40;
	/**
	 * 保存自定义导航列表
	 */
	public static final int SAVE_CUSTOM_NAV = 41;
	
	/**
	 * 用户注册统计
	 */
	public static final int GET_USER_REG_TOTAL = 42;
	
	/**
	 * 发送贺卡统计
	 */
	public static final int GET_CARD_SEND_TOTAL = 43;
	
	/**
	 * 贺卡浏览统计
	 */
	public static final int GET_CARD_BROWSE_TOTAL = 44;
	
	/**
	 * 注册
	 */
	public static final int REG = 45;
	
	/**
	 * 商品点击率统计
	 */
	public static final int GET_PRODUCT_CLICK_TOTAL = 46;
	
	/**
	 * 获取商家认证信息
	 */
	public static final int GET_STORE_VERIFY_DATA = 47;

	/**
	 * 保存商家认证信息
	 */
	public static final int SAVE_STORE_VERIFY_DATA = 48;
	
	/**
	 * 删除类别
	 */
	public static final int DELETE_CATEGORY = 49;
	
	/**
	 * 获取地区列表
	 */
	public static final int GET_AREA_LIST = 50;
	
	/**
	 * 服务商注册
	 */
	public static final int SIGN_UP = 51;
	

	/**
	 * Holds one of the operation constants above. IDs are not unique per factory:
	 * createGetSignupAuthcodeTask reuses GET_AUTHCODE, so taskID alone cannot tell every request
	 * apart.
	 */
	public int taskID;

	/**
	 * Holds TASK_TYPE_OBJ or TASK_TYPE_ARRARY. The factories set it, but nothing in this class
	 * reads it.
	 */
	public int taskType;

	/**
	 * Built once at creation from the path pattern given to StringUtils.formatApi. Reassigning it
	 * later changes where the request goes without touching taskID or typeToken.
	 */
	public String taskUrl;

	/**
	 * No factory fills this map, so it stays null until the caller assigns the request parameters.
	 */
	public Map<String, String> taskParams;

	/**
	 * Also left null by every factory; the caller must supply it.
	 */
	public IBaseActivity iBaseActivity;

	/**
	 * Holds the full generic reply type, for example ResponseEntity<LoginUserEntity> for login or
	 * ResponseListEntity<OrderEntity> for the order list. A plain Class object would lose the type
	 * argument to erasure, which is why a java.lang.reflect.Type from Gson is kept.
	 */
	public Type typeToken;

	/**
	 * Starts at FIRST and no factory changes it, so MORE or REFRESH must be set by the caller
	 * after creation.
	 */
	public TaskMode taskMode = TaskMode.FIRST;

	/**
	 * The three modes carry no behavior in this class; their meaning comes only from the code that
	 * reads taskMode.
	 */
	public enum TaskMode {
		FIRST, MORE, REFRESH
	}

	

	/**
	 * Follows the four steps every factory repeats: set the ID, pick the result shape, format the
	 * URL, capture the reply type.
	 */
	public static Task<LoginUserEntity> createLoginTask() {
		Task<LoginUserEntity> task = new Task<LoginUserEntity>();
		task.taskID = LOGIN;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/dologin");
		// The trailing braces create an anonymous TypeToken subclass. That subclass keeps
		// ResponseEntity<LoginUserEntity> in its generic superclass, so getType returns the
		// parameterized type rather than the bare ResponseEntity.
		task.typeToken = new TypeToken<ResponseEntity<LoginUserEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * The reply token is ResponseEntity<Object>, so Gson fills the payload with untyped values
	 * such as maps, lists, strings, numbers or booleans instead of an entity.
	 */
	public static Task<Object> createResetPasswdTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = RESET_PASSWD;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/updatepwd");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	
	/**
	 * Has the same untyped reply as the reset task but its own ID and endpoint, so a handler
	 * switching on taskID can tell a password change from a reset.
	 */
	public static Task<Object> createChangePasswdTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = CHANGE_PASSWD;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/editpassword");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	
	/**
	 * Requests a code through the user getcode endpoint with an untyped reply.
	 */
	public static Task<Object> createGetAuthcodeTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = GET_AUTHCODE;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/getcode");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Shares the GET_AUTHCODE ID with createGetAuthcodeTask, and only taskUrl differs. Any handler
	 * keyed on taskID treats both code requests the same way.
	 */
	public static Task<Object> createGetSignupAuthcodeTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = GET_AUTHCODE;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/managcode");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * No typed payload comes back; only the ResponseEntity wrapper is parsed, with an untyped
	 * body.
	 */
	public static Task<Object> createCheckAuthcodeTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = CHECK_AUTHCODE;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/checkcode");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	
	/**
	 * Submits feedback and gets the untyped ResponseEntity<Object> reply shared by most write
	 * operations here.
	 */
	public static Task<Object> createPostFeedbackTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = POST_FEEDBACK;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/feedback");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	public static Task<LoginUserEntity> createCheckAppVersionTask() {
		Task<LoginUserEntity> task = new Task<LoginUserEntity>();
		task.taskID = CHECK_APP_VERSION;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/default/getversion");
		task.typeToken = new TypeToken<ResponseEntity<AppVersionEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Reads the card configuration as one CardEntity. Its save counterpart, createSaveCardTask,
	 * gets only an untyped reply back.
	 */
	public static Task<CardEntity> createGetCardTask() {
		Task<CardEntity> task = new Task<CardEntity>();
		task.taskID = GET_CARD;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/card/get");
		task.typeToken = new TypeToken<ResponseEntity<CardEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Reads the store's pay account as a single PayAccountEntity. It pairs with
	 * createSavePayAccountTask, which writes through a different store endpoint.
	 */
	public static Task<PayAccountEntity> createGetPayAccountTask() {
		Task<PayAccountEntity> task = new Task<PayAccountEntity>();
		task.taskID = GET_PAY_ACCOUNT;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/getstorepay");
		task.typeToken = new TypeToken<ResponseEntity<PayAccountEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Saving returns no typed entity, so a caller wanting the stored values afterward must run
	 * createGetPayAccountTask again.
	 */
	public static Task<Object> createSavePayAccountTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = SAVE_PAY_ACCOUNT;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/savestorepay");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	
	/**
	 * Posts to the card submit endpoint and expects only the untyped wrapper back.
	 */
	public static Task<Object> createSaveCardTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = SAVE_CARD;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/card/submit");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	
	/**
	 * First list factory: TASK_TYPE_ARRARY together with a ResponseListEntity<OrderEntity> token,
	 * so the reply is parsed into the list wrapper rather than ResponseEntity.
	 */
	public static Task<OrderEntity> createGetOrderListTask() {
		Task<OrderEntity> task = new Task<OrderEntity>();
		task.taskID = GET_ORDER_LIST;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/order/list");
		task.typeToken = new TypeToken<ResponseListEntity<OrderEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Uses the same OrderEntity payload as the list task, but with TASK_TYPE_OBJ and
	 * ResponseEntity, so the payload is parsed as a single OrderEntity.
	 */
	public static Task<OrderEntity> createGetOrderDetailTask() {
		Task<OrderEntity> task = new Task<OrderEntity>();
		task.taskID = GET_ORDER_DETAIL;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/order/detail");
		task.typeToken = new TypeToken<ResponseEntity<OrderEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Changing an order state yields only the untyped wrapper, with no updated OrderEntity.
	 */
	public static Task<Object> createUpdateOrderStateTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = UPDATE_ORDER_STATE;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/order/uporderstate");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	/**
	 * Reads one StoreEntity. Its write counterpart is createUpdateStoreInfoTask, which returns an
	 * untyped reply.
	 */
	public static Task<StoreEntity> createGetStoreInfoTask() {
		Task<StoreEntity> task = new Task<StoreEntity>();
		task.taskID = GET_STORE_INFO;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/info");
		task.typeToken = new TypeToken<ResponseEntity<StoreEntity>>() {
		}.getType();
		return task;
	}
	
	
	/**
	 * Product listing is parsed as ResponseListEntity<GoodsEntity>. The detail task below uses the
	 * same entity in a ResponseEntity.
	 */
	public static Task<GoodsEntity> createGetProductListTask() {
		Task<GoodsEntity> task = new Task<GoodsEntity>();
		task.taskID = GET_PRODUCT_LIST;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/goods/list");
		task.typeToken = new TypeToken<ResponseListEntity<GoodsEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Toggling sale state returns an untyped reply under the ONSALE_PRODUCT ID.
	 */
	public static Task<Object> createOnSaleProductTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = ONSALE_PRODUCT;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/goods/onsale");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * Reads one GoodsEntity from the goods details endpoint.
	 */
	public static Task<GoodsEntity> createGetGoodsDetailTask() {
		Task<GoodsEntity> task = new Task<GoodsEntity>();
		task.taskID = GET_GOODS_DETAIL;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/goods/details");
		task.typeToken = new TypeToken<ResponseEntity<GoodsEntity>>() {
		}.getType();
		return task;
	}

	
	/**
	 * Despite the CLIENT_LIST ID, the endpoint sits under the card path. The reply is a
	 * ResponseListEntity of ClientEntity.
	 */
	public static Task<ClientEntity> createGetClientTask() {
		Task<ClientEntity> task = new Task<ClientEntity>();
		task.taskID = GET_CLIENT_LIST;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/card/actuserlist");
		task.typeToken = new TypeToken<ResponseListEntity<ClientEntity>>() {
		}.getType();
		return task;
	}

	
	/**
	 * This is the only add or edit operation here with a typed reply: a ResultEntity wrapped in
	 * ResponseEntity. Adding categories or clerks and editing goods all return Object.
	 */
	public static Task<ResultEntity> createAddProductTask() {
		Task<ResultEntity> task = new Task<ResultEntity>();
		task.taskID = ADD_PRODUCT;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/goods/add");
		task.typeToken = new TypeToken<ResponseEntity<ResultEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Goes to the goods edit endpoint and returns the untyped wrapper.
	 */
	public static Task<Object> createEditGoodsTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = EDIT_GOODS;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/goods/edit");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Category operations use the brand endpoints: adding, editing and deleting all go to paths
	 * under brand, and listing goes through createGetBrandListTask.
	 */
	public static Task<Object> createAddCategoryTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = ADD_CATEGORY;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/brand/add");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Has the same untyped reply as adding a category; only the ID and endpoint differ.
	 */
	public static Task<Object> createModifyCategoryTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = MODIFY_CATEGORY;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/brand/edit");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Uses TASK_TYPE_OBJ with a single ReportEntity for the store overview.
	 */
	public static Task<ReportEntity> createGetStoreReportTask() {
		Task<ReportEntity> task = new Task<ReportEntity>();
		task.taskID = GET_STORE_REPORT;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/shopreport");
		task.typeToken = new TypeToken<ResponseEntity<ReportEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Uses the same ReportEntity as the store report but TASK_TYPE_ARRARY with a list wrapper, so
	 * one payload class serves both the single and list replies.
	 */
	public static Task<ReportEntity> createGetClerkReportTask() {
		Task<ReportEntity> task = new Task<ReportEntity>();
		task.taskID = GET_CLERK_REPORT;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/store/reportview");
		task.typeToken = new TypeToken<ResponseListEntity<ReportEntity>>() {
		}.getType();
		return task;
	}

	/**
	 * The nav list is parsed as ResponseListEntity<NavEntity> from the default nav endpoint.
	 */
	public static Task<NavEntity> createGetNavListTask() {
		Task<NavEntity> task = new Task<NavEntity>();
		task.taskID = GET_NAV_LIST;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/default/nav");
		task.typeToken = new TypeToken<ResponseListEntity<NavEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Adding a clerk returns the untyped wrapper; the clerk list must be fetched again to see the
	 * new entry as a ClerkEntity.
	 */
	public static Task<Object> createAddClerkTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = ADD_CLERK;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/addclerk");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	
	/**
	 * Lists brands as ResponseListEntity<BrandEntity>. The category add, edit and delete tasks
	 * work on the same brand paths.
	 */
	public static Task<BrandEntity> createGetBrandListTask() {
		Task<BrandEntity> task = new Task<BrandEntity>();
		task.taskID = GET_BRAND_LIST;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/brand/list");
		task.typeToken = new TypeToken<ResponseListEntity<BrandEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Sending a card returns only the untyped wrapper.
	 */
	public static Task<Object> createSendCardTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = SEND_CARD;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/card/send");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Lists send records as ResponseListEntity<RecordEntity>.
	 */
	public static Task<RecordEntity> createGetCardRecordListTask() {
		Task<RecordEntity> task = new Task<RecordEntity>();
		task.taskID = GET_CARD_RECORD_LIST;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/card/sendrecord");
		task.typeToken = new TypeToken<ResponseListEntity<RecordEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * The detail task is also TASK_TYPE_ARRARY with a list token, so its reply is parsed the same
	 * way as the record list, not as one RecordEntity.
	 */
	public static Task<RecordEntity> createGetRecordDetailTask() {
		Task<RecordEntity> task = new Task<RecordEntity>();
		task.taskID = GET_CARD_RECORD_DETAIL;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/card/list");
		task.typeToken = new TypeToken<ResponseListEntity<RecordEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Posts to the same URL as createCloseAccountTask. The two differ only in taskID, so the
	 * request itself differs only if the caller's taskParams do.
	 */
	public static Task<Object> createOpenAccountTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = OPEN_ACCOUNT;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/setuserisable");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}

	/**
	 * Shares the setuserisable endpoint with createOpenAccountTask; only CLOSE_ACCOUNT sets it
	 * apart locally.
	 */
	public static Task<Object> createCloseAccountTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = CLOSE_ACCOUNT;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/setuserisable");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Lists clerks as ResponseListEntity<ClerkEntity> from the store clerklist endpoint.
	 */
	public static Task<ClerkEntity> createGetClerkListTask() {
		Task<ClerkEntity> task = new Task<ClerkEntity>();
		task.taskID = GET_CLERK_LIST;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/store/clerklist");
		task.typeToken = new TypeToken<ResponseListEntity<ClerkEntity>>() {
		}.getType();
		return task;

	}

	/**
	 * Editing a clerk returns the untyped wrapper under MODIFY_CLERK.
	 */
	public static Task<Object> createModifyClerkTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = MODIFY_CLERK;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/editclerk");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * The arrival time options are parsed as a list of ArrivalTimeEntity.
	 */
	public static Task<ArrivalTimeEntity> createGetArrivalTimeListTask() {
		Task<ArrivalTimeEntity> task = new Task<ArrivalTimeEntity>();
		task.taskID = GET_ARRIVAL_TIME;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/goods/arrivaltime");
		task.typeToken = new TypeToken<ResponseListEntity<ArrivalTimeEntity>>() {
		}.getType();
		return task;

	}
	
	/**
	 * The payload class is CustomNavResponseEnity, and it is still wrapped in ResponseEntity with
	 * TASK_TYPE_OBJ rather than a list wrapper.
	 */
	public static Task<CustomNavResponseEnity> createGetCustomNavTask() {
		Task<CustomNavResponseEnity> task = new Task<CustomNavResponseEnity>();
		task.taskID = GET_CUSTOM_NAV;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/my/customnav");
		task.typeToken = new TypeToken<ResponseEntity<CustomNavResponseEnity>>() {
		}.getType();
		return task;
	}
	

	/**
	 * Saving the custom nav returns only the untyped wrapper, unlike the typed read above.
	 */
	public static Task<Object> createSaveCustomNavTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = SAVE_CUSTOM_NAV;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/my/savenav");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * All three statistics tasks parse the same CardTotalEntity, including this registration
	 * total, so that class serves registrations, sends and views.
	 */
	public static Task<CardTotalEntity> createGetRegTotalTask() {
		Task<CardTotalEntity> task = new Task<CardTotalEntity>();
		task.taskID = GET_USER_REG_TOTAL;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/userregtotal");
		task.typeToken = new TypeToken<ResponseEntity<CardTotalEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Same CardTotalEntity reply as the registration total, from the sendcardtotal endpoint.
	 */
	public static Task<CardTotalEntity> createGetCardSendTotalTask() {
		Task<CardTotalEntity> task = new Task<CardTotalEntity>();
		task.taskID = GET_CARD_SEND_TOTAL;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/sendcardtotal");
		task.typeToken = new TypeToken<ResponseEntity<CardTotalEntity>>() {
		}.getType();
		return task;
	}
	
	
	
	/**
	 * Third CardTotalEntity statistics task, reading from the cardviewtotal endpoint.
	 */
	public static Task<CardTotalEntity> createGetCardBrowseTotalTask() {
		Task<CardTotalEntity> task = new Task<CardTotalEntity>();
		task.taskID = GET_CARD_BROWSE_TOTAL;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/cardviewtotal");
		task.typeToken = new TypeToken<ResponseEntity<CardTotalEntity>>() {
		}.getType();
		return task;
	}
	
	
	/**
	 * REG and SIGN_UP are separate IDs with separate endpoints, and both return the untyped
	 * wrapper.
	 */
	public static Task<Object> createRegTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = REG;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/reg");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Unlike the CardTotalEntity totals, click statistics come back as a list of
	 * ProductClickEntity under TASK_TYPE_ARRARY.
	 */
	public static Task<ProductClickEntity> createGetProductClickTotalTask() {
		Task<ProductClickEntity> task = new Task<ProductClickEntity>();
		task.taskID = GET_PRODUCT_CLICK_TOTAL;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/goods/clicktotal");
		task.typeToken = new TypeToken<ResponseListEntity<ProductClickEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Writes store info and gets the untyped reply; reading uses createGetStoreInfoTask.
	 */
	public static Task<Object> createUpdateStoreInfoTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = UPDATE_STORE_INFO;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/update");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Reads the verification data as one VerifyEnity through the getauditinfo endpoint.
	 */
	public static Task<VerifyEnity> createGetStoreVerifyDataTask() {
		Task<VerifyEnity> task = new Task<VerifyEnity>();
		task.taskID = GET_STORE_VERIFY_DATA;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/getauditinfo");
		task.typeToken = new TypeToken<ResponseEntity<VerifyEnity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Saves verification data through saveauditinfo and returns the untyped wrapper.
	 */
	public static Task<Object> createSaveStoreVerifyDataTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = SAVE_STORE_VERIFY_DATA;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/store/saveauditinfo");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Deleting a category hits the brand delete endpoint and returns the untyped wrapper.
	 */
	public static Task<Object> createDelCategoryTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = DELETE_CATEGORY;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/brand/delete");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
	/**
	 * The area list is the only task on the receiver path and is parsed as
	 * ResponseListEntity<AreaEntity>.
	 */
	public static Task<AreaEntity> createGetAreaListTask() {
		Task<AreaEntity> task = new Task<AreaEntity>();
		task.taskID = GET_AREA_LIST;
		task.taskType = TASK_TYPE_ARRARY;
		task.taskUrl = StringUtils.formatApi("%s/api/receiver/arealist");
		task.typeToken = new TypeToken<ResponseListEntity<AreaEntity>>() {
		}.getType();
		return task;
	}
	
	/**
	 * Posts to the user managreg endpoint, which is separate from the reg endpoint used by
	 * createRegTask.
	 */
	public static Task<Object> createSignupTask() {
		Task<Object> task = new Task<Object>();
		task.taskID = SIGN_UP;
		task.taskType = TASK_TYPE_OBJ;
		task.taskUrl = StringUtils.formatApi("%s/api/user/managreg");
		task.typeToken = new TypeToken<ResponseEntity<Object>>() {
		}.getType();
		return task;
	}
	
}
