/*
 * Feeds the Umeng social SDK for the share panel: a service fetched by one fixed descriptor, the
 * ordered panel entries, and per-platform setters that load text and media into the service before
 * a share. QQ, QZone and both WeChat targets get the entity's content plus an image card carrying
 * title and link. Sina gets the same card with the link also appended to the text. SMS gets plain
 * text only.
 */
package com.quavedex.utils;

import android.app.Activity;
import android.content.Context;

import com.quavedex.R;
import com.quavedex.entity.ShareEntity;
import com.quavedex.entity.ShareType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会化分享：分享服务、分享平台列表，以及各平台的分享内容。
 */
public class ShareUtils {

	private static final String DESCRIPTOR = "com.quavedex.share";

	public static UMSocialService getUMSocialService() {
		return UMServiceFactory.getUMSocialService(DESCRIPTOR);
	}

	/**
	 * 分享面板的平台，按显示顺序；名称与 ShareBaseActivity 的分发一致
	 */
	public static List<ShareType> initShareData(Context context) {
		List<ShareType> list = new ArrayList<ShareType>();
		list.add(newShareType(context, "复制链接", R.drawable.ico_share_copy_link));
		list.add(newShareType(context, "手机QQ", R.drawable.ico_share_qq));
		list.add(newShareType(context, "QQ空间", R.drawable.ico_share_qzone));
		list.add(newShareType(context, "新浪微博", R.drawable.ico_share_sina));
		list.add(newShareType(context, "微信好友", R.drawable.ico_share_wx_friend));
		list.add(newShareType(context, "微信朋友圈", R.drawable.ico_share_wx_circle));
		list.add(newShareType(context, "短信息", R.drawable.ico_share_sms));
		return list;
	}

	private static ShareType newShareType(Context context, String name, int icoRes) {
		ShareType type = new ShareType();
		type.name = name;
		type.ico = context.getResources().getDrawable(icoRes);
		return type;
	}

	/**
	 * 注册各平台的单点登录处理。所用的分享 SDK 没有单点登录（getSsoHandler 总是返回 null），
	 * 所以没有可注册的处理。
	 */
	public static void initSsoHandler(Activity activity) {
	}

	public static void setQQShareContent(Context context, UMSocialService service, ShareEntity entity) {
		setShareContent(context, service, entity, entity.content);
	}

	public static void setQZoneShareContent(Context context, UMSocialService service, ShareEntity entity) {
		setShareContent(context, service, entity, entity.content);
	}

	/**
	 * 微博没有链接卡片，链接放在正文后
	 */
	public static void setSinaShareContent(Context context, UMSocialService service, ShareEntity entity) {
		setShareContent(context, service, entity, join(entity.content, entity.url));
	}

	public static void setWXFirendShareContent(Context context, UMSocialService service, ShareEntity entity) {
		setShareContent(context, service, entity, entity.content);
	}

	public static void setWXCircleShareContent(Context context, UMSocialService service, ShareEntity entity) {
		setShareContent(context, service, entity, entity.content);
	}

	/**
	 * 短信只有文字：标题、内容和链接
	 */
	public static void setSmsShareContent(Context context, UMSocialService service, ShareEntity entity) {
		// Example: title "A", empty content and url "u" give "A u". Clearing the media drops any
		// image an earlier setter left on the service.
		service.setShareContent(join(join(entity.title, entity.content), entity.url));
		service.setShareMedia(null);
	}

	/**
	 * 文字加一张带标题和链接的图片；没有图片地址时用应用图标
	 */
	private static void setShareContent(Context context, UMSocialService service, ShareEntity entity, String text) {
		// With img null or empty, the image comes from the app's icon resource instead of a URL.
		UMImage image = StringUtils.isEmptyString(entity.img)
				? new UMImage(context, context.getApplicationInfo().icon)
				: new UMImage(context, entity.img);
		image.setTitle(entity.title);
		image.setTargetUrl(entity.url);
		// Text and media are both set on each call, replacing what an earlier setter left.
		service.setShareContent(text);
		service.setShareMedia(image);
	}

	/**
	 * Puts one space between the parts, drops empty parts and never returns null: (null, "b")
	 * gives "b", ("a", "") gives "a", and (null, null) gives "".
	 */
	private static String join(String a, String b) {
		if (StringUtils.isEmptyString(a)) {
			return StringUtils.isEmptyString(b) ? "" : b;
		}
		return StringUtils.isEmptyString(b) ? a : a + " " + b;
	}
}
