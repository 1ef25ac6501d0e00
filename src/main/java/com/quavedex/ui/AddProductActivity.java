/*
 * Collects a new product's details, lets the user pick a category, a brand within that category
 * and an arrival time from three popup lists, attaches up to three uploaded photos, and submits
 * everything as one request. Clicks arrive at doClick, which routes them to the popup openers,
 * saveProduct or finish. The popups load their lists on demand through tasks that report back to
 * onSuccess and onFail, which branch on the task id; brand lists are cached per category.
 * ButterKnife.inject has to run before init, since init uses the injected views.
 */
package com.quavedex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavedex.R;
import com.quavedex.adapter.SortUploadedPhotoAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ArrivalTimeEntity;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.PicOptions;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.entity.UploadedPhotoEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.views.PopupListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddProductActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResponseListener, IBase {

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.scrollView) ScrollView scrollView;
    @InjectView(R.id.etName) EditText etProductName;
    @InjectView(R.id.etPrice) EditText etProductPrice;
    @InjectView(R.id.etSupplyPrice) EditText etSupplyPrice;
    @InjectView(R.id.etDesc) EditText etProductDesc;
    @InjectView(R.id.etStock) EditText etStock;
    @InjectView(R.id.etAlertStock) EditText etAlertStock;
    @InjectView(R.id.btnPost) Button btnSave;
    @InjectView(R.id.btnCancel) Button btnCancel;
    @InjectView(R.id.tvBrand)
    TextView tvBrand;
    @InjectView(R.id.tvNav)
    TextView tvNav;
    @InjectView(R.id.tvTime)
    TextView tvTime;
    @InjectView(R.id.brandView)
    View brandView;
    @InjectView(R.id.navView)
    View navView;
    @InjectView(R.id.timeView)
    View timeView;
    @InjectView(R.id.lvBrand)
    PopupListView lvBrand;
    @InjectView(R.id.lvNav)
    PopupListView lvNav;
    @InjectView(R.id.lvTime)
    PopupListView lvTime;
    @InjectView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * brandList holds the list the brand popup currently shows, so onItemClick can map a tapped
     * position back to a BrandEntity; navList and timeList play the same role for their popups.
     */
    private List<BrandEntity> brandList = new ArrayList<>();
    List<UploadedPhotoEntity> photoList = new ArrayList<>();
    private List<NavEntity> navList = new ArrayList<>();
    private List<ArrivalTimeEntity> timeList = new ArrayList<>();
    /**
     * doAddProduct reads the ids of these three selections. selectedNav also gates the brand popup
     * and is the key into brandCache.
     */
    private NavEntity selectedNav;
    private BrandEntity selectedBrand;
    private ArrivalTimeEntity selectedTime;
    private Map<String, List<BrandEntity>> brandCache = new HashMap<>();//以分类id为key
    /**
     * maxPhotos caps photoList in the adapter's click handler. RESULTCODE_PICTURE is sent with the
     * album request and checked again when the result comes back.
     */
    private final int maxPhotos = 3;
    private final int RESULTCODE_PICTURE = 1;

    /**
     * Created on the first updatePhotoList call and reused after that.
     */
    SortUploadedPhotoAdapter photoAdapter;

    /**
     * Only the first returned path is uploaded, and nothing is uploaded when the list is empty or
     * the device has no connection. A missing result intent throws inside the try and is only
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RESULTCODE_PICTURE){//相册获取返回
            try{
                ArrayList<String> mPics = (ArrayList<String>) data.getSerializableExtra("list");
                if (mPics != null && mPics.size() > 0 && NetWorkUtils.isNetConnect(getApplicationContext())) {
                    String path = mPics.get(0);
                    uploadPhoto(path);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The keyboard is hidden before the double-click check, so even a dropped click closes it.
     * Views are matched against the injected fields, and a NullPointerException from any branch is
     * caught and logged.
     */
    @OnClick({R.id.btnPost, R.id.brandView, R.id.navView, R.id.btnCancel, R.id.timeView})
    public void doClick(View view) {
        hideSoftInputFromWindow();

        if (SystemUtils.isFastDoubleClick())
            return;

        try {
            if (view.equals(btnSave))
            {
                saveProduct();
            }
            else if (view.equals(brandView))
            {
                onBrandClick();
            }
            else if (view.equals(navView))
            {
                onNavClick();
            }
            else if (view.equals(btnCancel))
            {
                finish();
            }
            else if (view.equals(timeView))
            {
                onTimeClick();
            }
        }catch(NullPointerException nulle){
            nulle.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);

        ButterKnife.inject(this);

        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.add_product);
        scrollView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        lvBrand.setNameKey("name");
        lvNav.setNameKey("name");
        lvTime.setNameKey("tname");
        lvBrand.setOnItemClickListener(this);
        lvNav.setOnItemClickListener(this);
        lvTime.setOnItemClickListener(this);
        lvBrand.setTitle(R.string.select_brand);
        lvNav.setTitle(R.string.select_ownto_nav);
        lvTime.setTitle(R.string.select_deliver_time);
        updatePhotoList(photoList);
    }

    /**
     * A brand can only be chosen once a category is set, because brands are fetched and cached per
     * category id.
     */
    private void onBrandClick() {
        if (selectedNav == null)
            showPromot(R.string.please_select_ownto_nav);
        else
            showBrandPopup();
    }

    private void onNavClick() {
        showNavPopup();
    }

    private void onTimeClick(){
        showTimePopup();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own prompt: name, price,
     * the three selection labels, stock, then alert stock. onItemClick sets each label in the same
     * step as its selected field and clears tvBrand whenever selectedBrand is reset, which is what
     * lets doAddProduct read the three selections afterwards.
     */
    private void saveProduct() {
        String str = etProductName.getText().toString();
        if(StringUtils.isEmptyString(str)){
            showPromot(getString(R.string.goods_name_not_be_null));
            return;
        }
        str = etProductPrice.getText().toString();
        if(StringUtils.isEmptyString(str)){
            showPromot(getString(R.string.goods_price_not_be_null));
            return;
        }
        str = tvNav.getText().toString();
        if(StringUtils.isEmptyString(str)){
            showPromot(getString(R.string.goods_nav_not_be_null));
            return;
        }
        str = tvBrand.getText().toString();
        if(StringUtils.isEmptyString(str)){
            showPromot(getString(R.string.goods_brand_not_be_null));
            return;
        }
        str = tvTime.getText().toString();
        if(StringUtils.isEmptyString(str)){
            showPromot(getString(R.string.goods_time_not_be_null));
            return;
        }
        if(StringUtils.isEmptyString(etStock.getText().toString())){
            showPromot(R.string.goods_stock_not_be_null);
            return;
        }
        if(StringUtils.isEmptyString(etAlertStock.getText().toString())){
            showPromot(R.string.goods_stock_alert_not_be_null);
            return;
        }
        // Alert stock may equal stock but not exceed it: stock 10 with alert 10 passes, while
        // stock 10 with alert 12 is refused.
        if(Integer.parseInt(etAlertStock.getText().toString()) > Integer.parseInt(etStock.getText().toString())){
            showPromot(R.string.goods_stock_alert_should_not_large_than_stock);
            return;
        }

        // The dismiss listener is set before doAddProduct starts the request, so it is already in
        // place whenever the reply updates the hub.
        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
        setOnSuccessDismissListener(new ProgressHub.OnDismissListener(){

            @Override
            public void onDismiss() {
                finishCurrentActivity();
            }
        });
        doAddProduct();
    }

    /**
     * The upload reports to its own listener rather than to this activity's onSuccess, and obj[1]
     * carries the response. An empty picurl counts as a failed upload even when the request itself
     * succeeded. Only a non-empty url is paired with the local path and appended to photoList.
     */
    private void uploadPhoto(final String path) {
        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.upload_photo_going);
        BaseTask task = getUploadPicTask(token, path);
        task.responseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object... obj) {
                ResponseEntity<QueryEntity> entity = (ResponseEntity<QueryEntity>)obj[1];
                if(!StringUtils.isEmptyString(entity.obj.picurl)){
                    updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.upload_photo_success);
                    UploadedPhotoEntity uploadedPic = new UploadedPhotoEntity();
                    uploadedPic.path = path;
                    uploadedPic.url = entity.obj.picurl;
                    photoList.add(uploadedPic);
                    updatePhotoList(photoList);
                }else{
                    updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
                }
            }

            @Override
            public void onFail(Object... obj) {
                updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
            }
        };
        task.exec();
    }

    /**
     * Only the name, price, stock and alert stock were checked for emptiness, so the description
     * and supply price may be sent empty.
     */
    public void doAddProduct() {
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeID);
        map.put("name", StringUtils.getText(etProductName));
        map.put("price", StringUtils.getText(etProductPrice));
        map.put("desc", StringUtils.getText(etProductDesc));
        map.put("stock", StringUtils.getText(etStock));
        map.put("stock_alert", StringUtils.getText(etAlertStock));
        map.put("supply_price", StringUtils.getText(etSupplyPrice));
        // Photos become a JSON array in photoList order, each entry with its url and a 1-based
        // sort string: two photos give entries with sort "1" and "2". With no photos, the
        // goods_picurl_list key is left out.
        if(photoList != null && photoList.size() > 0){
            int i = 1;
            List picList = new ArrayList();
            Gson gson = new Gson();
            for(UploadedPhotoEntity entity : photoList){
                Map picMap = new HashMap();
                picMap.put("picurl", entity.url);
                picMap.put("sort", "" + i);
                picList.add(picMap);
                i++;
            }
            map.put("goods_picurl_list", gson.toJson(picList));
        }

        map.put("brand_id", selectedBrand.id);
        map.put("nav_id", selectedNav.id);
        map.put("tid", "" + selectedTime.tid);
        BaseTask task = Task.getAddProductTask();
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    /**
     * The add-product reply moves the hub to success, and each list reply refreshes the popup it
     * belongs to. Replies with any other task id are ignored.
     */
    @Override
    public void onSuccess(Object... obj) {
        switch(((BaseTask)obj[0]).id){
            case 57:
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.add_goods_success);
                break;
            case 14:
                ResponseListEntity<BrandEntity> entity =  (ResponseListEntity<BrandEntity>) obj[1];
                String brandNavId = String.valueOf(((BaseTask)obj[0]).params.get("nav_id"));
                // A null list is not cached, so the next open of the brand popup fetches again.
                // The key is the category the request was made for.
                if (entity.list != null)
                    brandCache.put(brandNavId, entity.list);
                // Only a reply for the category that is still selected replaces brandList. A late
                // reply for a category the user has since left therefore cannot fill the popup
                // with the wrong brands.
                if (selectedNav != null && brandNavId.equals(selectedNav.id)) {
                    brandList = entity.list;
                    lvBrand.notifyDataSetChanged(entity.list);
                }
                break;
            case 88:
                ResponseListEntity<NavEntity> navEntity = (ResponseListEntity<NavEntity>)obj[1];
                navList = navEntity.list;
                lvNav.notifyDataSetChanged(navEntity.list);
                break;
            case 71:
                ResponseListEntity<ArrivalTimeEntity> timeEntity = (ResponseListEntity<ArrivalTimeEntity>)obj[1];
                timeList = timeEntity.list;
                lvTime.notifyDataSetChanged(timeEntity.list);
                break;
        }
    }

    /**
     * Only the add-product failure is shown. A failed list load leaves its popup unchanged, and
     * the next open tries again because that list is still empty or uncached.
     */
    @Override
    public void onFail(Object... obj) {
        switch(((BaseTask)obj[0]).id){
            case 57:
                updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.add_goods_fail);
                break;
        }
    }

    /**
     * The category id goes into the params so that the reply in onSuccess can be matched to the
     * category it was made for.
     */
    private void loadBrandList() {
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeID);
        map.put("nav_id", selectedNav.id);
        BaseTask task = BaseTask.getBrandListTask();
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    private void loadNavList(){
        Map<String, String> map = getTokenMap();
        BaseTask task = Task.getLocalNavListTask();
        map.put("type", "0");
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    private void loadTimeList(){
        Map<String, String> map = getTokenMap();
        BaseTask task = Task.getArrivalTimeListTask();
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    /**
     * The popup opens first and is filled either at once from brandCache or later, when
     * loadBrandList's reply arrives.
     */
    private void showBrandPopup() {
        if (!lvBrand.isVisiable())
            lvBrand.show();

        if (brandCache.containsKey(selectedNav.id)){
            brandList = brandCache.get(selectedNav.id);
            lvBrand.notifyDataSetChanged(brandList);
        } else {
            loadBrandList();
        }
    }

    private void hideBrandPopup() {
        if (lvBrand.isVisiable())
            lvBrand.hide();
    }

    /**
     * The list is fetched only while navList is null or empty; after a successful load, the stored
     * list is shown again without a request.
     */
    private void showNavPopup() {
        if (!lvNav.isVisiable())
            lvNav.show();

        if (navList == null || navList.size() == 0)
            loadNavList();
        else
            lvNav.notifyDataSetChanged(navList);
    }

    private void hideNavPopup(){
        if(lvNav.isVisiable())
            lvNav.hide();
    }

    private void showTimePopup() {
        if (!lvTime.isVisiable())
            lvTime.show();

        if (timeList == null || timeList.size() == 0)
            loadTimeList();
        else
            lvTime.notifyDataSetChanged(timeList);
    }

    private void hideTimePopup() {
        if (lvTime.isVisiable())
            lvTime.hide();
    }

    /**
     * All three popups share this listener, so the visible one is found by checking category, then
     * brand, then time, and pos indexes the list that popup was last given. Choosing a different
     * category clears the brand; tapping the current category only closes the popup and keeps the
     * chosen brand.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        if (lvNav.isVisiable())//分类
        {
            if (selectedNav == null || !selectedNav.id.equals(navList.get(pos).id))
            {
                selectedNav = navList.get(pos);
                tvNav.setText(selectedNav.name);
                selectedBrand = null;
                tvBrand.setText("");
                hideNavPopup();
            }
            else
            {
                hideNavPopup();
            }
        }
        else if (lvBrand.isVisiable())//品牌
        {
            selectedBrand = brandList.get(pos);
            tvBrand.setText(selectedBrand.name);
            hideBrandPopup();
        }
        else if (lvTime.isVisiable()){
            selectedTime = timeList.get(pos);
            tvTime.setText(selectedTime.tname);
            hideTimePopup();
        }
    }

    /**
     * The null check restores photoList, not dataSet. The adapter is built once; after that it is
     * only given the new data and told to redraw.
     */
    private void updatePhotoList(List<UploadedPhotoEntity> dataSet) {
        if (photoList == null)
            photoList = new ArrayList<>();

        if (photoAdapter == null)
            createPhotoAdapter(dataSet);
        else{
            photoAdapter.setDataSet(dataSet);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Positions below photoList.size() are existing photos and offer a delete dialog; any later
     * position opens the album unless maxPhotos are already held. With two photos, position 1 asks
     * to delete and position 2 opens the album; with three photos, position 3 only shows the limit
     * prompt.
     */
    private void createPhotoAdapter(List<UploadedPhotoEntity> dataSet) {
        photoAdapter = new SortUploadedPhotoAdapter(this, dataSet, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if (position < photoList.size()){
                    String[] items = {getString(R.string.delete_picture), getString(R.string.cancel)};
                    showPhotoActionDialog(items, getString(R.string.tips), position);
                }
                else{
                    if (photoList.size() >= maxPhotos)
                        showPromot("最多只能选" + maxPhotos + "张图片");
                    else
                        openAlbum();
                }
            }
        });

        recyclerView.setAdapter(photoAdapter);
    }

    /**
     * The album's choice comes back to onActivityResult under RESULTCODE_PICTURE.
     */
    final void openAlbum(){
        Intent intent = new Intent(this, CustomAlbumActivity.class);//自定义相册界面
        PicOptions options = new PicOptions.Builder().create();
        intent.putExtra("entity", options);
        startActivityForResult(intent, RESULTCODE_PICTURE);
    }

    /**
     * Item 0 is the delete entry built in createPhotoAdapter: it removes the photo at position
     * from photoList and tells the adapter that only that row went away. Item 1 just closes the
     * dialog.
     */
    final void showPhotoActionDialog(String[] items, String title, final int position){
        hideSoftInputFromWindow();

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                switch (i) {
                    case 0:
                        photoList.remove(position);
                        photoAdapter.notifyItemRemoved(position);
                        break;
                }
            }
        };
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(items, onClickListener)
                .create()
                .show();
    }

    /**
     * The toolbar home button closes one open popup at a time, checking brand, category and time
     * in that order, and leaves the screen only when no popup is open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == android.R.id.home) {
            if (lvBrand.isVisiable()) {
                lvBrand.hide();
            } else if (lvNav.isVisiable()) {
                lvNav.hide();
            }
            else if (lvTime.isVisiable()){
                lvTime.hide();
            }
            else {
                finishCurrentActivity();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back follows the same order as the home button, so an open popup is closed instead of
     * leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (lvBrand.isVisiable())
            hideBrandPopup();
        else if (lvNav.isVisiable())
            hideNavPopup();
        else if (lvTime.isVisiable())
            hideTimePopup();
        else
            super.onBackPressed();
    }

    /**
     * Any popups still showing are hidden when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideBrandPopup();
        hideNavPopup();
        hideTimePopup();
    }
}
