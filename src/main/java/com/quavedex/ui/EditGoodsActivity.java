/*
 * Lets a user edit one existing goods item: it loads the item by the id passed in the intent,
 * fills the form, and lets the user change name, price, description, stock, alert stock,
 * navigation, brand, delivery time and up to three photos. Navigation, brand and time come from
 * three popup lists that share onItemClick, which picks the target by whichever popup is visible;
 * brand lists are fetched per navigation and cached. Saving validates the fields, compresses each
 * newly picked photo to a temp file, uploads those on background threads, and sends the edit
 * request once every upload has a URL. Network results come back through onRefreshUI and
 * onRefreshUIFail keyed by task id, and a successful save returns the updated entity as the
 * activity result and closes the screen.
 */
package com.quavedex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.ArrivalTimeEntity;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.GoodsEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.PicSizeEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.utils.FileUtils;
import com.quavedex.utils.HttpClientUtils;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.MD5Utils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.views.PopupListView;
import com.quavedex.views.TipsView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品编辑页面
 */
public class EditGoodsActivity extends BaseActivity implements IBaseActivity, AdapterView.OnItemClickListener,
        OnNetViewClickListener {
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.etPrice)
    EditText etPrice;
    @InjectView(R.id.etDesc)
    EditText etDesc;
    @InjectView(R.id.etStock)
    EditText etStock;
    @InjectView(R.id.etAlertStock)
    EditText etAlertStock;
    @InjectView(R.id.btnPost)
    Button btnSave;
    @InjectView(R.id.btnCancel)
    Button btnCancel;
    @InjectView(R.id.tvCategory)
    TextView tvBrand;
    @InjectView(R.id.tvNav)
    TextView tvNav;
    @InjectView(R.id.tvTime)
    TextView tvTime;
    @InjectView(R.id.selectPhotoLayout)
    LinearLayout selectPhotoLayout;
    @InjectView(R.id.photoScrollView)
    HorizontalScrollView photoScrollView;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @InjectView(R.id.scrollview)
    ScrollView scrollView;
    @InjectView(R.id.tipsView)
    TipsView tipsView;

    /**
     * Read from the "id" intent extra in init and sent with the detail request.
     */
    private String mGoodsID;
    /**
     * Set only when the detail response arrives; saveProduct writes the form values into it and
     * the save-success branch returns it as the result.
     */
    private GoodsEntity mGoodsEntity;

    /**
     * 把相册获取的图片 + 网络中获取的图片相加得到的地址
     */
    private List<String> mAllPhotoList = new ArrayList<>();
    /**
     * 网络中获得的图片地址
     */
    private List<String> mWebPhotoList = new ArrayList<>();
    /**
     * 从相册获取的图片
     */
    private List<String> mSelectPicList = new ArrayList<>();
    /**
     * 经过压缩，最终被用于上传的图片
     */
    private List<String> mSelectedSuitablePictureList = new ArrayList<>();
    /**
     * 记录未上传的图片名称和路径
     */
    private Map<String, String> mUnUploadedPhotoMap = new HashMap<>();
    /**
     * 记录已经上传图片的名称和路径
     */
    private Map<String, String> mUploadedPhotoMap = new HashMap<>();


    /**
     * The three popups share this activity as item listener; mBrandList, mNavList and mTimeList
     * hold what each currently shows, so onItemClick can index into them by position.
     */
    private PopupListView<BrandEntity> brandPopupView;
    private PopupListView<NavEntity> navPopupView;
    private PopupListView<ArrivalTimeEntity> timePopupView;
    private List<BrandEntity> mBrandList = new ArrayList<>();
    private List<NavEntity> mNavList = new ArrayList<>();
    private List<ArrivalTimeEntity> mTimeList = new ArrayList<>();
    //分类的Map，key:就是导航的ID
    private Map<String, List<BrandEntity>> mBrandMap = new HashMap<>();

    /**
     * Created on first use and reused; showMenuDialog sets title and items again before each
     * create.
     */
    private AlertDialog.Builder mDialogBuilder;

    @InjectView(R.id.categoryView)
    View categoryView;
    @InjectView(R.id.navView)
    View navView;
    @InjectView(R.id.timeView)
    View timeView;


    /**
     * Cap on web and picked photos combined; selectPhoto asks the album for only the remaining
     * slots and initSelectPhoto drops the camera tile once the cap is reached.
     */
    private final int MAX_PHOTO_COUNT = 3;

    /**
     * 当前选择的导航（label）
     */
    private NavEntity selectedNavEntity;
    /**
     * 当前选择的品牌
     */
    private BrandEntity selectedBrandEntity;
    /**
     * 当前选择的配送时间
     */
    private ArrivalTimeEntity selectedTimeEntity;

    /**
     * Request code 1 is the one selectPhoto starts the album with; its "list" extra replaces the
     * picked paths and the photo strip is rebuilt. Any exception, such as one from null data, is
     * caught and printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        mSelectPicList = (ArrayList<String>) data.getSerializableExtra("list");
                        // The save rebuilds this list from the picks on every attempt; it is
                        // also cleared here, as the picks have changed.
                        if (mSelectedSuitablePictureList != null) {
                            mSelectedSuitablePictureList.clear();
                        }
                        initSelectPhoto();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btnPost, R.id.btnCancel, R.id.categoryView
            , R.id.navView, R.id.timeView})
    public void doClick(View v) {
        hideSoftInputFromWindow();
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        try {
            if (v.equals(btnSave)) {
                saveProduct();
            } else if (v.equals(categoryView)) {
                selectBrand();
            } else if (v.equals(navView)) {
                selectNav();
            } else if (v.equals(btnCancel)) {
                finish();
            } else if (v.equals(timeView)) {
                selectTime();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods);
        // Injection must run before initViews, which passes rootLayout to addListPopupView, and
        // before init, which uses toolbar, scrollView and tipsView.
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        // Each popup shows one property of its items by name: "name" for brands and navigations,
        // "tname" for delivery times.
        brandPopupView = new PopupListView<>(this, getString(R.string.select_category)
                , mBrandList, "name", this);
        navPopupView = new PopupListView<>(this, getString(R.string.please_select_ownto_nav), mNavList, "name", this);
        timePopupView = new PopupListView<>(this, getString(R.string.select_deliver_time), mTimeList, "tname", this);

        addListPopupView(rootLayout, brandPopupView);
        addListPopupView(rootLayout, navPopupView);
        addListPopupView(rootLayout, timePopupView);

    }

    @Override
    public void init() {
        mGoodsID = getIntent().getStringExtra("id");
        setToolbar(toolbar, R.string.modify_product);
        // The form stays hidden behind the tips view until the detail arrives; the detail branch
        // of onRefreshUI swaps them.
        scrollView.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        doGetGoodsDetail();
    }

    @Override
    public void onNetViewClick() {
        // A retry from the tips view reruns the detail request.
        doGetGoodsDetail();
    }

    public void doGetGoodsDetail() {
        tipsView.show(TipsView.Mode.STATE_LOADING);
        // Offline, the loading state is shown first and replaced by the network error state 300 ms
        // later.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipsView.show(TipsView.Mode.STATE_NETERROR);
                }
            }, 300);
        } else {
            //edit goods detail
            Map<String, String> map = getTokenMap();
            map.put("id", mGoodsID);
            Task task = Task.createGetGoodsDetailTask();
            task.taskParams = map;
            task.iBaseActivity = this;
            // The reply arrives through onRefreshUI or onRefreshUIFail on this activity, since it
            // is set as the task's iBaseActivity.
            BZD.addTask(task);
        }
    }

    /**
     * Opens the album asking for 1600 by 1600 images with a 1:1 aspect and cropping on; number is
     * set to the free slots, so one web photo and one pick give 3 - 2 = 1. The current picks are
     * handed over, and the reply comes back in onActivityResult under request code 1.
     */
    private void selectPhoto() {

        Intent i = new Intent(this, CustomAlbumActivity.class);
        PicSizeEntity picSizeEntity = new PicSizeEntity();

        picSizeEntity.width = 1600;
        picSizeEntity.height = 1600;
        picSizeEntity.need_crop = true;
        picSizeEntity.number = MAX_PHOTO_COUNT - mAllPhotoList.size();
        picSizeEntity.clipRatio = 1;
        picSizeEntity.mode_exact = false;
        picSizeEntity.aspectX = 1;
        picSizeEntity.aspectY = 1;
        picSizeEntity.fixedAspectRatio = false;
        picSizeEntity.multi = true;
        picSizeEntity.selectPhotoList = mSelectPicList;

        i.putExtra("entity", picSizeEntity);
        startActivityForResult(i, 1);
    }

    /**
     * Brands depend on the navigation, so a navigation must be chosen first. The popup opens at
     * once; its list comes from mBrandMap when this navigation was fetched before, otherwise from
     * a request whose reply fills both the popup and the cache.
     */
    private void selectBrand() {
        if (selectedNavEntity == null) {
            showPromot(R.string.please_select_ownto_nav);
        } else {
            showBrandPopupWindow();
            if (mBrandMap.containsKey(selectedNavEntity.id)) {
                mBrandList = mBrandMap.get(selectedNavEntity.id);
                brandPopupView.update(mBrandList);
            } else {
                doGetBrand();
            }
        }
    }

    /**
     * Opens the popup, then fills it from mNavList, fetching only while that list is null or
     * empty; the fetch reply calls update later.
     */
    private void selectNav() {
        showNavPopupWindow();
        if (mNavList == null || mNavList.size() == 0) {
            doGetNavList();
        } else {
            navPopupView.update(mNavList);
        }
    }

    /**
     * Same pattern as selectNav for delivery times: show the popup, then reuse the cached list or
     * fetch it.
     */
    private void selectTime() {
        showTimePopupWindow();
        if (mTimeList == null || mTimeList.size() == 0) {
            doGetTimeList();
        } else {
            timePopupView.update(mTimeList);
        }
    }

    /**
     * Checks the fields in a fixed order and prompts only for the first empty one. The navigation,
     * brand and time checks read the text views, which updateUI or onItemClick fill.
     */
    private void saveProduct() {
        if (StringUtils.isEmptyString(etName.getText().toString())) {
            showPromot(getString(R.string.goods_name_not_be_null));
        } else if (StringUtils.isEmptyString(etPrice.getText().toString())) {
            showPromot(getString(R.string.goods_price_not_be_null));
        } else if (StringUtils.isEmptyString(tvNav.getText().toString())) {
            showPromot(getString(R.string.goods_nav_not_be_null));
        } else if (StringUtils.isEmptyString(tvBrand.getText().toString())) {
            showPromot(getString(R.string.goods_brand_not_be_null));
        } else if (StringUtils.isEmptyString(tvTime.getText().toString())) {
            showPromot(getString(R.string.goods_time_not_be_null));
        } else if (StringUtils.isEmptyString(etStock.getText().toString())) {
            showPromot(R.string.goods_stock_not_be_null);
        } else if (StringUtils.isEmptyString(etAlertStock.getText().toString())) {
            showPromot(R.string.goods_stock_alert_not_be_null);
        } else {
            // Form values go into mGoodsEntity before the network check, so they stay there even
            // when the save stops because the device is offline.
            mGoodsEntity.name = etName.getText().toString();
            mGoodsEntity.price = etPrice.getText().toString();
            mGoodsEntity.desc = etDesc.getText().toString();
            mGoodsEntity.stock = Integer.valueOf(etStock.getText().toString());
            mGoodsEntity.stock_alert = Integer.valueOf(etAlertStock.getText().toString());
            // Selected entities are copied across only when set; updateUI presets them from the
            // loaded item, so they are normally present.
            if (selectedNavEntity != null) {
                mGoodsEntity.nav_name = selectedNavEntity.name;
                mGoodsEntity.nav_id = selectedNavEntity.id;
            }
            if (selectedBrandEntity != null) {
                mGoodsEntity.brand_id = selectedBrandEntity.id;
                mGoodsEntity.brand_name = selectedBrandEntity.name;
            }
            if (selectedTimeEntity != null) {
                mGoodsEntity.tid = selectedTimeEntity.tid;
                mGoodsEntity.tname = selectedTimeEntity.tname;
            }

            if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
                showNoNetwork();
            } else {
                // The progress dialog opened here is closed by the save result or by a failed
                // upload.
                showProgressDialog(this, "", getString(R.string.saving));
                /**
                 * 如果没有图片可以上传
                 */
                if (mSelectPicList == null || mSelectPicList.size() <= 0) {
                    //没添加图片的时候直接提交edit action,否则会在图片都上传成功后提交edit action
                    doEditGoods();
                } else {
                    // 每次保存时重新生成本地路径列表，避免重复提交
                    mSelectedSuitablePictureList.clear();
                    // Each pick is compressed at most once: its temp file is named from the MD5 of
                    // the source path, and the name saveLocalPicTemp returns is kept in
                    // mUnUploadedPhotoMap, so a second save reuses it instead of compressing
                    // again.
                    for (String picPath : mSelectPicList) {
                        String picName;
                        if (!mUnUploadedPhotoMap.containsKey(picPath)) {
                            File file = new File(FileUtils.SDPATH_TEMP_IMAGE, MD5Utils.md5(picPath) + ".jpg");
                            String tempImagePath = file.getAbsolutePath();
                            picName = ImageUtils.saveLocalPicTemp(tempImagePath, 90, ImageUtils
                                    .getSuitableBitmap(picPath));
                            mUnUploadedPhotoMap.put(picPath, picName);
                        } else {
                            picName = mUnUploadedPhotoMap.get(picPath);
                        }
                        mSelectedSuitablePictureList.add(picName);
                    }

                    /**
                     * start uploading files
                     */
                    boolean uploading = false;
                    // Only temp files without a URL in mUploadedPhotoMap are uploaded, so after a
                    // partial failure a retry sends just the missing ones.
                    for (String local_path : mSelectedSuitablePictureList) {
                        if (!mUploadedPhotoMap.containsKey(local_path)) {
                            uploadPicture(local_path);
                            uploading = true;
                        }
                    }
                    // With every picture uploaded already (the edit request failed before), the
                    // edit is sent again at once.
                    if (!uploading) {
                        doEditGoods();
                    }
                }
            }

        }
    }

    /**
     * Starts a new thread for each file. A non-empty URL is stored against the temp path, and a
     * thread that then finds every path of mSelectedSuitablePictureList in the map sends the edit.
     * An empty result closes the progress dialog and shows the failure prompt on the UI thread,
     * while other uploads keep running.
     */
    private void uploadPicture(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String picurl = HttpClientUtils.uploadFile(token
                        , StringUtils.formatApi("%s/api/default/imgsubmit"), path, 1);
                if (!StringUtils.isEmptyString(picurl)) {
                    mUploadedPhotoMap.put(path, picurl);
                    if (mUploadedPhotoMap.keySet().containsAll(mSelectedSuitablePictureList)) {
                        doEditGoods();
                    }
                } else {
                    hideProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPromot(R.string.pic_upload_fail);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends the current form text, not the mGoodsEntity fields, together with the picture list and
     * the selected ids. Pictures are listed as new uploads first, then existing web ones, each as
     * {"picurl": url}; one upload and one web photo give a JSON array of two objects, and no
     * photos give an empty string.
     */
    public void doEditGoods() {
        Map<String, String> map = getTokenMap();
        map.put("id", mGoodsEntity.id);
        map.put("name", etName.getText().toString());
        map.put("price", etPrice.getText().toString());
        map.put("desc", etDesc.getText().toString());
        map.put("stock", etStock.getText().toString());
        map.put("stock_alert", etAlertStock.getText().toString());

        List<Map<String, String>> list = new ArrayList<>();

        for (String path : mSelectedSuitablePictureList) {
            Map<String, String> picMap = new HashMap<>();
            picMap.put("picurl", mUploadedPhotoMap.get(path));
            list.add(picMap);
        }
        for (String picurl : mWebPhotoList) {
            Map<String, String> picMap = new HashMap<>();
            // Every "_s." in a stored web address becomes "_o." before it is sent back.
            picMap.put("picurl", picurl.replace("_s.", "_o."));
            list.add(picMap);
        }

        if (list.size() > 0) {
            Gson gson = new Gson();
            String picListJson = gson.toJson(list);
            map.put("goods_picurl_list", picListJson);
        } else {
            map.put("goods_picurl_list", "");
        }

        // Ids are sent only when set; the time id is converted to a string by concatenation.
        if (selectedBrandEntity != null) {
            map.put("brand_id", selectedBrandEntity.id);
        }
        if (selectedNavEntity != null) {
            map.put("nav_id", selectedNavEntity.id);
        }
        if (selectedTimeEntity != null) {
            map.put("tid", "" + selectedTimeEntity.tid);
        }

        Task task = Task.createEditGoodsTask();
        task.taskParams = map;
        task.iBaseActivity = this;
        BZD.addTask(task);
    }

    @Override
    public void onRefreshUI(final Object... params) {
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 23:
                ResponseListEntity<NavEntity> navResponse = (ResponseListEntity<NavEntity>) params[1];
                // The list reference is replaced rather than refilled, so onItemClick indexes the
                // same list the popup was given.
                mNavList = navResponse.list;
                navPopupView.update(mNavList);
                break;
            case 39:
                ResponseListEntity<ArrivalTimeEntity> timeResponse = (ResponseListEntity<ArrivalTimeEntity>) params[1];
                mTimeList = timeResponse.list;
                timePopupView.update(mTimeList);
                break;
            case 27:
                hideProgressDialog();
                showPromot(getString(R.string.save_success));

                // The returned picurl prefers the first web photo; otherwise it is the first value
                // taken from the uploaded map, prefixed with a fixed base address.
                if (mWebPhotoList.size() > 0) {
                    mGoodsEntity.picurl = mWebPhotoList.get(0);
                } else if (mUploadedPhotoMap.size() > 0) {
                    List<String> list = new ArrayList<>(mUploadedPhotoMap.values());
                    mGoodsEntity.picurl = "http://203.0.113.10/" + list.get(0);
                }
                Intent intent = new Intent();
                intent.putExtra("entity", mGoodsEntity);
                // The caller receives the updated entity under "entity" with RESULT_OK.
                setResult(RESULT_OK, intent);

                finishCurrentActivity();
                break;
            case 21:
                tipsView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                ResponseEntity<GoodsEntity> goodsResponse = (ResponseEntity<GoodsEntity>) params[1];
                // Stored before updateUI so a later save has an entity to write into.
                mGoodsEntity = goodsResponse.obj;
                updateUI(mGoodsEntity);
                break;
            case 24:
                ResponseListEntity<BrandEntity> brandResponse = (ResponseListEntity<BrandEntity>) params[1];
                mBrandList = brandResponse.list;
                if (mBrandList != null) {
                    // Cached under the navigation selected when the reply is handled; a null list
                    // is passed to the popup but not cached, so the next open fetches again.
                    mBrandMap.put(selectedNavEntity.id, mBrandList);
                }
                brandPopupView.update(mBrandList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshUIFail(final Object... params) {
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 27:
                hideProgressDialog();
                showPromot(getString(R.string.save_fail));
                break;
            case 21:
                tipsView.setMessage(getString(R.string.get_goods_detail_faill));
                tipsView.show(TipsView.Mode.STATE_EMPTY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(final Object... params) {
        // Network errors take the same path as failed responses.
        onRefreshUIFail(params);
    }

    /**
     * Fills the form from the loaded item. Brand, navigation and time are rebuilt as selected
     * entities from the item's own fields, so a save without new choices still sends them. Stock
     * numbers are shown as text.
     */
    private void updateUI(GoodsEntity entity) {
        if (entity.picList == null || entity.picList.size() < 1) {
            addDefaultTakePhotoImage();
        } else {
            for (GoodsEntity.PicEntity pic : entity.picList) {
                if (!StringUtils.isEmptyString(pic.thumb)) {
                    // Empty thumbnails are skipped: a picList of two with one empty yields one
                    // tile plus the camera tile.
                    mWebPhotoList.add(pic.thumb);
                }
            }
            initSelectPhoto();
        }

        if (!StringUtils.isEmptyString(entity.brand_name)) {
            selectedBrandEntity = new BrandEntity();
            selectedBrandEntity.name = entity.brand_name;
            selectedBrandEntity.id = entity.brand_id;
            tvBrand.setText(entity.brand_name);
        }
        if (!StringUtils.isEmptyString(entity.nav_name)) {
            selectedNavEntity = new NavEntity();
            selectedNavEntity.name = entity.nav_name;
            selectedNavEntity.id = entity.nav_id;
            tvNav.setText(entity.nav_name);
        }
        if (!StringUtils.isEmptyString(entity.tname)) {
            selectedTimeEntity = new ArrivalTimeEntity();
            selectedTimeEntity.tname = entity.tname;
            selectedTimeEntity.tid = entity.tid;
            tvTime.setText(entity.tname);
        }

        etName.setText(StringUtils.isEmptyString(entity.name) ? "" : entity.name);
        etDesc.setText(StringUtils.isEmptyString(entity.desc) ? "" : entity.desc);
        etPrice.setText(entity.price);
        etStock.setText("" + entity.stock);
        etAlertStock.setText("" + entity.stock_alert);

    }

    /**
     * Needs selectedNavEntity, which selectBrand checks before calling; the reply lands in the
     * brand branch of onRefreshUI.
     */
    private void doGetBrand() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            Map<String, String> map = getTokenMap();
            map.put("store_id", storeId);
            map.put("nav_id", selectedNavEntity.id);
            Task task = Task.createGetBrandListTask();
            task.taskParams = map;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    private void doGetNavList() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            Map<String, String> map = getTokenMap();
            Task task = Task.createGetNavListTask();
            map.put("type", "0");
            task.taskParams = map;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    private void doGetTimeList() {
        Map<String, String> map = getTokenMap();
        Task task = Task.createGetArrivalTimeListTask();
        task.taskParams = map;
        task.iBaseActivity = this;
        BZD.addTask(task);
    }

    /**
     * These show and hide helpers check for null and current visibility, so repeated calls change
     * nothing.
     */
    private void showBrandPopupWindow() {
        if (brandPopupView != null && !brandPopupView.isVisiable()) {
            brandPopupView.show();
        }
    }

    private void hideBrandPopupWindow() {
        if (brandPopupView != null && brandPopupView.isVisiable()) {
            brandPopupView.hide();
        }
    }

    private void showNavPopupWindow() {
        if (navPopupView != null && !navPopupView.isVisiable()) {
            navPopupView.show();
        }
    }

    private void hideNavPopupWindow() {
        if (navPopupView != null && navPopupView.isVisiable()) {
            navPopupView.hide();
        }
    }


    private void showTimePopupWindow() {
        if (timePopupView != null && !timePopupView.isVisiable()) {
            timePopupView.show();
        }
    }

    private void hideTimePopupWindow() {
        if (timePopupView != null && timePopupView.isVisiable()) {
            timePopupView.hide();
        }
    }

    /**
     * Rebuilds the strip from scratch with web photos first, then picks, and each tile opens the
     * delete menu for its own path. A camera tile follows while fewer than three are shown: two
     * photos give two tiles and a camera tile, while three give no camera tile.
     */
    private void initSelectPhoto() {
        selectPhotoLayout.removeAllViews();
        mAllPhotoList.clear();
        mAllPhotoList.addAll(mWebPhotoList);
        mAllPhotoList.addAll(mSelectPicList);

        if (mAllPhotoList == null || mAllPhotoList.size() == 0) {
            addDefaultTakePhotoImage();
        } else {
            for (final String path : mAllPhotoList) {
                ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout
                        .item_add_goods_bar_pic, selectPhotoLayout, false);
                selectPhotoLayout.addView(imageView);
                ImageUtils.showWithCenterCrop(getApplicationContext(), imageView, path,
                        AppContext.s80dp2px, AppContext.s80dp2px, null);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String[] menu = {getString(R.string.delete_picture), getString(R.string.cancel)};
                        showMenuDialog(1, menu, getString(R.string.tips), v, path);
                    }
                });
            }
            if (mAllPhotoList.size() < MAX_PHOTO_COUNT) {
                addDefaultTakePhotoImage();
            }
            // Scrolls only when the strip is visible.
            if (photoScrollView.getVisibility() == View.VISIBLE) {
                scrollToBottom(photoScrollView, selectPhotoLayout);
            }
        }
    }

    /**
     * Posts to a Handler on the calling thread's looper, so the widths are read later, after the
     * views just added have had a chance to lay out. The offset is inner width minus outer width,
     * clamped at zero: 400 inside 300 scrolls to 100, and 200 inside 300 stays at 0.
     */
    public void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                int offset = inner.getWidth() - scroll.getWidth();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(offset, 0);
            }
        });
    }

    /**
     * Appends the camera tile to the end of the strip; tapping it opens the album.
     */
    private void addDefaultTakePhotoImage() {
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout
                .item_add_goods_bar_pic, selectPhotoLayout, false);
        imageView.setImageResource(R.drawable.ico_camera);
        selectPhotoLayout.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
    }

    /**
     * Flag 0 builds a menu whose first item opens the album; flag 1 builds the delete menu for the
     * given tile and path. In both, the first item acts and every choice dismisses the dialog.
     */
    private void showMenuDialog(int flag, String[] menu, String title, final View view, final String path) {
        hideSoftInputFromWindow();

        if (mDialogBuilder == null) {
            mDialogBuilder = new AlertDialog.Builder(this);
        }
        if (flag == 0) {
            mDialogBuilder.setTitle(title).setItems(menu,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    selectPhoto();
                                    break;
                                default:
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
        } else if (flag == 1) {
            mDialogBuilder.setTitle(title).setItems(menu,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    selectPhotoLayout.removeView(view);
                                    // With three photos the strip had no camera tile, so one is
                                    // added back after the removal; with fewer than three, the
                                    // camera tile is already there.
                                    if (mAllPhotoList != null && mAllPhotoList.size() == 3) {
                                        removeOneData(mSelectPicList, path);
                                        removeOneData(mWebPhotoList, path);
                                        removeOneData(mAllPhotoList, path);
                                        addDefaultTakePhotoImage();
                                    } else {
                                        removeOneData(mAllPhotoList, path);
                                        removeOneData(mSelectPicList, path);
                                        removeOneData(mWebPhotoList, path);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
        }
        mDialogBuilder.create().show();
    }

    /**
     * Removes only the first equal entry. The loop must stop there because size was read before
     * the removal and later indices shift. A path not in the list leaves it unchanged.
     */
    private void removeOneData(List<String> list, String target) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).equals(target)) {
                list.remove(i);
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (navPopupView.isVisiable()) {
            selectedNavEntity = mNavList.get(position);
            tvNav.setText(selectedNavEntity.name);
        } else if (brandPopupView.isVisiable()) {
            selectedBrandEntity = mBrandList.get(position);
            tvBrand.setText(selectedBrandEntity.name);
        } else if (timePopupView.isVisiable()) {
            selectedTimeEntity = mTimeList.get(position);
            tvTime.setText(selectedTimeEntity.tname);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            if (brandPopupView.isVisiable()) {
                brandPopupView.hide();
            } else if (navPopupView.isVisiable()) {
                navPopupView.hide();
            } else {
                finishCurrentActivity();
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (brandPopupView != null && brandPopupView.isVisiable()) {
                    hideBrandPopupWindow();
                } else if (navPopupView != null && navPopupView.isVisiable()) {
                    hideNavPopupWindow();
                } else if (timePopupView != null && timePopupView.isVisiable()) {
                    hideTimePopupWindow();
                } else {
                    handled = super.dispatchKeyEvent(event);
                }
            } else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideBrandPopupWindow();
        hideNavPopupWindow();
        hideTimePopupWindow();
    }
}
