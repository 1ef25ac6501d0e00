/*
 * Base activity for sharing a business card, store or product through the Umeng social SDK.
 * onCreate obtains the shared UMSocialService, and a subclass calls one of the
 * doGet...ShareContent methods, which requests share content from the server under a progress hub.
 * On success the response is stored in shareEntity and a SocialShareDialog built from it is shown.
 * The dialog's Callback, typically a ShareCallbackImpl, maps the picked platform to a ShareUtils
 * content setter and postShare, and ShareListener reports success.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ShareEntity;
import com.quavedex.entity.ShareType;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.Callback;
import com.quavedex.listener.ResponseListener;
import com.quavedex.popup.SocialShareDialog;
import com.quavedex.utils.Mylog;
import com.quavedex.utils.ShareUtils;
import com.quavedex.utils.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;

public class ShareBaseActivity extends BaseActivity {
    /**
     * Set in onCreate, so onActivityResult and ShareCallbackImpl rely on onCreate having run
     * first.
     */
    public UMSocialService mController;
    private SocialShareDialog shareDialog;
    /**
     * Written only by a successful share request and read by showShareDialog; calling
     * showShareDialog before any fetch passes null or an earlier response to the dialog.
     */
    ShareEntity shareEntity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SSO handler is looked up by requestCode; when it is null the result did not come
        // from a platform login and it is ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSocialService();
    }

    private void initSocialService() {
        mController = ShareUtils.getUMSocialService();
        mController.getConfig().closeToast();
    }

    protected void doGetProductShareContent(ProductEntity entity, Callback callback) {
        requestShareContent(2, entity, callback);
    }

    protected void doGetStoreShareContent(Callback callback) {
        requestShareContent(1, null, callback);
    }

    protected void doGetCardShareContent(Callback callback) {
        requestShareContent(0, null, callback);
    }

    // shareType: 0 名片, 1 店铺, 2 商品
    private void requestShareContent(int shareType, ProductEntity entity, final Callback callback) {
        showProgressHub(ProgressHub.State.LOAD_GOING, "获取分享内容");
        Map<String, String> params = getTokenMap();
        params.put("store_id", storeID);
        params.put("share_type", "" + shareType);
        if (shareType == 2) {
            params.put("goods_id", entity.id);
        }
        BaseTask request = Task.getShareContentTask();
        request.params = params;
        request.responseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object... values) {
                // The ResponseEntity is taken from index 1 of the callback values in both
                // branches, and its obj is expected to be a ShareEntity.
                ResponseEntity responseEntity = (ResponseEntity) values[1];
                shareEntity = (ShareEntity) responseEntity.obj;
                hideProgressHub();
                // The hub is hidden before the dialog appears so the two do not overlap.
                showShareDialog(callback);
            }

            @Override
            public void onFail(Object... value) {
                ResponseEntity responseEntity = (ResponseEntity) value[1];
                // On a network error the response's own message is shown; every other failure
                // shows a fixed message. The hub stays in the fail state rather than being hidden.
                if (responseEntity.result == HttpResultCode.RESULT_NET_ERROR) {
                    updateProgressHub(ProgressHub.State.LOAD_FAIL, responseEntity.message);
                } else {
                    updateProgressHub(ProgressHub.State.LOAD_FAIL, "分享内容获取失败");
                }
            }
        };
        request.exec();
    }

    protected void showShareDialog(Callback callback) {
        // Dismissing a dialog that is still visible before replacing the reference keeps it from
        // being left on screen with no way to close it from here.
        if (shareDialog != null && shareDialog.isShowing()) {
            hideShareDialog();
        }
        shareDialog = new SocialShareDialog(this, shareEntity);
        shareDialog.setCallbackListener(callback);
        shareDialog.show();
    }

    protected void hideShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * Factories for subclasses that need a share listener or callback; getShareCallbackImpl can be
     * given a service other than mController.
     */
    protected ShareListener getShareListener() {
        return new ShareListener();
    }

    protected Callback getShareCallbackImpl(UMSocialService socialService) {
        return new ShareCallbackImpl(socialService);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed after super.onDestroy so it does not outlive the activity
        // window.
        hideShareDialog();
    }

    class ShareCallbackImpl implements Callback {
        private UMSocialService socialService;

        public ShareCallbackImpl(UMSocialService socialService) {
            this.socialService = socialService;
        }

        @Override
        public void callback(Object... value) {
            // The dialog is expected to pass the chosen ShareType first and a ShareEntity second;
            // this local entity shadows the activity field, so sharing uses what the dialog
            // passes.
            ShareType type = (ShareType) value[0];
            ShareEntity shareEntity = (ShareEntity) value[1];
            // The dialog closes for every pick, including a null entity or a type name not matched
            // below, and in those cases nothing else happens.
            hideShareDialog();
            if (shareEntity != null) {
                try {
                    if (type.name.equals("复制链接")) {
                        // Two spaces always precede the URL; an empty URL copies only the two
                        // spaces.
                        StringUtils.copy((StringUtils.isEmptyString(shareEntity.url) ? "  " : "  " + shareEntity.url), context);
                        showProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.share_content_copy_to_clipboard, "clipboard");
                    } else if (type.name.equals("手机QQ")) {
                        ShareUtils.setQQShareContent(context, socialService, shareEntity);
                        // Each platform branch fills the service's content for that platform and
                        // then posts; the setter has to run first, since postShare sends whatever
                        // content is currently set on the service.
                        socialService.postShare(ShareBaseActivity.this, SHARE_MEDIA.QQ, new ShareListener());
                    } else if (type.name.equals("QQ空间")) {
                        ShareUtils.setQZoneShareContent(context, socialService, shareEntity);
                        socialService.postShare(ShareBaseActivity.this, SHARE_MEDIA.QZONE, new ShareListener());
                    } else if (type.name.equals("新浪微博")) {
                        ShareUtils.setSinaShareContent(context, socialService, shareEntity);
                        socialService.postShare(ShareBaseActivity.this, SHARE_MEDIA.SINA, new ShareListener());
                    } else if (type.name.equals("微信好友")) {
                        ShareUtils.setWXFirendShareContent(context, socialService, shareEntity);
                        socialService.postShare(ShareBaseActivity.this, SHARE_MEDIA.WEIXIN, new ShareListener());
                    } else if (type.name.equals("微信朋友圈")) {
                        ShareUtils.setWXCircleShareContent(context, socialService, shareEntity);
                        socialService.postShare(ShareBaseActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareListener());
                    } else if (type.name.equals("短信息")) {
                        ShareUtils.setSmsShareContent(context, socialService, shareEntity);
                        socialService.postShare(ShareBaseActivity.this, SHARE_MEDIA.SMS, new ShareListener());
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class ShareListener implements SocializeListeners.SnsPostListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
            // Only code 200 produces feedback; other result codes end the share silently.
            if (eCode == 200) {
                try {
                    showProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.share_success, "");
                } catch (IllegalStateException e) {
                    Mylog.e(e.toString());
                }
            }
        }
    }
}
