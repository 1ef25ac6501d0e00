/*
 * Builds request descriptors for a store-management backend without sending anything. Each static
 * factory creates a fresh BaseTask and sets exactly four fields: an id from the constants below, a
 * numeric type, a URL, and a Gson Type naming the response wrapper. The factories share no state,
 * so every call yields an independent object the caller is free to adjust before use. Throughout
 * this class, type 2 is always paired with a ResponseListEntity token, and types 1 and 3 with a
 * ResponseEntity token; keep that pairing when adding a factory, since the token decides what
 * shape a response is read into.
 */
package com.quavedex.http;

import com.google.gson.reflect.TypeToken;
import com.quavedex.entity.ArrivalTimeEntity;
import com.quavedex.entity.CardEntity;
import com.quavedex.entity.CardTotalEntity;
import com.quavedex.entity.ClerkEntity;
import com.quavedex.entity.ClientEntity;
import com.quavedex.entity.CustomNavResponseEnity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.PayAccountEntity;
import com.quavedex.entity.ProductClickEntity;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.RecordEntity;
import com.quavedex.entity.ReportEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.entity.ShareEntity;
import com.quavedex.entity.VerifyEnity;
import com.quavedex.utils.StringUtils;

/**
 * All factories are static and return BaseTask rather than Task, so callers never need a Task
 * instance to obtain a request.
 */
public class Task<T> extends BaseTask
{
	/**
	 * Ids run consecutively from 50 to 89 with no repeats among themselves; a new request should
	 * take the next free value above 89 so it stays distinct from these.
	 */
	public static final int GET_CARD = 50;
	public static final int SAVE_CARD = 51;
	public static final int GET_PAY_ACCOUNT = 52;
	public static final int SAVE_PAY_ACCOUNT = 53;
	public static final int UPDATE_STORE_INFO = 54;
	public static final int ONSALE_PRODUCT = 55;
	public static final int GET_CLIENT_LIST = 56;
	public static final int ADD_PRODUCT = 57;
	public static final int ADD_CATEGORY = 58;
	public static final int EDIT_GOODS = 59;
	public static final int MODIFY_CATEGORY = 60;
	public static final int GET_STORE_REPORT = 61;
	public static final int GET_CLERK_REPORT = 62;
	public static final int ADD_CLERK = 63;
	public static final int SEND_CARD = 64;
	public static final int GET_CARD_RECORD_LIST = 65;
	public static final int GET_CARD_RECORD_DETAIL = 66;
	/**
	 * OPEN_ACCOUNT and CLOSE_ACCOUNT back two factories that point at the same endpoint, so these
	 * ids are the only field that distinguishes the two tasks.
	 */
	public static final int OPEN_ACCOUNT = 67;
	public static final int CLOSE_ACCOUNT = 68;
	public static final int GET_CLERK_LIST = 69;
	public static final int MODIFY_CLERK = 70;
	public static final int GET_ARRIVAL_TIME = 71;
	public static final int GET_CUSTOM_NAV = 72;
	public static final int SAVE_CUSTOM_NAV = 73;
	public static final int GET_USER_REG_TOTAL = 74;
	public static final int GET_CARD_SEND_TOTAL = 75;
	public static final int GET_CARD_BROWSE_TOTAL = 76;
	public static final int GET_PRODUCT_CLICK_TOTAL = 77;
	public static final int GET_STORE_VERIFY_DATA = 78;
	public static final int SAVE_STORE_VERIFY_DATA = 79;
	public static final int DELETE_BRAND = 80;
	public static final int ADD_BRAND = 81;
	public static final int EDIT_BRAND = 82;
	public static final int SAVE_RECOMMEND_PRODUCT = 83;
	public static final int UPLOAD_STORE_LOGO = 84;
	public static final int UPLOAD_STORE_BANNER = 85;
	public static final int GET_QRCODE = 86;
	public static final int GET_SHARE_CONTENT = 87;
	public static final int GET_LOCAL_NAV_LIST = 88;
	public static final int CHANGE_ORDER_AMOUNT = 89;

	/**
	 * 获取分享内容
	 * 
	 * @return  task
	 */
	public static BaseTask<ShareEntity> getShareContentTask()
	{
		// A new instance on every call, so two callers never end up mutating the same task object.
		BaseTask<ShareEntity> task = new BaseTask<ShareEntity>();
		task.id = GET_SHARE_CONTENT;
		// Type 1 with a single-object ResponseEntity token is the most common pairing in this
		// class.
		task.type = 1;
		// The leading %s is left for StringUtils.formatApi to expand, so every path here is
		// written relative to whatever that call puts in front of it.
		task.url = StringUtils.formatApi("%s/api/my/sharecontent");
		// The empty anonymous subclass lets TypeToken capture the full generic type
		// ResponseEntity<ShareEntity>, which a plain class literal would lose to erasure.
		task.typeToken = new TypeToken<ResponseEntity<ShareEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 获取二维码
	 * 
	 * @return  task
	 */
	public static BaseTask<QueryEntity> getQRCodeTask()
	{
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = GET_QRCODE;
		task.type = 1;
		// The QR code result is read into QueryEntity, the same payload type used by the upload,
		// add-brand, add-clerk and add-product factories.
		task.url = StringUtils.formatApi("%s/api/my/qrcode");
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 上传店铺轮播图
	 * 
	 * @return  task
	 */
	public static BaseTask<QueryEntity> getUploadStoreBannerTask()
	{
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = UPLOAD_STORE_BANNER;
		// Type 3 appears on exactly four factories (banner upload, logo upload, add brand and edit
		// brand), and all four still expect a single ResponseEntity.
		task.type = 3;
		task.url = StringUtils.formatApi("%s/api/store/upstorepic");
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 上传店铺LOGO
	 * 
	 * @return  task
	 */
	public static BaseTask<QueryEntity> getUploadStoreLogoTask()
	{
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = UPLOAD_STORE_LOGO;
		task.type = 3;
		// The logo goes to a default/ path while the banner uses a store/ path, yet both tasks
		// share type 3 and a QueryEntity result.
		task.url = StringUtils.formatApi("%s/api/default/imgsubmit");
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 推荐商品
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getSaveRecommendGoodsTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = SAVE_RECOMMEND_PRODUCT;
		task.type = 1;
		task.url = StringUtils.formatApi("%s/api/goods/saverecommgoods");
		// With Object as the payload type, Gson reads whatever data the server sends into generic
		// maps, lists and primitives, so callers should rely on the wrapper rather than on a typed
		// body.
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 修改品牌
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getEditBrandTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = EDIT_BRAND;
		// Editing a brand expects an untyped payload, while adding one expects a QueryEntity, even
		// though both use type 3.
		task.type = 3;
		task.url = StringUtils.formatApi("%s/api/brand/edit");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 添加品牌
	 * 
	 * @return  task
	 */
	public static BaseTask<QueryEntity> getAddBrandTask()
	{
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = ADD_BRAND;
		task.type = 3;
		task.url = StringUtils.formatApi("%s/api/brand/add");
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 删除品牌
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getDelBrandTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = DELETE_BRAND;
		// Deleting a brand uses type 1, unlike the add and edit brand tasks, which use type 3.
		task.type = 1;
		task.url = StringUtils.formatApi("%s/api/brand/delete");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 保存认证信息
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getSaveStoreVerifyDataTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = SAVE_STORE_VERIFY_DATA;
		task.type = 1;
		// Pairs with getStoreVerifyDataTask below: the save task ignores any returned data, and
		// the get task decodes it into VerifyEnity.
		task.url = StringUtils.formatApi("%s/api/store/saveauditinfo");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 获取店铺认证信息
	 * 
	 * @return  task
	 */
	public static BaseTask<VerifyEnity> getStoreVerifyDataTask()
	{
		BaseTask<VerifyEnity> task = new BaseTask<VerifyEnity>();
		task.id = GET_STORE_VERIFY_DATA;
		task.type = 1;
		task.url = StringUtils.formatApi("%s/api/store/getauditinfo");
		task.typeToken = new TypeToken<ResponseEntity<VerifyEnity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 获取商品点击量统计
	 * 
	 * @return  task
	 */
	public static BaseTask<ProductClickEntity> getProductClickTotalTask()
	{
		BaseTask<ProductClickEntity> task = new BaseTask<ProductClickEntity>();
		task.id = GET_PRODUCT_CLICK_TOTAL;
		// Type 2 goes with ResponseListEntity here and in all nine type-2 factories of this class,
		// so click totals arrive as a list of ProductClickEntity.
		task.type = 2;
		task.url = StringUtils.formatApi("%s/api/goods/clicktotal");
		task.typeToken = new TypeToken<ResponseListEntity<ProductClickEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 获取名片浏览量统计
	 * 
	 * @return  task
	 */
	public static BaseTask<CardTotalEntity> getCardBrowseTotalTask()
	{
		BaseTask<CardTotalEntity> task = new BaseTask<CardTotalEntity>();
		task.id = GET_CARD_BROWSE_TOTAL;
		// The browse, send and registration totals factories share type 1 and the CardTotalEntity
		// payload, differing only in id and path.
		task.type = 1;
		task.url = StringUtils.formatApi("%s/api/store/cardviewtotal");
		task.typeToken = new TypeToken<ResponseEntity<CardTotalEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 获取名片发送统计
	 * 
	 * @return  task
	 */
	public static BaseTask<CardTotalEntity> getCardSendTotalTask()
	{
		BaseTask<CardTotalEntity> task = new BaseTask<CardTotalEntity>();
		task.id = GET_CARD_SEND_TOTAL;
		task.type = 1;
		task.url = StringUtils.formatApi("%s/api/store/sendcardtotal");
		task.typeToken = new TypeToken<ResponseEntity<CardTotalEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 获取用户注册统计
	 * 
	 * @return  task
	 */
	public static BaseTask<CardTotalEntity> getRegTotalTask()
	{
		BaseTask<CardTotalEntity> task = new BaseTask<CardTotalEntity>();
		task.id = GET_USER_REG_TOTAL;
		task.type = 1;
		// Same shape as the two card totals above: one CardTotalEntity wrapped in ResponseEntity.
		task.url = StringUtils.formatApi("%s/api/store/userregtotal");
		task.typeToken = new TypeToken<ResponseEntity<CardTotalEntity>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 保存首页自定义导航菜单
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getSaveCustomNavTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = SAVE_CUSTOM_NAV;
		task.type = 1;
		// Saving navigation expects an untyped payload; the matching read below decodes into
		// CustomNavResponseEnity.
		task.url = StringUtils.formatApi("%s/api/my/savenav");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
				{
		}.getType();
		return task;
	}

	/**
	 * 获取首页自定义导航菜单
	 * 
	 * @return  task
	 */
	public static BaseTask<CustomNavResponseEnity> getCustomNavTask()
	{
		BaseTask<CustomNavResponseEnity> task = new BaseTask<CustomNavResponseEnity>();
		task.id = GET_CUSTOM_NAV;
		task.type = 1;
		// The custom navigation comes back as one object, whereas the default navigation further
		// down comes back as a list of NavEntity.
		task.url = StringUtils.formatApi("%s/api/my/customnav");
		task.typeToken = new TypeToken<ResponseEntity<CustomNavResponseEnity>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 获取系统默认导航菜单列表
	 * 
	 * @return  task
	 */
	public static BaseTask<NavEntity> getLocalNavListTask()
	{
		BaseTask<NavEntity> task = new BaseTask<NavEntity>();
		task.id = GET_LOCAL_NAV_LIST;
		task.type = 2;
		// Type 2 with a list token, so the default navigation entries are decoded element by
		// element into NavEntity.
		task.url = StringUtils.formatApi("%s/api/default/nav");
		task.typeToken = new TypeToken<ResponseListEntity<NavEntity>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 获取到货时间列表
	 * 
	 * @return  task
	 */
	public static BaseTask<ArrivalTimeEntity> getArrivalTimeListTask()
	{
		BaseTask<ArrivalTimeEntity> task = new BaseTask<ArrivalTimeEntity>();
		task.id = GET_ARRIVAL_TIME;
		task.type = 2;
		// Arrival times come back as a list of ArrivalTimeEntity under type 2.
		task.url = StringUtils.formatApi("%s/api/goods/arrivaltime");
		task.typeToken = new TypeToken<ResponseListEntity<ArrivalTimeEntity>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 修改店员信息
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getModifyClerkTask()
	{
		BaseTask<Object> task = new BaseTask<>();
		task.id = MODIFY_CLERK;
		task.type = 1;
		// Editing a clerk expects an untyped payload, unlike adding one, which returns a
		// QueryEntity.
		task.url = StringUtils.formatApi("%s/api/store/editclerk");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 获取店员列表
	 * 
	 * @return  task
	 */
	public static BaseTask<ClerkEntity> getClerkListTask()
	{
		BaseTask<ClerkEntity> task = new BaseTask<ClerkEntity>();
		task.id = GET_CLERK_LIST;
		task.type = 2;
		// The clerk list is decoded as a list of ClerkEntity under type 2.
		task.url = StringUtils.formatApi("%s/api/store/clerklist");
		task.typeToken = new TypeToken<ResponseListEntity<ClerkEntity>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 关闭账户
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getCloseAccountTask()
	{
		BaseTask<Object> task = new BaseTask<>();
		task.id = CLOSE_ACCOUNT;
		task.type = 1;
		// Same URL, type and token as getOpenAccountTask; only the CLOSE_ACCOUNT id set above
		// separates them.
		task.url = StringUtils.formatApi("%s/api/user/setuserisable");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 开通账号
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getOpenAccountTask()
	{
		BaseTask<Object> task = new BaseTask<>();
		task.id = OPEN_ACCOUNT;
		task.type = 1;
		// Identical to the close-account request except for the OPEN_ACCOUNT id.
		task.url = StringUtils.formatApi("%s/api/user/setuserisable");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 获取名片使用记录详情
	 * 
	 * @return  task
	 */
	public static BaseTask<RecordEntity> getRecordDetailTask()
	{
		BaseTask<RecordEntity> task = new BaseTask<RecordEntity>();
		task.id = GET_CARD_RECORD_DETAIL;
		task.type = 2;
		// Despite the detail wording, this task is type 2 with a list token, so the response is
		// read as a list of RecordEntity from the card list path.
		task.url = StringUtils.formatApi("%s/api/card/list");
		task.typeToken = new TypeToken<ResponseListEntity<RecordEntity>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 获取名片使用记录列表
	 * 
	 * @return  task
	 */
	public static BaseTask<RecordEntity> getCardRecordListTask()
	{
		BaseTask<RecordEntity> task = new BaseTask<RecordEntity>();
		task.id = GET_CARD_RECORD_LIST;
		task.type = 2;
		// This task shares the RecordEntity element type with the record detail task but reads
		// from the send-record path.
		task.url = StringUtils.formatApi("%s/api/card/sendrecord");
		task.typeToken = new TypeToken<ResponseListEntity<RecordEntity>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 发送名片
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getSendCardTask()
	{
		BaseTask<Object> task = new BaseTask<>();
		task.id = SEND_CARD;
		task.type = 1;
		// Sending a card expects an untyped payload under type 1.
		task.url = StringUtils.formatApi("%s/api/card/send");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 添加店员
	 * 
	 * @return  task
	 */
	public static BaseTask<QueryEntity> getAddClerkTask()
	{
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = ADD_CLERK;
		task.type = 1;
		// Adding a clerk uses type 1 and returns a QueryEntity, whereas adding a brand uses type
		// 3.
		task.url = StringUtils.formatApi("%s/api/store/addclerk");
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 店员报表明细
	 * 
	 * @return  task
	 */
	public static BaseTask<ReportEntity> getClerkReportTask()
	{
		BaseTask<ReportEntity> task = new BaseTask<ReportEntity>();
		task.id = GET_CLERK_REPORT;
		task.type = 2;
		// Clerk report detail is a list of ReportEntity, while the store report below is a single
		// ReportEntity.
		task.url = StringUtils.formatApi("%s/api/store/reportview");
		task.typeToken = new TypeToken<ResponseListEntity<ReportEntity>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 店铺报表
	 * 
	 * @return  task
	 */
	public static BaseTask<ReportEntity> getStoreReportTask()
	{
		BaseTask<ReportEntity> task = new BaseTask<ReportEntity>();
		task.id = GET_STORE_REPORT;
		task.type = 1;
		// Type 1 with a single ReportEntity, matching its non-list token.
		task.url = StringUtils.formatApi("%s/api/store/shopreport");
		task.typeToken = new TypeToken<ResponseEntity<ReportEntity>>()
				{
				}.getType();
		return task;
	}

	/**
	 * 修改商品
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getEditGoodsTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = EDIT_GOODS;
		task.type = 1;
		// Editing goods expects an untyped payload, while adding a product returns a QueryEntity.
		task.url = StringUtils.formatApi("%s/api/goods/edit");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 添加商品
	 * 
	 * @return  task
	 */
	public static BaseTask<QueryEntity> getAddProductTask()
	{
		BaseTask<QueryEntity> task = new BaseTask<QueryEntity>();
		task.id = ADD_PRODUCT;
		task.type = 1;
		// This task has the same type and token shape as getAddClerkTask; only the id and path
		// differ.
		task.url = StringUtils.formatApi("%s/api/goods/add");
		task.typeToken = new TypeToken<ResponseEntity<QueryEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 获取客户列表
	 * 
	 * @return  task
	 */
	public static BaseTask<ClientEntity> getClientTask()
	{
		BaseTask<ClientEntity> task = new BaseTask<ClientEntity>();
		task.id = GET_CLIENT_LIST;
		task.type = 2;
		// The client list is read from a card/ path as a list of ClientEntity.
		task.url = StringUtils.formatApi("%s/api/card/actuserlist");
		task.typeToken = new TypeToken<ResponseListEntity<ClientEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 保存我的名片
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getSaveCardTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = SAVE_CARD;
		task.type = 1;
		// Saving the card expects an untyped payload; the read below decodes into CardEntity.
		task.url = StringUtils.formatApi("%s/api/card/submit");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 获取我的名片
	 * 
	 * @return  task
	 */
	public static BaseTask<CardEntity> getCardTask()
	{
		BaseTask<CardEntity> task = new BaseTask<CardEntity>();
		task.id = GET_CARD;
		task.type = 1;
		// The card is read as a single CardEntity under type 1.
		task.url = StringUtils.formatApi("%s/api/card/get");
		task.typeToken = new TypeToken<ResponseEntity<CardEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 获取支付账户信息
	 * 
	 * @return  task
	 */
	public static BaseTask<PayAccountEntity> getPayAccountTask()
	{
		BaseTask<PayAccountEntity> task = new BaseTask<PayAccountEntity>();
		task.id = GET_PAY_ACCOUNT;
		task.type = 1;
		// The pay account is read into PayAccountEntity; the save task below returns an untyped
		// payload.
		task.url = StringUtils.formatApi("%s/api/store/getstorepay");
		task.typeToken = new TypeToken<ResponseEntity<PayAccountEntity>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 保存支付账户信息
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getSavePayAccountTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = SAVE_PAY_ACCOUNT;
		task.type = 1;
		// Saving the pay account ignores any returned data shape, like the other save tasks here.
		task.url = StringUtils.formatApi("%s/api/store/savestorepay");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 保存店铺信息
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getUpdateStoreInfoTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = UPDATE_STORE_INFO;
		task.type = 1;
		// Updating store info uses type 1 with an untyped payload.
		task.url = StringUtils.formatApi("%s/api/store/update");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 商品上架
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getOnSaleProductTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = ONSALE_PRODUCT;
		task.type = 1;
		// Putting goods on sale uses type 1 with an untyped payload.
		task.url = StringUtils.formatApi("%s/api/goods/onsale");
		task.typeToken = new TypeToken<ResponseEntity<Object>>()
			{
			}.getType();
		return task;
	}

	/**
	 * 修改订单金额
	 * 
	 * @return  task
	 */
	public static BaseTask<Object> getChangeOrderAmountTask()
	{
		BaseTask<Object> task = new BaseTask<Object>();
		task.id = CHANGE_ORDER_AMOUNT;
		// Changing an order amount uses type 2, so, following the class-wide pairing, its token
		// below is a list of untyped elements.
		task.type = 2;
		task.url = StringUtils.formatApi("%s/api/order/revisedprice");
		// Each list element is read by Gson as a generic value, since Object gives no element
		// structure.
		task.typeToken = new TypeToken<ResponseListEntity<Object>>()
				{
				}.getType();
		return task;
	}

}
