/*
 * Screen for entering a new product's name, price, description, stock and stock-alert level,
 * choosing a nav column, a brand within it and an arrival time from three popup lists, and picking
 * up to three photos. doClick dispatches the taps. The select methods open a popup and fill it
 * from memory or by queuing a Task to BZD, whose result comes back through onRefreshUI keyed by
 * taskID. onItemClick then records the choice for whichever popup is visible. saveProduct
 * validates the form, compresses each chosen photo to a temp JPEG and uploads the ones without a
 * URL on background threads. It calls doAddProduct once every photo has a URL. A nav column must
 * be chosen before a brand.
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
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.PicSizeEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：放入货架
 */
public class AddGoodsActivity extends BaseActivity implements IBaseActivity, AdapterView.OnItemClickListener {

    /**
     * Each field below is assigned by ButterKnife.inject in onCreate and stays null until then.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.scrollview)
    ScrollView scrollView;
    @InjectView(R.id.etName)
    EditText etProductName;
    @InjectView(R.id.etPrice)
    EditText etProductPrice;
    @InjectView(R.id.etDesc)
    EditText etProductDesc;
    @InjectView(R.id.etStock)
    EditText etStock;
    @InjectView(R.id.etAlertStock)
    EditText etAlertStock;

    @InjectView(R.id.btnPost)
    Button btnSave;
    @InjectView(R.id.btnCancel)
    Button btnCancel;

    @InjectView(R.id.tvCategory)
    TextView tvCategory;
    @InjectView(R.id.tvNav)
    TextView tvNav;
    @InjectView(R.id.tvTime)
    TextView tvTime;
    @InjectView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @InjectView(R.id.categoryView)
    View categoryView;
    @InjectView(R.id.navView)
    View navView;
    @InjectView(R.id.timeView)
    View timeView;
    @InjectView(R.id.selectPhotoLayout)
    LinearLayout selectPhotoLayout;

    @InjectView(R.id.photoScrollView)
    HorizontalScrollView photoScrollView;

    /**
     * Built once and reused. showMenuDialog resets its title and items and creates a fresh dialog
     * on each call.
     */
    private AlertDialog.Builder mDialogBuilder;

    /**
     * The three popups are created in initViews and attached to rootLayout. onItemClick and the
     * back handling decide which list a click or key belongs to by checking which popup is
     * visible.
     */
    private PopupListView<BrandEntity> categoryPopupView;//品牌弹出
    private PopupListView<NavEntity> navPopupView; //所属栏目弹出
    private PopupListView<ArrivalTimeEntity> timePopupView;//到达时间弹出

    /**
     * Source paths returned by the album screen, at most MAX_PHOTO_COUNT. They are passed back to
     * the album as selectPhotoList and drive the thumbnail bar.
     */
    private List<String> mSelectPicList=new ArrayList<String>();//选择的图片列表

    /**
     * Rebuilt on every save in the same order as mSelectPicList. It supplies the keys looked up in
     * mUploadedPhotoMap and the order of the submitted picture URLs.
     */
    private List<String> mSelectedSuitablePictureList = new ArrayList<String>();//选择的合适尺寸的原图的本地保存路径
    /**
     * Maps a source path to the path of its compressed temp copy. A photo kept across several
     * saves is compressed only once. Entries are never removed.
     */
    private Map<String, String> mUnUploadedPhotoMap = new HashMap<String, String>();//未上传的地址列表
    /**
     * Maps a temp path to the URL its upload returned, and is locked by the upload threads.
     * Entries survive a failed save, so a retry uploads only what is still missing.
     */
    private Map<String, String> mUploadedPhotoMap = new HashMap<String, String>();//已上传的地址列表
    private List<BrandEntity> mCategoryList = new ArrayList<>();//品牌列表
    private List<NavEntity> mNavList = new ArrayList<NavEntity>();//栏目列表
    private List<ArrivalTimeEntity> mTimeList = new ArrayList<>();//时间列表
    /**
     * Brand lists cached by nav id, so reopening the brand popup for an already-fetched nav column
     * sends no request.
     */
    private Map<String, List<BrandEntity>> mCategoryMap = new HashMap<String, List<BrandEntity>>();//栏目对应品牌map

    /**
     * The three selections are set only in onItemClick. doAddProduct reads an id from each of
     * them.
     */
    private BrandEntity selectedBrandEntity;//选择的品牌
    private NavEntity selectedNavEntity;//选择的栏目
    private ArrivalTimeEntity selectedTimeEntity;//选择的时间

    private final int MAX_PHOTO_COUNT = 3;//相册最大选择数量

    /**
     * Request code 1 is the album started by selectPhoto. The returned "list" replaces the
     * selection, the derived path list is cleared and the thumbnail bar is rebuilt. Any exception,
     * such as null data, is caught and printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            //自定义相册选择图片
            if (resultCode == RESULT_OK && requestCode == 1) {
                mSelectPicList = (ArrayList<String>) data.getSerializableExtra("list");
                if (mSelectedSuitablePictureList != null) {
                    mSelectedSuitablePictureList.clear();
                }
                initSelectPhoto();
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.btnPost, R.id.btnCancel, R.id.categoryView, R.id.navView, R.id.timeView})
    public void doClick(View v) {
        // The keyboard is hidden before any action, including clicks that the double-click check
        // then ignores.
        hideSoftInputFromWindow();
        if (!SystemUtils.isFastDoubleClick()) {
            try {
                // Views are matched against the injected fields by equals, so a view that is none
                // of the five does nothing.
                if (v.equals(btnSave)) {
                    saveProduct();
                } else if (v.equals(categoryView)) {
                    selectCategory();
                } else if (v.equals(navView)) {
                    selectNav();
                } else if (v.equals(btnCancel)) {
                    finish();
                } else if(v.equals(timeView)){
                    selectTime();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must exist before inject, and inject must run before
        // initViews, which uses selectPhotoLayout and rootLayout.
        setContentView(R.layout.activity_add_goods);
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        initSelectPhoto();//初始化图片添加栏
        // Each popup receives the list object held at this moment. Later results replace the field
        // and are pushed in through update. The string argument names the entity field ("name" or
        // "tname") that onItemClick also writes into the matching text view.
        categoryPopupView = new PopupListView<>(this, getString(R.string.select_category), mCategoryList, "name", this);//初始化品牌列表
        navPopupView = new PopupListView<>(this, getString(R.string.please_select_ownto_nav), mNavList, "name", this);//初始化所属栏目
        timePopupView = new PopupListView<>(this,getString(R.string.select_deliver_time),mTimeList,"tname",this);//到达时间弹出
        addListPopupView(rootLayout, categoryPopupView);
        addListPopupView(rootLayout, navPopupView);
        addListPopupView(rootLayout, timePopupView);
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.add_product);
        scrollView.setVisibility(View.VISIBLE);
    }

    //选择图片
    private void selectPhoto() {
        // Asks the album for up to MAX_PHOTO_COUNT photos with multi-select and no crop. The
        // current selection is passed along. Request code 1 is what onActivityResult checks for.
        Intent intent = new Intent(this, CustomAlbumActivity.class);
        PicSizeEntity picSizeEntity = new PicSizeEntity();
        picSizeEntity.width = 1600;
        picSizeEntity.height = 1600;
        picSizeEntity.need_crop = false;
        picSizeEntity.number = MAX_PHOTO_COUNT;
        picSizeEntity.clipRatio = 1.0;
        picSizeEntity.mode_exact = false;
        picSizeEntity.aspectX = 1;
        picSizeEntity.aspectY = 1;
        picSizeEntity.fixedAspectRatio = false;
        picSizeEntity.multi = true;
        picSizeEntity.selectPhotoList = mSelectPicList;
        intent.putExtra("entity", picSizeEntity);
        startActivityForResult(intent, 1);
    }

    //选择品牌
    private void selectCategory(){
        // Brands are fetched per nav id, so without a chosen nav column only a prompt is shown and
        // no popup opens.
        if(selectedNavEntity==null){
            showPromot(R.string.please_select_ownto_nav);
        }else{
            // The popup opens first and is filled immediately from the cache. On a cache miss it
            // is filled later, when task 24 returns to onRefreshUI.
            showCategoryPopupWindow();
            if(mCategoryMap.containsKey(selectedNavEntity.id)){
                mCategoryList=mCategoryMap.get(selectedNavEntity.id);
                categoryPopupView.update(mCategoryList);
            }else{
                doGetCategory();
            }
        }
    }

    //选择栏目
    private void selectNav(){
        showNavPopupWindow();
        // Requests the nav list only while it is empty. After a non-empty response, reopening
        // reuses it.
        if(mNavList==null||mNavList.size()==0){
            doGetNavList();
        }else{
            navPopupView.update(mNavList);
        }
    }

    //选择到达时间
    private void selectTime(){
        showTimePopupWindow();
        if(mTimeList==null||mTimeList.size()==0){
            doGetTimeList();
        }else{
            timePopupView.update(mTimeList);
        }
    }

    //保存商品
    private void saveProduct(){
        // Checks run in this order, and only the first empty field gets a prompt. The description
        // is optional. Nav, brand and time are judged by their text views, not by the selected
        // entities.
        if (StringUtils.isEmptyString(etProductName.getText().toString())) {
            showPromot(getString(R.string.goods_name_not_be_null));
        } else if (StringUtils.isEmptyString(etProductPrice.getText().toString())) {
            showPromot(getString(R.string.goods_price_not_be_null));
        }else if(StringUtils.isEmptyString(tvNav.getText().toString())){
            showPromot(getString(R.string.goods_nav_not_be_null));
        }else if(StringUtils.isEmptyString(tvCategory.getText().toString())){
            showPromot(getString(R.string.goods_brand_not_be_null));
        }else if(StringUtils.isEmptyString(tvTime.getText().toString())){
            showPromot(getString(R.string.goods_time_not_be_null));
        }else if(StringUtils.isEmptyString(etStock.getText().toString())){
            showPromot(R.string.goods_stock_not_be_null);
        }else if(StringUtils.isEmptyString(etAlertStock.getText().toString())){
            showPromot(R.string.goods_stock_alert_not_be_null);
        } else {
            if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
                showNoNetwork();
            } else {
                // The progress dialog stays up until the add-product task reports back or an
                // upload fails.
                showProgressDialog(this, "", getString(R.string.saving));
                if (mSelectPicList != null && mSelectPicList.size() > 0) {
                    // 每次保存时重新生成本地路径列表，避免重复提交
                    mSelectedSuitablePictureList.clear();
                    for (String picPath : mSelectPicList) {
                        String localPath = null;
                        // The temp file is named by the MD5 of the source path under
                        // SDPATH_TEMP_IMAGE and saved at quality 90. The map records it so later
                        // saves reuse the file.
                        if (!mUnUploadedPhotoMap.containsKey(picPath)) {
                            File tempImageFile = new File(FileUtils.SDPATH_TEMP_IMAGE, MD5Utils.md5(picPath) + ".jpg");
                            localPath = ImageUtils.saveLocalPicTemp(tempImageFile.getAbsolutePath(), 90, ImageUtils.getSuitableBitmap(picPath));
                            mUnUploadedPhotoMap.put(picPath, localPath);
                        } else {
                            localPath = mUnUploadedPhotoMap.get(picPath);
                        }
                        mSelectedSuitablePictureList.add(localPath);
                    }
                    // For example, with three photos where two were uploaded by an earlier failed
                    // save, one upload thread starts and its completion submits the form. If all
                    // three already have URLs, the form is submitted here directly.
                    boolean uploading = false;
                    for (String localPath : mSelectedSuitablePictureList) {
                        if (!mUploadedPhotoMap.containsKey(localPath)) {
                            uploadPicture(localPath);
                            uploading = true;
                        }
                    }
                    if (!uploading) {
                        doAddProduct();
                    }
                } else {
                    doAddProduct();
                }
            }
        }

    }

    /**
     * Each photo uploads on its own thread. The URL is stored and completeness is checked inside
     * one lock, so only the thread whose put completes the current list calls doAddProduct. With
     * uploads A and B, whichever finishes second sees containsAll true.
     */
    private void uploadPicture(String picturePath) {
        final String path = picturePath;
        new Thread(new Runnable() {

            @Override
            public void run() {
                String picurl = HttpClientUtils.uploadFile(token, StringUtils.formatApi("%s/api/default/imgsubmit"), path, 1);
                // An empty URL counts as a failure: the dialog is hidden and a prompt shown, so
                // the form is not submitted. URLs from uploads that did succeed stay in the map
                // for the next save.
                if (!StringUtils.isEmptyString(picurl)) {
                    boolean complete;
                    synchronized (mUploadedPhotoMap) {
                        mUploadedPhotoMap.put(path, picurl);
                        complete = mUploadedPhotoMap.keySet().containsAll(mSelectedSuitablePictureList);
                    }
                    if (complete) {
                        doAddProduct();
                    }
                } else {
                    hideProgressDialog();
                    showPromot(R.string.pic_upload_fail);
                }
            }
        }).start();
    }

    /**
     * 提交数据
     */
    public void doAddProduct() {
        // Starts from the token map supplied by the base class and adds the form fields as
        // entered, without trimming or number parsing.
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeId);
        map.put("name", etProductName.getText().toString());
        map.put("price", etProductPrice.getText().toString());
        map.put("desc", etProductDesc.getText().toString());
        map.put("stock",etStock.getText().toString());
        map.put("stock_alert",etAlertStock.getText().toString());
        // goods_picurl_list is a JSON array of {"picurl": url} objects in selection order. For
        // example, two photos give [{"picurl":"u1"},{"picurl":"u2"}].
        if (mSelectedSuitablePictureList != null && mSelectedSuitablePictureList.size() > 0) {
            List<Map<String, String>> uploadedPictureList = new ArrayList<Map<String, String>>();
            Gson gson = new Gson();
            for (String locaPath : mSelectedSuitablePictureList) {
                Map<String, String> entity = new HashMap<String, String>();
                entity.put("picurl", mUploadedPhotoMap.get(locaPath));
                uploadedPictureList.add(entity);
            }
            String uploadedGoodsPics = gson.toJson(uploadedPictureList);
            map.put("goods_picurl_list", uploadedGoodsPics);
        }
        // All three selected entities are dereferenced here. The numeric tid is turned into a
        // string by concatenation.
        map.put("brand_id", selectedBrandEntity.id);
        map.put("nav_id",selectedNavEntity.id);
        map.put("tid", selectedTimeEntity.tid + "");

        // The task carries this activity as iBaseActivity, which is how its result reaches
        // onRefreshUI, onRefreshUIFail or onNetError.
        Task task = Task.createAddProductTask();
        task.taskParams = map;
        task.iBaseActivity = this;
        BZD.addTask(task);
    }

    @Override
    public void onRefreshUI(Object... params) {
        // params[0] is the finished Task and params[1] its parsed response. The taskID picks the
        // response type: 25 add product, 23 nav list, 24 brand list, 39 arrival times.
        Task task = (Task) params[0];
        switch (task.taskID) {
            case 25://添加商品
                ResponseEntity entity = (ResponseEntity) params[1];
                hideProgressDialog();
                showPromot(getString(R.string.add_product_success));
                finishCurrentActivity();
                break;
            case 23://获取栏目列表
                ResponseListEntity<NavEntity> navResponse=(ResponseListEntity<NavEntity>) params[1];
                // The field is replaced rather than filled in place. onItemClick indexes these
                // same fields by position, so they must match what the popup shows.
                mNavList=navResponse.list;
                navPopupView.update(mNavList);
                break;
            case 24://获取品牌列表
                ResponseListEntity<BrandEntity> brandResponse=(ResponseListEntity<BrandEntity>)params[1];
                mCategoryList=brandResponse.list;
                if(mCategoryList!=null){
                    // Caches the result under the nav id that is selected when the response
                    // arrives. A null list is not cached, so the next open fetches again.
                    mCategoryMap.put(selectedNavEntity.id,mCategoryList);
                }
                categoryPopupView.update(mCategoryList);
                break;
            case 39://获取到达时间列表
                ResponseListEntity<ArrivalTimeEntity> timeResponse=(ResponseListEntity<ArrivalTimeEntity>)params[1];
                mTimeList=timeResponse.list;
                timePopupView.update(mTimeList);
                break;
        }
    }

    @Override
    public void onRefreshUIFail(Object... params) {
        Task task = (Task) params[0];
        // Only a failed add-product is reported. A failed list fetch leaves its popup as it was.
        switch (task.taskID) {
            case 25://添加商品
                hideProgressDialog();
                showPromot(getString(R.string.add_product_fail));
                break;
        }
    }

    @Override
    public void onNetError(Object... params) {
        // Network errors are handled exactly like task failures.
        onRefreshUIFail(params);
    }


    //获取品牌
    private void doGetCategory(){
        // Sends store and nav ids. It is reached only from selectCategory after selectedNavEntity
        // has been checked.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            Map<String,String> map=getTokenMap();
            map.put("store_id",storeId);
            map.put("nav_id",selectedNavEntity.id);
            Task task = Task.createGetBrandListTask();
            task.taskParams = map;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }
    //获取栏目
    private void doGetNavList(){
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            Map<String,String> map=getTokenMap();
            Task task = Task.createGetNavListTask();
            // The nav request always sends type "0" along with the token parameters.
            map.put("type","0");
            task.taskParams = map;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }
    //获取时间列表
    private void doGetTimeList(){
        // Sends only the token parameters.
        Map<String,String> map=getTokenMap();
        Task task=Task.createGetArrivalTimeListTask();
        task.taskParams=map;
        task.iBaseActivity=this;
        BZD.addTask(task);
    }

    /**
     * 显示弹出
     */
    private void showCategoryPopupWindow() {
        // Checking visibility first makes repeated show or hide calls do nothing. The null check
        // covers calls made before initViews.
        if (categoryPopupView != null && !categoryPopupView.isVisiable()) {
            categoryPopupView.show();
        }
    }

    /**
     * 隐藏弹出
     */
    private void hideCategoryPopupWindow() {
        if (categoryPopupView != null && categoryPopupView.isVisiable()) {
            categoryPopupView.hide();
        }
    }

    /**
     * 显示导航弹出
     */
    private void showNavPopupWindow() {
        if (navPopupView != null && !navPopupView.isVisiable()) {
            navPopupView.show();
        }
    }

    /**
     * 隐藏导航弹出
     */
    private void hideNavPopupWindow() {
        if (navPopupView != null && navPopupView.isVisiable()) {
            navPopupView.hide();
        }
    }

    private void showTimePopupWindow(){
        if(timePopupView!=null&&!timePopupView.isVisiable()){
            timePopupView.show();
        }
    }

    private void hideTimePopupWindow(){
        if(timePopupView!=null&&timePopupView.isVisiable()){
            timePopupView.hide();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes an open brand, nav or time popup first and finishes the screen only when
            // none is open.
            if (categoryPopupView.isVisiable()) {
                categoryPopupView.hide();
            } else if (navPopupView.isVisiable()) {
                navPopupView.hide();
            } else if (timePopupView.isVisiable()) {
                timePopupView.hide();
            }else{
                finishCurrentActivity();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key down, Back closes the first visible popup in the order brand, nav, time and
        // consumes the event. It reaches the default handling only when none is open.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (categoryPopupView != null && categoryPopupView.isVisiable()) {
                    hideCategoryPopupWindow();
                    return true;
                } else if (navPopupView != null && navPopupView.isVisiable()) {
                    hideNavPopupWindow();
                    return true;
                }else if(timePopupView!=null&&timePopupView.isVisiable()){
                    hideTimePopupWindow();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The visible popup decides which list the position indexes, checked in the order nav,
        // brand, time. Choosing a different nav column clears the brand, because brands belong to
        // one nav. For example, nav A with brand X, then nav B, clears X. Picking A again keeps X.
        if (navPopupView.isVisiable()) {//选择栏目
            NavEntity navEntity = mNavList.get(position);
            if (selectedNavEntity != null && !navEntity.id.equals(selectedNavEntity.id)) {
                selectedBrandEntity = null;
                tvCategory.setText("");
            }
            selectedNavEntity = navEntity;
            tvNav.setText(selectedNavEntity.name);
        } else if(categoryPopupView.isVisiable()) {
            selectedBrandEntity = mCategoryList.get(position);
            tvCategory.setText(selectedBrandEntity.name);
        }else if(timePopupView.isVisiable()){
            selectedTimeEntity=mTimeList.get(position);
            tvTime.setText(selectedTimeEntity.tname);
        }
    }

    /**
     * 初始化选择相册
     **/
    private void initSelectPhoto() {
        // Rebuilds the bar from scratch: one thumbnail per path, then a camera tile while fewer
        // than MAX_PHOTO_COUNT are chosen. For example, two photos give two thumbnails and a
        // camera tile, three give no camera tile, and none gives only the camera tile.
        selectPhotoLayout.removeAllViews();
        if (mSelectPicList != null && mSelectPicList.size() != 0) {
            for (final String path : mSelectPicList) {
                ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_add_goods_bar_pic, selectPhotoLayout, false);
                selectPhotoLayout.addView(imageView);
                ImageUtils.showWithCenterCrop(getApplicationContext(), imageView, path, AppContext.s80dp2px, AppContext.s80dp2px, null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        String[] menu = {getString(R.string.delete_picture), getString(R.string.cancel)};
                        // Flag 1 opens the delete menu for this thumbnail and its path.
                        showMenuDialog(1, menu, getString(R.string.tips), v, path);
                    }
                });
            }
            if (mSelectPicList.size() < MAX_PHOTO_COUNT) {//最大上传图片数量
                addDefaultTakePhotoImage();
            }
            // Scrolls only when the strip is shown, so the last tile is brought into view.
            if (photoScrollView.getVisibility() == View.VISIBLE) {
                scrollToBottom(photoScrollView, selectPhotoLayout);
            }
        } else {
            addDefaultTakePhotoImage();
        }
    }

    /**
     * Posting defers the scroll until the current message has run, so the widths reflect the newly
     * added tiles. For example, an inner width of 400 in a 300-wide scroller gives offset 100, and
     * an inner view narrower than the scroller gives 0.
     */
    public void scrollToBottom(final View scroll, final View inner) {
        final Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // 内层宽度超过外层
                int offset = inner.getWidth() - scroll.getWidth();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(offset, 0);
            }
        });
    }

    /**
     * 添加默认的拍照选图图标
     *
     **/
    private void addDefaultTakePhotoImage() {
        // The camera tile uses the same item layout as the thumbnails and opens the album when
        // tapped.
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_add_goods_bar_pic, selectPhotoLayout, false);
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
     * Item 0 acts by flag: 0 opens the album and 1 deletes. Any other item only dismisses. This
     * class calls it with flag 1 only.
     */
    private void showMenuDialog(int flag, String[] menu, String title, final View view, final String path) {
        hideSoftInputFromWindow();
        if (mDialogBuilder == null) {
            mDialogBuilder = new AlertDialog.Builder(this);
        }
        if (flag == 0) {
            mDialogBuilder.setTitle(title).setItems(menu, new DialogInterface.OnClickListener() {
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
            mDialogBuilder.setTitle(title).setItems(menu, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            selectPhotoLayout.removeView(view);
                            // At the full count no camera tile was shown, so removing one photo
                            // brings it back. Below the count a camera tile already exists. Only
                            // mSelectPicList changes here; the derived path list is rebuilt at the
                            // next save.
                            if (mSelectPicList != null && mSelectPicList.size() == MAX_PHOTO_COUNT) {
                                removeOneData(mSelectPicList, path);
                                addDefaultTakePhotoImage();
                            } else {
                                removeOneData(mSelectPicList, path);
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
     * 从list里面移除一条数据
     **/
    private void removeOneData(List<String> list, String picPath) {
        // Removes only the first match and breaks right after, so the size captured before the
        // loop is never used on the shortened list. A path that is not found leaves the list
        // unchanged.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String str = list.get(i);
            if (str.equals(picPath)) {
                list.remove(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Hides any popup still open when the activity is destroyed.
        super.onDestroy();
        hideCategoryPopupWindow();
        hideNavPopupWindow();
        hideTimePopupWindow();
    }


}
