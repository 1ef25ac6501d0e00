/*
 * Gathers shared constants in one class with no methods and no state: String keys, dotted names
 * that start with "receiver.", and int request codes. Other code refers to these fields instead of
 * repeating literals, so the spelling of each key lives in one place. Every field is a static
 * final String or int set from a literal, so each is a compile-time constant that Java copies into
 * the classes that use it. After a value changes, every user must be recompiled, or it keeps the
 * old value.
 */
package com.quavedex.utils;

/**
 * Every member is static, so callers read the fields through the class name and never need an
 * instance.
 */
public class Properties {
    /**
     * Only the string value matters at run time. A field can be renamed freely, but its value can
     * change only together with whatever writes or reads that exact string.
     */
    public static final String GOODS_PICURL_LIST = "goods_picurl_list";
    public static final String PRODUCT_LIST = "product_list";
    public static final String PAGE = "page";
    public static final String HAS_NEW_MESSAGE = "has_new_message";
    public static final String HAS_NEW_ORDER = "has_new_order";
    public static final String HAS_NEW_CASH_COUPON = "has_new_cash_coupon";
    /**
     * The value "pagesize" has no underscore, unlike the field name; lookups match the exact
     * value.
     */
    public static final String PAGE_SIZE = "pagesize";
    public static final String CASH_LIST = "cash_list";
    public static final String PROMOTION = "promotion";
    public static final String PROMOTION_INFO = "promotion_info";
    /**
     * Declared "final static" rather than "static final"; Java treats both modifier orders the
     * same.
     */
    public final static String LIST = "list";
    public static final String GOODS_LIST = "goods_list";
    public final static String RECID = "recid";
    public static final String TXT = "txt";
    public static final String RESULT = "result";
    public static final String FILE = "file";
    /**
     * Unlike the keys around it, this value is a MIME type; "application/octet-stream" is the
     * standard type for arbitrary binary data.
     */
    public static final String FILE_STREAM = "application/octet-stream";
    public static final String TYPE = "type";
    public static final String TYPE_ID = "type_id";
    public static final String USER_NAME = "username";
    public static final String VERSION = "version";
    /**
     * USERNAME and USER_NAME hold the same string, so either field names the same entry, and
     * comparing values cannot tell which field a caller used.
     */
    public static final String USERNAME = "username";
    public static final String CARD_ID = "card_id";
    public static final String CARD_NAME = "card_name";
    public static final String CARD_URL = "card_url";
    public static final String PASSWORD = "password";
    public static final String NEW_PASSWORD = "newpassowd";
    public static final String PRICE = "price";
    public static final String AMOUNT = "amount";
    public static final String STOCK = "stock";
    public static final String NUM = "num";
    public static final String URL = "url";
    public static final String REC_TYPE = "rec_type";
    public static final String ORDERNUM = "ordernum";
    public static final String PAYMENT_TYPE = "payment_type";
    public static final String CART_NUMBER = "cart_number";
    public static final String CONTACT_NAME = "contact_name";
    public static final String CONTACT_TEL = "contact_tel";
    public static final String CONTACT_ADDRESS = "contact_address";
    public static final String IS_COLLECT = "is_collect";
    public static final String ENTITY = "entity";
    public static final String PWD = "pwd";
    public static final String PATH = "path";
    public static final String CONTENT = "content";
    public static final String TID = "tid";
    public static final String UID = "uid";
    public static final String AUTHCODE = "authcode";
    public static final String USER_TYPE = "user_type";
    public static final String USER_MSG = "user_msg";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ALIAS = "alias";
    public static final String HEAD = "head";
    public static final String PORTRAIT_URL = "portrait_url";
    public static final String STATUS = "status";
    public static final String STATE = "state";
    public static final String CODE = "code";
    public static final String TOKEN = "token";
    public static final String REG_ID = "reg_id";
    public static final String PTYPE = "ptype";
    public static final String VTYPE = "vtype";
    public static final String TNAME = "tname";
    public static final String MESSAGE = "message";
    public static final String MODE = "mode";
    public static final String ROLE = "role";
    public static final String IS_FIRST_RUN = "is_first_run";
    public static final String IS_FIRST_LOGIN = "is_first_login";
    public static final String HAS_NEW_VERSION = "has_new_version";
    /**
     * The NEW_VERSION_* values begin with camelCase "newVersion_", unlike the snake_case keys
     * nearby. String matching is case-sensitive, so the capital V must be kept exactly.
     */
    public static final String NEW_VERSION_URL = "newVersion_url";
    public static final String NEW_VERSION_NAME = "newVersion_name";
    public static final String NEW_VERSION_DESC = "newVersion_desc";
    public static final String CLIENT_TYPE = "client_type";
    public static final String SORT = "sort";
    public static final String DESC = "desc";
    /**
     * Also camelCase: the value is "albumID", not "album_id".
     */
    public static final String ALBUM_ID = "albumID";
    public static final String STORE_NAME = "store_name";
    public static final String STORE_LOGO = "store_logo";
    public static final String STORE_ID = "store_id";
    public static final String STORE_OBJ = "store_obj";
    public static final String ORDER_STATUS = "order_status";
    public static final String LOGIN_USER_NAME = "login_user_name";
    public static final String LOGIN_USER_PHONE = "login_user_phone";
    public static final String LOGIN_ACCOUNT = "login_account";
    public static final String LOGIN_PASSWORD = "login_password";
    /**
     * The value ends in an underscore, like AD_ID_DATE and USER_STATE_LOG_UPLOAD_TIME. Any text
     * appended to one of them gives a separate string for each suffix.
     */
    public static final String AD_ID = "ad_id_";
    public static final String INTRO_TITLE = "intro_title";
    public static final String GOODS_ID = "goods_id";
    public static final String GOODS_IDS = "goods_ids";
    public static final String RECE_ID = "rece_id";
    public static final String GOODS_TITLE = "goods_title";
    public static final String POSTER_TITLE = "poster_title";
    public static final String TEL = "tel";
    public static final String WEBSITE = "website";
    public static final String MOBILE = "mobile";
    public static final String PHONE = "phone";
    public static final String ADDRESS = "address";
    public static final String DETAIL_ADDRESS = "detailaddress";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String DISTANCE = "distance";
    public static final String WECHAT_NO = "wechat_no";
    public static final String SUPPLY_PRICE = "supply_price";
    public static final String GOODS_POSTER = "goods_poster";
    public static final String DEFAULT = "default";
    public static final String STOCK_ALERT = "stock_alert";
    public static final String IS_ON_SALE = "is_on_sale";
    public static final String IS_ABLE = "is_able";
    public static final String PICURL = "picurl";
    /**
     * LEGAL_LICENSE and TAX_LICENSE hold values unlike their names ("corporate_identity",
     * "tax_reg_certificate"). When tracing where such a key is used, search by value, not only by
     * field name.
     */
    public static final String LEGAL_LICENSE = "corporate_identity";
    public static final String BUSINESS_LICENSE = "business_license";
    public static final String TAX_LICENSE = "tax_reg_certificate";
    public static final String KEY_WORD = "keyword";
    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANY_TEL = "company_tel";
    public static final String COMPANY_URL = "company_url";
    public static final String BUSINESS_HOURS = "business_hours";
    public static final String COMPANY_ADDRESS = "company_address";
    public static final String COUNTY = "county";
    public static final String INFO = "info";
    public static final String POSITION = "position";
    public static final String AUDIT_STATUS = "audit_status";
    public static final String MSG_LIST = "msg_list";
    public static final String ITEM_ID = "item_id";
    public static final String ACC_NAME = "acc_name";  //开户名
    public static final String ACC_NUM = "acc_num";    //卡号
    public static final String ACC_OPEN_BANK = "acc_open_bank";    //开户银行
    public static final String ACC_OPEN_BRANCH = "acc_open_branch";
    public static final String ACC_TYPE = "acc_type";
    public static final String BRAND_IDS = "brand_ids";
    public static final String BRAND_ID = "brand_id";
    public static final String JOB = "job";
    public static final String CLERK_UID = "clerk_uid";
    public static final String NIKE_NAME = "nickname";
    /**
     * KEYWORD and KEY_WORD both hold "keyword", so they refer to the same entry.
     */
    public static final String KEYWORD = "keyword";
    public static final String LATLNG = "latlng";
    public static final String LATLNG_ENTITY = "latlng_entity";
    public static final String NAV_ID = "nav_id";
    public static final String NAV_LIST = "nav_list";
    public static final String RECOMMEND = "recommend";
    public static final String RECOMM_GOODS_NUM = "recomm_goods_num";
    public static final String RULE_ID = "rule_id";
    public static final String RULE_LIST = "rule_list";
    public static final String SHARE_TYPE = "share_type";
    public static final String DISTRIB_CON = "distrib_con";


    /**
     * PREF_QUAVEDEX has the same value as SDcard.ROOT_DIR, but they are separate constants.
     * Changing one does not change the other.
     */
    public static final String PREF_QUAVEDEX = "quavedex";
    public static final String PREF_APP = "app";
    public static final String DISTRICT = "district";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";

    public static final String SHOP_PHONE = "shop_phone";
    public static final String MANAGER_NAME = "manager_name";
    public static final String MANAGER_MOBILE = "manager_mobile";
    public static final String START_DATE = "start_date";
    /**
     * START_DATE and END_DATE hold key names, not date values.
     */
    public static final String END_DATE = "end_date";


    public static final String JPUSH_REGISTER_ID = "jpush_register_id";
    /**
     * From here the int constants are request codes. All of them are distinct (1 to 14, 20 to 28,
     * 30, 31, 100, 110, 111), so a code compared against these fields matches at most one. A new
     * code needs a value not already in that list.
     */
    public static final int REQUEST_GET_PHOTO = 1;
    public static final int REQUEST_TAKE_PHOTO = 2;
    public static final int REQUEST_CROP_PHOTO = 3;
    public static final int REQUEST_GET_PHOTO_POSTER = 4;
    public static final int REQUEST_GET_PHOTO_BUSINESS = 5;
    public static final int REQUEST_GET_PHOTO_TAX = 6;
    public static final int REQUEST_GET_PHOTO_LEGAL = 7;
    public static final int REQUEST_GET_PHOTO_STORE1 = 8;
    public static final int REQUEST_GET_PHOTO_STORE2 = 9;
    public static final int REQUEST_GET_PHOTO_STORE3 = 10;
    public static final int REQUEST_MODIFY_CATEGORY = 11;
    public static final int REQUEST_BIND_PAY_ACCOUNT = 12;
    public static final int REQUEST_SELECT_GOODS = 13;
    public static final int REQUEST_COLLECT = 14; //收藏
    public static final int REQUEST_EDIT_GOODS = 30; //编辑商品
    public static final int REQUEST_CHANGE_ORDER_AMOUNT = 31; //修改订单金额
    /**
     * The codes are not declared in numeric order: 26 to 28 come after 30 and 31, and 20 to 25
     * follow, listed from highest to lowest.
     */
    public static final int REQUEST_SELECT_CATEGORY = 26;
    public static final int REQUEST_SELECT_ADDRESS = 27;//选择地址
    public static final int REQUEST_SELECT_LATLNG = 28; //选择经纬度
    /**
     * The six requestcode_getProduct_N fields form one consecutive run in which each value is 19 +
     * N. For example, requestcode_getProduct_3 is 22, and 22 - 19 gives back 3.
     */
    public static final int requestcode_getProduct_6 = 25;
    public static final int requestcode_getProduct_5 = 24;
    public static final int requestcode_getProduct_4 = 23;
    public static final int requestcode_getProduct_3 = 22;
    public static final int requestcode_getProduct_2 = 21;
    public static final int requestcode_getProduct_1 = 20;
    /**
     * Unlike the keys around it, this value is an Android application package name.
     */
    public static final String PACKAGE_NAME_WEIXIN = "com.tencent.mm";
    public static final String IS_EDIT = "is_edit";
    public static final String REALMAP_LIST = "realmap_list";
    /**
     * Each RECEIVER_* value begins with "receiver." and differs from the others, so matching the
     * full string picks out exactly one. Field names and values do not always agree, so trace
     * these by value.
     */
    public static final String RECEIVER_SELECT_AREAADDRESS = "receiver.select_area_address";
    public static final String RECEIVER_MODIFY_CART = "receiver.modify_cart";
    public static final String RECEIVER_MODIFY_CARD = "receiver.modify_card";
    public static final String RECEIVER_EDIT_BRAND = "receiver.modify_category";
    public static final String RECEIVER_ADD_CLERK = "receiver.add_clerk";
    public static final String RECEIVER_SUBMIT_ORDER = "receiver.submit_order";
    public static final String RECEIVER_UPDATE_ORDER_STATE = "receiver.update_orderstate";
    public static final String RECEIVER_UPDATE_STOREINFO = "receiver.update_storeinfo";
    public static final String RECEIVER_ADD_NEW_ALBUM_PHOTO = "receiver.add_new_album_photo";
    /**
     * This value has a second dot ("receiver.edit.custom_nav"), so any code that splits these
     * names on dots gets one more part for it.
     */
    public static final String RECEIVER_EDIT_CUSTOM_NAV = "receiver.edit.custom_nav";
    public static final String RECEIVER_NEED_GET_MORE_PHOTO = "receiver.need_get_more_photo";
    public static final String RECEIVER_RESUTL_GET_MORE_PHOTO = "receiver.result_get_more_photo";
    public static final String RECEIVER_HAVE_NEW_MESSAGE = "receiver.have_new_message";
    public static final String RECEIVER_HAVE_NEW_ORDER = "receiver.have_new_order";
    public static final String RECEIVER_JPUSH_REGISTER_SUCCESS = "receiver.jpush.register_success";
    public static final String RECEIVER_MODIFY_RECOMMEND_PRODUCT = "receiver.modify_recommend_product";
    /**
     * This value uses an underscore rather than the "receiver." prefix, so it does not belong to
     * the dotted names above.
     */
    public static final String RECEIVER_OBJ = "receiver_obj";
    public static final String UPLOAD_STATE = "upload_state";
    public static final String AD_ID_DATE = "ad_id_date_";
    public static final String USER_STATE_LOG_UPLOAD_TIME = "user_state_log_uploadtime_";
    /**
     * The shipping-address codes 100, 110 and 111 sit well apart from the other codes, which stop
     * at 31.
     */
    public static final int REQUEST_SELECT_SHIPPING_ADDRESS = 100;
    public static final int REQUEST_ADD_SHIPPING_ADDRESS = 110;
    public static final int REQUEST_MODIFY_SHIPPING_ADDRESS = 111;
}
