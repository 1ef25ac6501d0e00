/*
 * Lets a clerk view and edit a personal card. On creation it hides the form and queues a task that
 * fetches the card; on success it fills the form with the card's fields, the store address and up
 * to three ranked products. Tapping the portrait opens an album picker, and the single chosen
 * image path comes back in onActivityResult, where it is previewed locally. Tapping the complete
 * button in the toolbar first uploads that image on a worker thread, if one was picked and not yet
 * uploaded, then queues a save task. Task results arrive through onRefreshUI and onRefreshUIFail,
 * keyed by task ID, and a successful save broadcasts a local notice and closes the screen.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.CardEntity;
import com.quavedex.entity.GoodsEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.utils.HttpClientUtils;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:
 * 营业员--个人名片修改界面
 *
 */
public class ClerkModifyCardActivity extends AddressBaseActivity implements IBaseActivity, View.OnClickListener {

    @InjectView(R.id.portraitView)
    View portraitView;

    @InjectView(R.id.etName)
    EditText etName;

    @InjectView(R.id.etPhone)
    EditText etPhone;

    @InjectView(R.id.etMobile)
    EditText etMobile;

    @InjectView(R.id.etStoreWebUrl)
    EditText etStoreWebUrl;

    @InjectView(R.id.etStoreDesc)
    EditText etStoreDesc;

    @InjectView(R.id.etAddressDetail)
    EditText etAddressDetail;

    @InjectView(R.id.etPosition)
    EditText etPosition;

    @InjectView(R.id.tvStoreAddress)
    TextView tvStoreAddress;

    @InjectView(R.id.ivPortrait)
    ImageView ivPortrait;

    @InjectView(R.id.ivPoster)
    ImageView ivPoster;

    @InjectView(R.id.scrollview)
    ScrollView scrollView;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.productLayout)
    View productLayout;

    @InjectView(R.id.ivPhoto1)
    ImageView ivProductShow1;

    @InjectView(R.id.ivPhoto2)
    ImageView ivProductShow2;

    @InjectView(R.id.ivPhoto3)
    ImageView ivProductShow3;

    @InjectView(R.id.tvProductShow1)
    TextView tvProductShow1;

    @InjectView(R.id.tvProductShow2)
    TextView tvProductShow2;

    @InjectView(R.id.tvProductShow3)
    TextView tvProductShow3;


    @InjectView(R.id.etWeixin)
    EditText etWeixin;
    /**
     * Created in code rather than inflated, and placed in the toolbar as the complete button.
     * onClick tells it apart from portraitView by identity.
     */
    private TextView tvSave;


    private CardEntity mCardEntity;

    /**
     * mPortraitPath is the local file of the picked portrait. mPortraitWeburl is its uploaded URL:
     * it stays empty until an upload succeeds and is reset to empty on each new pick.
     */
    private String mPortraitPath, mPortraitWeburl;
    private List<GoodsEntity> mProductList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception in here is caught and printed, including one from the superclass call. One
        // example is a null data intent on an OK result for request code 1.
        try {
            if (resultCode == RESULT_OK) {                                //is OK
                switch (requestCode) {

                    // Request code 1 is the album request started from onClick. Only the first
                    // path in the returned list is used, and the preview is decoded as RGB_565 and
                    // resized to an 80dp square.
                    case 1: //相册选取单张图片
                        List<String> list = (ArrayList<String>) data.getSerializableExtra("list");
                        if (null != list && list.size() > 0) {
                            // Clearing the URL makes doUploadPortrait upload this new file instead
                            // of reusing the URL from an earlier pick.
                            mPortraitWeburl = "";
                            mPortraitPath = list.get(0);
                            Picasso.with(getApplicationContext())
                                    .load(new File(mPortraitPath)).config(Bitmap.Config.RGB_565)
                                    .centerInside().resize(AppContext.s80dp2px,
                                    AppContext.s80dp2px).into(ivPortrait);
                        }
                        break;
                }
            }
            // This runs for every request and result code, so results the switch does not handle
            // still reach AddressBaseActivity.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The injector binds this with a debounced listener. Forwarding to onClick keeps portrait taps
     * and the complete button in one handler.
     */
    @OnClick(R.id.portraitView)
    public void doClick(View v) {
        onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_card_modify);
        // Injection must follow setContentView, because the injector requires every bound view to
        // exist, and initViews and init use those fields afterwards.
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        tvSave = new TextView(this);
        setToolbar(toolbar, R.string.modify_card);
        addMenutoToolbar(toolbar, tvSave, getString(R.string.complete));
        // The form stays hidden until the card fetch succeeds. With no network the fetch is
        // skipped, so the form stays hidden.
        scrollView.setVisibility(View.GONE);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void init() {
        doGetCardInfo();
    }

    @Override
    public void onClick(View v) {
        hideSoftInputFromWindow();
        if (v.equals(tvSave)) {
            if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
                showNoNetwork();
            } else {
                // The progress dialog opened here is closed by the upload failure path or by the
                // save task's success or failure handlers.
                showProgressDialog(this, "", getString(R.string.saving));
                doUploadPortrait();
            }
        } else if (v.equals(portraitView)) {
            Intent intent = new Intent(this, CustomAlbumActivity.class);
            // The returned path list is read under request code 1 in onActivityResult.
            intent.putExtra("entity", getPicSizeEntity(600, 600, 1, 1));
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 获取用户名片
     */
    private void doGetCardInfo() {
        // With no network it returns without any message, unlike the complete button.
        if (!NetWorkUtils.isNetConnect(getApplicationContext()))
            return;
        Map<String, String> map = getTokenMap();
        Task task = Task.createGetCardTask();
        task.taskParams = map;
        task.iBaseActivity = this;
        BZD.addTask(task);
    }

    /**
     * 上传头像
     */
    public void doUploadPortrait() {
        // The upload is skipped when no image was picked or the picked one already has a URL. For
        // example, if an upload succeeds but the save task then fails, pressing complete again
        // goes straight to the save with the same URL.
        if (StringUtils.isEmptyString(mPortraitPath) ||
                !(StringUtils.isEmptyString(mPortraitWeburl))) {
            doSaveCardInfo();
            return;
        }
        // The upload runs off the UI thread. The URL is written on the worker thread, then read in
        // the runOnUiThread block, which decides between saving and reporting a failed upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = StringUtils.formatApi("%s/api/default/imgsubmit");
                mPortraitWeburl = HttpClientUtils.uploadFile(token, url, mPortraitPath, 1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmptyString(mPortraitWeburl)) {      //头像上传成功
                            doSaveCardInfo();
                        } else {
                            hideProgressDialog();
                            showPromot(getString(R.string.upload_portrait_fail));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Of the edit fields, only name, mobile and job are sent. picurl is added only when an
     * uploaded URL exists, so saving without a new portrait leaves it out.
     */
    private void doSaveCardInfo() {
        Map<String, String> map = getTokenMap();
        map.put("name", etName.getText().toString());
        map.put("mobile", etMobile.getText().toString());
        map.put("job", etPosition.getText().toString());
        if (!StringUtils.isEmptyString(mPortraitWeburl)) {
            map.put("picurl", mPortraitWeburl);
        }
        Task task = Task.createSaveCardTask();
        task.taskParams = map;
        task.iBaseActivity = this;
        BZD.addTask(task);
    }

    @Override
    public void onRefreshUI(Object... params) {
        // params[0] is the finished task, and for the fetch params[1] is its response. Task IDs
        // other than 8 and 9 are ignored.
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 8:        //获取名片信息
                ResponseEntity<CardEntity> getCardResponse = (ResponseEntity<CardEntity>) params[1];
                scrollView.setVisibility(View.VISIBLE);
                // A null obj still shows the form, but empty, since setCardValue does nothing for
                // null.
                mCardEntity = getCardResponse.obj;
                setCardValue(mCardEntity);
                break;

            case 9:        //保存名片信息
                hideProgressDialog();
                showPromot(getString(R.string.save_card_success));
                // Receivers registered for this local action get result 1 before the activity
                // finishes.
                Intent intent = new Intent("receiver.modify_card");
                intent.putExtra("result", 1);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                finish();
                break;
        }
    }

    @Override
    public void onRefreshUIFail(Object... params) {
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 8:        //获取名片信息
                showGetDataFail();
                break;

            case 9:        //保存名片信息
                hideProgressDialog();
                showPromot(getString(R.string.save_card_fail));
                break;
        }

    }

    @Override
    public void onNetError(Object... params) {
        // Network errors take the same path as failed responses, so a failed save still closes the
        // progress dialog.
        onRefreshUIFail(params);
    }

    private void setCardValue(CardEntity entity) {
        if (null != entity) {
            ImageUtils.showWithCenterInside(this, ivPortrait, entity.portrait_url,
                    AppContext.s80dp2px, AppContext.s80dp2px, null);
            ImageUtils.showWithCenterInside(this, ivPoster, entity.goods_poster,
                    AppContext.s80dp2px, AppContext.s80dp2px, null);
            etName.setText(StringUtils.isEmptyString(entity.name) ? "" : entity.name);
            etMobile.setText(StringUtils.isEmptyString(entity.mobile) ? "" : entity.mobile);
            etPosition.setText(StringUtils.isEmptyString(entity.job) ? "" : entity.job);
            etWeixin.setText(StringUtils.isEmptyString(entity.wechat_no) ? "" : entity.wechat_no);
            StringBuilder sb = new StringBuilder();
            // Each null part is appended as the text null and then stripped. Province P, a null
            // city, county C and a null district give PnullCnull, which is shown as PC; if all
            // four are null the label is empty.
            sb.append(entity.province).append(entity.city).append(entity.county).append(entity.district);
            tvStoreAddress.setText(StringUtils.isEmptyString(sb.toString()) ? "" :
                    sb.toString().replace("null", ""));
            etPhone.setText(StringUtils.isEmptyString(entity.company_tel) ? "" : entity.company_tel);
            etStoreWebUrl.setText(StringUtils.isEmptyString(entity.company_url) ? "" :
                    entity.company_url);
            etStoreDesc.setText(StringUtils.isEmptyString(entity.company_desc) ? "" :
                    entity.company_desc);
            etAddressDetail.setText(StringUtils.isEmptyString(entity.company_address) ? "" :
                    entity.company_address);
            mProductList = entity.productList;
            // Products are placed by their sort value of 1, 2 or 3, and other values are skipped.
            // A later product with the same sort overwrites the earlier one in that slot.
            if (null != mProductList && mProductList.size() > 0) {
                for (GoodsEntity goodsEntity : mProductList) {
                    if (goodsEntity.sort == 1) {        //第一个位置
                        tvProductShow1.setText(goodsEntity.name);
                        ImageUtils.showWithCenterInside(getApplicationContext(),
                                ivProductShow1, goodsEntity.picurl,
                                AppContext.s100dp2px, AppContext.s100dp2px, null);
                        // id is set from goods_id before the entity is stored as the image's tag,
                        // so code reading the tag finds the goods ID in id.
                        goodsEntity.id = goodsEntity.goods_id;
                        ivProductShow1.setTag(goodsEntity);
                    } else if (goodsEntity.sort == 2) {
                        tvProductShow2.setText(goodsEntity.name);
                        ImageUtils.showWithCenterInside(getApplicationContext(),
                                ivProductShow2, goodsEntity.picurl,
                                AppContext.s100dp2px, AppContext.s100dp2px, null);
                        goodsEntity.id = goodsEntity.goods_id;
                        ivProductShow2.setTag(goodsEntity);
                    } else if (goodsEntity.sort == 3) {
                        tvProductShow3.setText(goodsEntity.name);
                        ImageUtils.showWithCenterInside(getApplicationContext(),
                                ivProductShow3, goodsEntity.picurl,
                                AppContext.s100dp2px, AppContext.s100dp2px, null);
                        goodsEntity.id = goodsEntity.goods_id;
                        ivProductShow3.setTag(goodsEntity);
                    }
                }
            }
        }
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's up button hides the keyboard and closes the screen without saving.
            case android.R.id.home:
                hideSoftInputFromWindow();
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
