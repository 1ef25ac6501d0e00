/*
 * Lets the user edit and save a business card. On start it asks the server for the card (when a
 * network is present) and keeps the form hidden until that answer fills the fields and six product
 * slots. Each slot stores its GoodsEntity as its image view's tag. Portrait and poster are picked
 * through CustomAlbumActivity and products through SelectProductActivity, and the results come
 * back through onActivityResult by request code. Saving first checks name, mobile and network,
 * then chains doUploadPortrait, doUpLoadVPoster and doSaveCardInfo, each upload running on a
 * worker thread. A successful save broadcasts "receiver.modify_card" and closes the screen.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.content.IntentFilter;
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

import com.google.gson.Gson;
import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.AddressEntity;
import com.quavedex.entity.CardEntity;
import com.quavedex.entity.GoodsEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.listener.OnAreaSelectFinishedListener;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.receiver.AreaAddressSelectReceiver;
import com.quavedex.utils.HttpClientUtils;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click dispatcher, task-result callback target and area-selection listener.
 * tmpAddressDetailEntity, getTokenMap, token and the dialog helpers come from AddressBaseActivity.
 */
public class ModifyCardActivity extends AddressBaseActivity implements IBaseActivity, View.OnClickListener, AreaAddressSelectReceiver.OnAreaSelectListener, OnAreaSelectFinishedListener {

    @InjectView(R.id.tvStoreAddress)
    TextView tvStoreAddress;
    /**
     * Created in registerReceiver and kept so that unregisterReceiver can remove the same
     * instance.
     */
    private AreaAddressSelectReceiver areaAddressSelectReceiver;
    @InjectView(R.id.portraitView)
    View portraitView;
    @InjectView(R.id.productLayout)
    View productLayout;
    @InjectView(R.id.posterView)
    View posterView;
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
    @InjectView(R.id.ivPortrait)
    ImageView ivPortrait;
    @InjectView(R.id.ivPoster)
    ImageView ivPoster;
    @InjectView(R.id.scrollview)
    ScrollView scrollView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Built in code rather than in the layout, so it is not injected. onClick recognises it by
     * identity to start a save.
     */
    private TextView tvSave;
    /**
     * Holds the last card returned by the load task. It is only used to fill the form.
     */
    private CardEntity mCardEntity;
    /**
     * Local file of a newly picked portrait. A non-empty value means the portrait may still need
     * uploading.
     */
    private String mPortraitPath;
    private String mVPosterPath;

    /**
     * URL returned by uploading the picked portrait. It is reset to "" whenever a new photo is
     * picked, so the next save uploads again. Once set, a retried save skips the upload.
     */
    private String mPortraitWeburl;
    private String mVPosterWeburl;
    /**
     * Each product image's tag is either a GoodsEntity or "" after its delete icon was tapped.
     * doSaveCardInfo reads only GoodsEntity tags.
     */
    @InjectView(R.id.ivPhoto1)
    ImageView ivProductShow1;
    @InjectView(R.id.ivPhoto2)
    ImageView ivProductShow2;
    @InjectView(R.id.ivPhoto3)
    ImageView ivProductShow3;
    @InjectView(R.id.ivProductShow4)
    ImageView ivProductShow4;
    @InjectView(R.id.ivProductShow5)
    ImageView ivProductShow5;
    @InjectView(R.id.ivProductShow6)
    ImageView ivProductShow6;
    @InjectView(R.id.tvProductShow1)
    TextView tvProductShow1;
    @InjectView(R.id.tvProductShow2)
    TextView tvProductShow2;
    @InjectView(R.id.tvProductShow3)
    TextView tvProductShow3;
    @InjectView(R.id.tvProductShow4)
    TextView tvProductShow4;
    @InjectView(R.id.tvProductShow5)
    TextView tvProductShow5;
    @InjectView(R.id.tvProductShow6)
    TextView tvProductShow6;
    /**
     * A delete icon is made visible only when its slot holds a product.
     */
    @InjectView(R.id.ivDelete1)
    ImageView ivDelete1;
    @InjectView(R.id.ivDelete2)
    ImageView ivDelete2;
    @InjectView(R.id.ivDelete3)
    ImageView ivDelete3;
    @InjectView(R.id.ivDelete4)
    ImageView ivDelete4;
    @InjectView(R.id.ivDelete5)
    ImageView ivDelete5;
    @InjectView(R.id.ivDelete6)
    ImageView ivDelete6;
    /**
     * The product list from the loaded card, kept after setCardValue has spread its entries over
     * the slots.
     */
    private List<GoodsEntity> mProductList;
    @InjectView(R.id.etWeixin)
    EditText etWeixin;

    /**
     * All result handling is inside the try, so a malformed result is printed and dropped. If a
     * branch throws, the super call below is skipped as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK) {
                // 1: portrait, 4: poster, 10..15: product slots 1..6
                if (requestCode == 1) {
                    // The album returns paths in a "list" extra. Only the first path is used, and
                    // an empty list leaves the portrait unchanged.
                    ArrayList<String> pickPhotos = (ArrayList<String>) data.getSerializableExtra("list");
                    if (pickPhotos != null && pickPhotos.size() > 0) {
                        // Clearing the web URL marks the new portrait for upload on the next save.
                        mPortraitWeburl = "";
                        mPortraitPath = pickPhotos.get(0);
                        // The preview is decoded at RGB_565 and resized to the 80dp square. The
                        // full-size file at mPortraitPath is what gets uploaded.
                        Picasso.with(getApplicationContext())
                                .load(new File(mPortraitPath))
                                .config(Bitmap.Config.RGB_565)
                                .centerInside()
                                .resize(AppContext.s80dp2px, AppContext.s80dp2px)
                                .into(ivPortrait);
                    }
                } else if (requestCode == 4) {
                    // Same handling as the portrait, but stored in the poster fields and shown in
                    // ivPoster.
                    List<String> pickPhotos = (List<String>) data.getSerializableExtra("list");
                    if (pickPhotos != null && pickPhotos.size() > 0) {
                        mVPosterPath = pickPhotos.get(0);
                        mVPosterWeburl = "";
                        Picasso.with(getApplicationContext())
                                .load(new File(mVPosterPath))
                                .config(Bitmap.Config.RGB_565)
                                .centerInside()
                                .resize(AppContext.s80dp2px, AppContext.s80dp2px)
                                .into(ivPoster);
                    }
                } else if (requestCode == 10) {
                    // Request codes map onto slots by subtracting 9. For example, 12 fills slot 3.
                    doShowSelectProduct(data, ivProductShow1, ivDelete1, tvProductShow1);
                } else if (requestCode == 11) {
                    doShowSelectProduct(data, ivProductShow2, ivDelete2, tvProductShow2);
                } else if (requestCode == 12) {
                    doShowSelectProduct(data, ivProductShow3, ivDelete3, tvProductShow3);
                } else if (requestCode == 13) {
                    doShowSelectProduct(data, ivProductShow4, ivDelete4, tvProductShow4);
                } else if (requestCode == 14) {
                    doShowSelectProduct(data, ivProductShow5, ivDelete5, tvProductShow5);
                } else if (requestCode == 15) {
                    doShowSelectProduct(data, ivProductShow6, ivDelete6, tvProductShow6);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one product slot from a SelectProductActivity result. The GoodsEntity stored as the
     * image view's tag is what doSaveCardInfo reads later. A missing "list" extra throws here
     * and is swallowed by onActivityResult.
     */
    public void doShowSelectProduct(Intent data, ImageView imageView, ImageView ivDelete, TextView textView) {
        // SelectProductActivity (type 1) returns the pick as a "list" of ProductEntity.
        GoodsEntity goodsEntity = new Gson().fromJson(new Gson().toJson(((List<ProductEntity>) data.getSerializableExtra("list")).get(0)), GoodsEntity.class);
        ImageUtils.showWithCenterCrop(getApplicationContext(), imageView, goodsEntity.picurl, AppContext.s100dp2px, AppContext.s100dp2px, getResources().getDrawable(R.drawable.pic_default));
        ivDelete.setVisibility(View.VISIBLE);
        textView.setText(goodsEntity.name);
        // The tag is set last, after the preview, delete icon and name. Its id was filled from the
        // same-named field of the picked ProductEntity by the JSON round-trip above.
        imageView.setTag(goodsEntity);
    }

    /**
     * This is the single entry point for the 15 views that the injector wires. It shares onClick
     * with tvSave, whose listener is set directly.
     */
    @OnClick({R.id.portraitView, R.id.tvStoreAddress, R.id.posterView, R.id.ivPhoto1, R.id.ivPhoto2, R.id.ivPhoto3, R.id.ivProductShow4, R.id.ivProductShow5, R.id.ivProductShow6, R.id.ivDelete1, R.id.ivDelete2, R.id.ivDelete3, R.id.ivDelete4, R.id.ivDelete5, R.id.ivDelete6})
    public void doClick(View v) {
        this.onClick(v);
    }

    /**
     * The order matters. The layout must exist before inject, inject must run before initViews
     * touches toolbar and scrollView, and init comes last because it starts the load whose
     * callback fills the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_modify);
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        tvSave = new TextView(this);
        setToolbar(toolbar, R.string.modify_card);
        addMenutoToolbar(toolbar, tvSave, getString(R.string.complete));
        // The form stays hidden until the load succeeds in onRefreshUI. With no network or a
        // failed load it never appears.
        scrollView.setVisibility(View.GONE);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void init() {
        // The area receiver is registered before the card is requested.
        registerReceiver();
        doGetCardInfo();
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden for every click before dispatching.
        hideSoftInputFromWindow();
        if (v.equals(tvSave)) {
            // Checks run in order: name, then mobile, then network. Only the first failure is
            // shown, and nothing is uploaded.
            if (StringUtils.isEmptyString(etName.getText().toString())) {
                showPromot(R.string.name_not_be_null);
            } else if (StringUtils.isEmptyString(etMobile.getText().toString())) {
                showPromot(R.string.mobile_nunber_not_be_null);
            } else if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
                showNoNetwork();
            } else {
                // The dialog is hidden only by an upload failure or by one of the save-task
                // callbacks.
                showProgressDialog(this, "", getString(R.string.saving));
                doUploadPortrait();
            }
        } else if (v.equals(portraitView)) {
            // Request code 1 routes the pick to the portrait branch of onActivityResult. The
            // poster branch below passes larger sizes to getPicSizeEntity and uses code 4.
            Intent intent = new Intent(this, CustomAlbumActivity.class);
            intent.putExtra("entity", getPicSizeEntity(600, 600, 1, 1));
            startActivityForResult(intent, 1);
        } else if (v.equals(posterView)) {
            Intent intent = new Intent(this, CustomAlbumActivity.class);
            intent.putExtra("entity", getPicSizeEntity(1600, 1600, 1, 1));
            startActivityForResult(intent, 4);
        } else if (v.equals(tvStoreAddress)) {
            hideSoftInputFromWindow();
            // The chosen area comes back through the area callbacks at the end of this class.
            doGetAreaAddress();
        } else if (v.equals(ivProductShow1)) {
            // Request codes 10 to 15 correspond to slots 1 to 6. Each slot opens the same picker
            // with "type" 1.
            Intent intent = new Intent(this, SelectProductActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 10);
        } else if (v.equals(ivProductShow2)) {
            Intent intent = new Intent(this, SelectProductActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 11);
        } else if (v.equals(ivProductShow3)) {
            Intent intent = new Intent(this, SelectProductActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 12);
        } else if (v.equals(ivProductShow4)) {
            Intent intent = new Intent(this, SelectProductActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 13);
        } else if (v.equals(ivProductShow5)) {
            Intent intent = new Intent(this, SelectProductActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 14);
        } else if (v.equals(ivProductShow6)) {
            Intent intent = new Intent(this, SelectProductActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 15);
        } else if (v.equals(ivDelete1)) {
            // Setting the tag to "" instead of a GoodsEntity makes doSaveCardInfo send an empty
            // goods_id for this slot. The image and label return to their defaults.
            ivProductShow1.setTag("");
            ivProductShow1.setImageResource(R.drawable.pic_card_default);
            tvProductShow1.setText(getString(R.string.product_name));
            ivDelete1.setVisibility(View.GONE);
        } else if (v.equals(ivDelete2)) {
            ivProductShow2.setTag("");
            ivProductShow2.setImageResource(R.drawable.pic_card_default);
            tvProductShow2.setText(getString(R.string.product_name));
            ivDelete2.setVisibility(View.GONE);
        } else if (v.equals(ivDelete3)) {
            ivProductShow3.setTag("");
            ivProductShow3.setImageResource(R.drawable.pic_card_default);
            tvProductShow3.setText(getString(R.string.product_name));
            ivDelete3.setVisibility(View.GONE);
        } else if (v.equals(ivDelete4)) {
            ivProductShow4.setTag("");
            ivProductShow4.setImageResource(R.drawable.pic_card_default);
            tvProductShow4.setText(getString(R.string.product_name));
            ivDelete4.setVisibility(View.GONE);
        } else if (v.equals(ivDelete5)) {
            ivProductShow5.setTag("");
            ivProductShow5.setImageResource(R.drawable.pic_card_default);
            tvProductShow5.setText(getString(R.string.product_name));
            ivDelete5.setVisibility(View.GONE);
        } else if (v.equals(ivDelete6)) {
            ivProductShow6.setTag("");
            ivProductShow6.setImageResource(R.drawable.pic_card_default);
            tvProductShow6.setText(getString(R.string.product_name));
            ivDelete6.setVisibility(View.GONE);
        }
    }

    private void doGetCardInfo() {
        // Without a network nothing is requested, so the form stays hidden.
        if (NetWorkUtils.isNetConnect(getApplicationContext())) {
            Map<String, String> params = getTokenMap();
            Task task = Task.createGetCardTask();
            task.taskParams = params;
            task.iBaseActivity = this;
            // The result arrives in the callbacks in the case marked get card info, because
            // iBaseActivity points the task back at this activity.
            BZD.addTask(task);
        }
    }

    public void doUploadPortrait() {
        // Skips the upload unless a local path is set and no web URL exists yet. For example, a
        // picked photo on the first save has path "/a.jpg" and URL "", so it uploads. If the
        // upload succeeds but the save fails, the retry finds a URL and goes straight to the
        // poster.
        if (StringUtils.isEmptyString(mPortraitPath) || (!StringUtils.isEmptyString(mPortraitPath) && !StringUtils.isEmptyString(mPortraitWeburl))) {
            doUpLoadVPoster();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The upload runs on a worker thread and its result is written to the field
                    // there. UI work is then posted back with runOnUiThread.
                    mPortraitWeburl = HttpClientUtils.uploadFile(token, StringUtils.formatApi("%s/api/default/imgsubmit"), mPortraitPath, 1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success is judged only by a non-empty returned URL. An empty result
                            // hides the dialog, shows the portrait failure, and stops the chain
                            // before the poster and save steps.
                            if ((!StringUtils.isEmptyString(mPortraitPath) && !StringUtils.isEmptyString(mPortraitWeburl)) || StringUtils.isEmptyString(mPortraitPath)) {
                                //上传成功
                                doUpLoadVPoster();
                            } else {
                                hideProgressDialog();
                                showPromot(getString(R.string.upload_portrait_fail));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    public void doUpLoadVPoster() {
        // Uses the same skip rule as the portrait. It is the last step before the card data is
        // sent.
        if (StringUtils.isEmptyString(mVPosterPath) || (!StringUtils.isEmptyString(mVPosterPath) && !StringUtils.isEmptyString(mVPosterWeburl))) {
            doSaveCardInfo();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mVPosterWeburl = HttpClientUtils.uploadFile(token, StringUtils.formatApi("%s/api/default/imgsubmit"), mVPosterPath, 1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ((!StringUtils.isEmptyString(mVPosterPath) && !StringUtils.isEmptyString(mVPosterWeburl)) || StringUtils.isEmptyString(mVPosterPath)) {
                                //上传成功
                                doSaveCardInfo();
                            } else {
                                hideProgressDialog();
                                showPromot(getString(R.string.upload_vposter_fail));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private void doSaveCardInfo() {
        // All values are added to the token map, so the save carries the same credentials as the
        // load.
        Map<String, String> params = getTokenMap();
        params.put("name", etName.getText().toString());
        params.put("mobile", etMobile.getText().toString());
        params.put("job", etPosition.getText().toString());
        params.put("shop_phone", etPhone.getText().toString());
        params.put("address", StringUtils.getText(etAddressDetail));
        // wechat_no is sent only when filled. In contrast, job and shop_phone are always sent,
        // even if empty.
        if (!StringUtils.isEmptyString(etWeixin.getText().toString())) {
            params.put("wechat_no", etWeixin.getText().toString());
        }

        String website = etStoreWebUrl.getText().toString();
        if (!StringUtils.isEmptyString(website)) {
            if (!website.startsWith("http")) {
                website = "http://" + website;
            }
        }
        params.put("website", "" + website);

        // Area ids are sent only when an area entity exists. The district id is added only when
        // the district name is non-empty.
        if (tmpAddressDetailEntity != null) {
            params.put("province", tmpAddressDetailEntity.provinceID);
            params.put("city", tmpAddressDetailEntity.cityID);
            params.put("county", tmpAddressDetailEntity.countyID);
            if (!StringUtils.isEmptyString(tmpAddressDetailEntity.district)) {
                params.put("district", tmpAddressDetailEntity.districtID);
            }
        }

        if (!StringUtils.isEmptyString(etStoreDesc.getText().toString())) {
            params.put("desc", etStoreDesc.getText().toString());
        }
        // picurl and goods_poster are sent only when an upload produced a URL. An image that was
        // loaded from the card and not re-picked leaves these keys out.
        if (!StringUtils.isEmptyString(mPortraitWeburl)) {
            params.put("picurl", mPortraitWeburl);
        }
        if (!StringUtils.isEmptyString(mVPosterWeburl)) {
            params.put("goods_poster", mVPosterWeburl);
        }

        Gson gson = new Gson();
        //组装goods_list参数
        List<Map<String, String>> goods_list = new ArrayList<Map<String, String>>();

        // goods_list always has six entries with sort 1 to 6. A slot without a GoodsEntity tag
        // sends goods_id "". If only slot 2 is filled, it holds one real id at sort 2 and five
        // empty ids.
        Map<String, String> map1;
        if (ivProductShow1.getTag() instanceof GoodsEntity) {
            map1 = new HashMap<String, String>();
            map1.put("goods_id", (((GoodsEntity) ivProductShow1.getTag()).id));
            map1.put("sort", "1");
        } else {
            map1 = new HashMap<String, String>();
            map1.put("goods_id", "");
            map1.put("sort", "1");
        }
        goods_list.add(map1);

        Map<String, String> map2;
        if (ivProductShow2.getTag() instanceof GoodsEntity) {
            map2 = new HashMap<String, String>();
            map2.put("goods_id", (((GoodsEntity) ivProductShow2.getTag()).id));
            map2.put("sort", "2");
        } else {
            map2 = new HashMap<String, String>();
            map2.put("goods_id", "");
            map2.put("sort", "2");
        }
        goods_list.add(map2);

        Map<String, String> map3;
        if (ivProductShow3.getTag() instanceof GoodsEntity) {
            map3 = new HashMap<String, String>();
            map3.put("goods_id", (((GoodsEntity) ivProductShow3.getTag()).id));
            map3.put("sort", "3");
        } else {
            map3 = new HashMap<String, String>();
            map3.put("goods_id", "");
            map3.put("sort", "3");
        }
        goods_list.add(map3);
        Map<String, String> map4;
        if (ivProductShow4.getTag() instanceof GoodsEntity) {
            map4 = new HashMap<String, String>();
            map4.put("goods_id", (((GoodsEntity) ivProductShow4.getTag()).id));
            map4.put("sort", "4");
        } else {
            map4 = new HashMap<String, String>();
            map4.put("goods_id", "");
            map4.put("sort", "4");
        }
        goods_list.add(map4);
        Map<String, String> map5;
        if (ivProductShow5.getTag() instanceof GoodsEntity) {
            map5 = new HashMap<String, String>();
            map5.put("goods_id", (((GoodsEntity) ivProductShow5.getTag()).id));
            map5.put("sort", "5");
        } else {
            map5 = new HashMap<String, String>();
            map5.put("goods_id", "");
            map5.put("sort", "5");
        }
        goods_list.add(map5);
        Map<String, String> map6;
        if (ivProductShow6.getTag() instanceof GoodsEntity) {
            map6 = new HashMap<String, String>();
            map6.put("goods_id", (((GoodsEntity) ivProductShow6.getTag()).id));
            map6.put("sort", "6");
        } else {
            map6 = new HashMap<String, String>();
            map6.put("goods_id", "");
            map6.put("sort", "6");
        }
        goods_list.add(map6);
        // The list is sent as a JSON string inside a single form field.
        params.put("goods_list", gson.toJson(goods_list));

        Task task = Task.createSaveCardTask();
        task.taskParams = params;
        task.iBaseActivity = this;
        // The outcome is handled in the callbacks under the case marked save card info.
        BZD.addTask(task);
    }

    @Override
    public void onRefreshUI(Object... params) {
        // params[0] is always the finished task. For both cases here, params[1] is the server
        // response.
        Task task = (Task) params[0];
        switch (task.taskID) {
            // get card info
            case 8:
                ResponseEntity<CardEntity> response = (ResponseEntity<CardEntity>) params[1];
                // The form is shown only once the card has arrived, and the values are filled in
                // right after.
                scrollView.setVisibility(View.VISIBLE);
                mCardEntity = response.obj;
                setCardValue(mCardEntity);
                break;

            // save card info
            case 9:
                hideProgressDialog();
                showPromot(getString(R.string.save_card_success));
                // Other screens listening for "receiver.modify_card" learn of the save from the
                // result extra 1 before this screen closes.
                Intent intent = new Intent("receiver.modify_card");
                intent.putExtra("result", 1);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                finish();
                break;
        }
    }

    @Override
    public void onRefreshUIFail(Object... params) {
        // A failed load shows the generic failure and leaves the form hidden. A failed save
        // appends the server message to the save failure text.
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 8:
                showGetDataFail();
                break;
            case 9:
                hideProgressDialog();
                ResponseEntity errorResponse = (ResponseEntity) params[1];
                showPromot(getString(R.string.save_card_fail) + errorResponse.message);
                break;
        }
    }

    @Override
    public void onNetError(Object... params) {
        // Network errors reuse the failure handling, so their params follow the same layout: the
        // task first and, for a save, a ResponseEntity second.
        onRefreshUIFail(params);
    }

    private void setCardValue(CardEntity cardEntity) {
        // A null card leaves every field empty. The card images load with no placeholder.
        if (cardEntity != null) {
            // Showing the portrait URL does not set mPortraitWeburl, so an unchanged portrait is
            // not resent by doSaveCardInfo.
            ImageUtils.showWithCenterInside(this, ivPortrait, cardEntity.portrait_url, AppContext.s80dp2px, AppContext.s80dp2px, null);
            ImageUtils.showWithCenterInside(this, ivPoster, cardEntity.goods_poster, AppContext.s80dp2px, AppContext.s80dp2px, null);
            etName.setText(StringUtils.isEmptyString(cardEntity.name) ? "" : cardEntity.name);
            etMobile.setText(StringUtils.isEmptyString(cardEntity.mobile) ? "" : cardEntity.mobile);
            etPosition.setText(StringUtils.isEmptyString(cardEntity.job) ? "" : cardEntity.job);
            etWeixin.setText(StringUtils.isEmptyString(cardEntity.wechat_no) ? "" : cardEntity.wechat_no);
            StringBuilder strAddress = new StringBuilder();
            // StringBuilder writes a null part as the text "null", which the replace below strips
            // out. For example, province "A", city "B" and a null county and district give
            // "ABnullnull", shown as "AB".
            strAddress.append(cardEntity.province)
                    .append(cardEntity.city)
                    .append(cardEntity.county)
                    .append(cardEntity.district);
            tvStoreAddress.setText(StringUtils.isEmptyString(strAddress.toString()) ? "" : strAddress.toString().replace("null", ""));
            etPhone.setText(StringUtils.isEmptyString(cardEntity.company_tel) ? "" : cardEntity.company_tel);
            etStoreWebUrl.setText(StringUtils.isEmptyString(cardEntity.company_url) ? "" : cardEntity.company_url);
            etStoreDesc.setText(StringUtils.isEmptyString(cardEntity.company_desc) ? "" : cardEntity.company_desc);
            etAddressDetail.setText(StringUtils.isEmptyString(cardEntity.company_address) ? "" : cardEntity.company_address);
            mProductList = cardEntity.productList;

            // Each product goes into the slot named by its sort value from 1 to 6. Other values
            // are ignored, and a later entry with the same sort overwrites an earlier one.
            if (mProductList != null && mProductList.size() > 0) {
                for (GoodsEntity productEntity : mProductList) {
                    if (productEntity.sort == 1) {
                        tvProductShow1.setText(productEntity.name);
                        ImageUtils.showWithCenterInside(getApplicationContext(), ivProductShow1, productEntity.picurl, AppContext.s100dp2px, AppContext.s100dp2px, null);
                        ivDelete1.setVisibility(View.VISIBLE);
                        // goods_id is copied into id because doSaveCardInfo reads id from the tag,
                        // the same field a freshly picked product fills.
                        productEntity.id = productEntity.goods_id;
                        ivProductShow1.setTag(productEntity);
                    } else if (productEntity.sort == 2) {
                        tvProductShow2.setText(productEntity.name);
                        ImageUtils.showWithCenterInside(getApplicationContext(), ivProductShow2, productEntity.picurl, AppContext.s100dp2px, AppContext.s100dp2px, null);
                        ivDelete2.setVisibility(View.VISIBLE);
                        productEntity.id = productEntity.goods_id;
                        ivProductShow2.setTag(productEntity);
                    } else if (productEntity.sort == 3) {
                        tvProductShow3.setText(productEntity.name);
                        ImageUtils.showWithCenterInside(getApplicationContext(), ivProductShow3, productEntity.picurl, AppContext.s100dp2px, AppContext.s100dp2px, null);
                        ivDelete3.setVisibility(View.VISIBLE);
                        productEntity.id = productEntity.goods_id;
                        ivProductShow3.setTag(productEntity);
                    } else if (productEntity.sort == 4) {
                        tvProductShow4.setText(productEntity.name);
                        ImageUtils.showWithCenterInside(getApplicationContext(), ivProductShow4, productEntity.picurl, AppContext.s100dp2px, AppContext.s100dp2px, null);
                        ivDelete4.setVisibility(View.VISIBLE);
                        productEntity.id = productEntity.goods_id;
                        ivProductShow4.setTag(productEntity);
                    } else if (productEntity.sort == 5) {
                        tvProductShow5.setText(productEntity.name);
                        ImageUtils.showWithCenterInside(getApplicationContext(), ivProductShow5, productEntity.picurl, AppContext.s100dp2px, AppContext.s100dp2px, null);
                        ivDelete5.setVisibility(View.VISIBLE);
                        productEntity.id = productEntity.goods_id;
                        ivProductShow5.setTag(productEntity);
                    } else if (productEntity.sort == 6) {
                        tvProductShow6.setText(productEntity.name);
                        ImageUtils.showWithCenterInside(getApplicationContext(), ivProductShow6, productEntity.picurl, AppContext.s100dp2px, AppContext.s100dp2px, null);
                        ivDelete6.setVisibility(View.VISIBLE);
                        productEntity.id = productEntity.goods_id;
                        ivProductShow6.setTag(productEntity);
                    }
                }
            }
        }
    }

    @Override
    public void onAreaSelectFinishedEvent(Intent intent) {
        // The intent is not read. The text comes from the inherited tmpAddressDetailEntity, the
        // same object whose ids doSaveCardInfo sends.
        tvStoreAddress.setText(tmpAddressDetailEntity.province + tmpAddressDetailEntity.city + tmpAddressDetailEntity.county + tmpAddressDetailEntity.district);
    }

    @Override
    public void onAreaSelectFinished(AddressEntity addressEntity) {
        // A null entity leaves the current address text unchanged.
        if (addressEntity != null) {
            tvStoreAddress.setText(addressEntity.province + addressEntity.city + addressEntity.county+ addressEntity.district);
        }
    }

    public void registerReceiver() {
        // The receiver reports to this activity. It is registered with LocalBroadcastManager, so
        // only broadcasts with action "receiver.select_area_address" sent inside this app reach
        // it.
        areaAddressSelectReceiver = new AreaAddressSelectReceiver(this);
        IntentFilter intentFilter = new IntentFilter("receiver.select_area_address");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(areaAddressSelectReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        // Must pair with registerReceiver. It runs from onDestroy, so the receiver does not
        // outlive the screen.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(areaAddressSelectReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The toolbar's home button closes the screen without saving. Every other item goes to the
        // parent's handling.
        if (item.getItemId() == android.R.id.home) {
            hideSoftInputFromWindow();
            finish();
        } else
            result = super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed after the parent's teardown.
        unregisterReceiver();
    }
}
