/*
 * Lets a user edit an existing product. On creation it loads the product named by the "id" intent
 * extra and keeps the form hidden behind a tips view until that load succeeds. Three popup lists
 * pick the category (nav), brand and delivery time. Brands depend on the chosen nav and are cached
 * per nav id, while nav and time lists are fetched only when empty. Photos come from the album
 * screen, are uploaded one at a time and sit in photoList beside the product's existing pictures,
 * at most three. Saving validates, copies fields into the loaded product, sends an edit request
 * and, once the hub closes, returns the product as the "entity" result; network results come back
 * through onSuccess/onFail, switched on the task id.
 */
package com.quavedex.ui;

import android.app.Activity;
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
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.entity.UploadedPhotoEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.Task;
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.views.PopupListView;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditProductActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnNetViewClickListener, ResponseListener, IBase {
    /**
     * Used both to start the album screen and to recognise its result in onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 0x1;

    @InjectView(R.id.scrollView) ScrollView scrollView;
    @InjectView(R.id.tipsView) TipsView tipsView;

    @InjectView(R.id.etName) EditText etName;
    @InjectView(R.id.etPrice) EditText etPrice;
    @InjectView(R.id.etDesc) EditText etDesc;
    @InjectView(R.id.etStock) EditText etStock;
    @InjectView(R.id.etAlertStock) EditText etAlertStock;
    @InjectView(R.id.etSupplyPrice) EditText etSupplyPrice;
    @InjectView(R.id.btnPost) Button btnSave;
    @InjectView(R.id.btnCancel) Button btnCancel;
    @InjectView(R.id.tvBrand) TextView tvBrand;
    @InjectView(R.id.tvNav) TextView tvNav;
    @InjectView(R.id.tvTime) TextView tvTime;

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.brandView) View brandView;
    @InjectView(R.id.navView) View navView;
    @InjectView(R.id.timeView) View timeView;
    @InjectView(R.id.lvBrand) PopupListView lvBrand;
    @InjectView(R.id.lvNav) PopupListView lvNav;
    @InjectView(R.id.lvTime) PopupListView lvTime;
    @InjectView(R.id.recyclerView) RecyclerView recyclerView;

    private List<BrandEntity> brandList = new ArrayList<>(); //品牌列表
    private List<NavEntity> navList = new ArrayList<>(); //自营分类列表
    private List<ArrivalTimeEntity> arrivalTimeList = new ArrayList<>(); //送货时间列表
    /**
     * Brand lists keyed by nav id; filled in onSuccess and read in showBrandPopup, so switching
     * back to an earlier nav does not fetch its brands again.
     */
    private Map<String, List<BrandEntity>> brandListCache = new HashMap<>();

    /**
     * Current selections, set either by fillForm from the loaded product or by onItemClick; a null
     * one is left out of the save request and out of the copy into product.
     */
    private BrandEntity brand;
    private NavEntity nav;
    private ArrivalTimeEntity arrivalTime;

    private String productId;
    /**
     * Stays null until the product detail request succeeds; validateAndSave and doSaveGoods write
     * into it, so they rely on the form being shown only after that load.
     */
    ProductEntity product;

    @OnClick({R.id.btnPost,
            R.id.btnCancel,
            R.id.brandView,
            R.id.navView,
            R.id.timeView
    }) public void doClick(View v) {
        // Fast repeated taps are dropped so that, for example, a double tap on save does not send
        // two edit requests.
        hideSoftInputFromWindow();
        if (SystemUtils.isFastDoubleClick()) return;
        // A NullPointerException from any action is printed and swallowed, so the tap leaves the
        // screen as it was.
        try {
            if (v.equals(btnSave)) {
                validateAndSave();
            }
            else if (v.equals(brandView)) {
                selectBrand();
            }
            else if (v.equals(navView)) {
                selectNav();
            }
            else if (v.equals(btnCancel)) {
                finish();
            }
            else if (v.equals(timeView)) {
                selectArrivalTime();
            }
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK &&
                requestCode == REQUEST_CODE_PHOTO) {
            try {
                // The album returns its paths in the "list" extra; only the first is uploaded, and
                // only while a network connection is present, otherwise the pick is dropped
                // without a message.
                List<String> paths = (ArrayList<String>)intent.getSerializableExtra("list");
                if (paths != null && paths.size() > 0) {
                    if (NetWorkUtils.isNetConnect(getApplicationContext())) uploadPhoto(paths.get(0));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_product);
        ButterKnife.inject(this);
        init();
    }

    @Override public void init() {
        setToolbar(toolbar, R.string.edit_product);

        productId = getIntent().getStringExtra("id");
        // Form hidden and tips view shown until the detail load finishes; onSuccess case 12
        // reverses this.
        scrollView.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Each popup is given a key naming an entity field: name for brands and navs, tname for
        // delivery times, the same fields later shown in the text views.
        lvBrand.setNameKey("name");
        lvNav.setNameKey("name");
        lvTime.setNameKey("tname");

        // All three popups share this activity as item listener; onItemClick tells them apart by
        // which one is visible.
        lvBrand.setOnItemClickListener(this);
        lvNav.setOnItemClickListener(this);
        lvTime.setOnItemClickListener(this);

        lvBrand.setTitle(R.string.select_brand);
        lvNav.setTitle(R.string.select_ownto_nav);
        lvTime.setTitle(R.string.select_deliver_time);

        loadProductDetail();
    }

    /**
     * A retry from the tips view simply reruns the detail load.
     */
    @Override public void onNetViewClick() {
        loadProductDetail();
    }

    private void loadProductDetail() {
        // The result arrives in onSuccess or onFail under the product detail task id, which either
        // fills the form or shows the failure message.
        tipsView.show(TipsView.Mode.STATE_LOAD_GOING);

        Map<String, String> params = getTokenMap();
        params.put("id", productId);

        BaseTask task = BaseTask.getProductDetailTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    private void selectBrand() {
        // A nav must be chosen first because the brand list is requested and cached per nav id.
        if (nav == null) showPromot(R.string.please_select_ownto_nav);
        else showBrandPopup();
    }

    private void selectNav() {
        showNavPopup();
    }

    private void selectArrivalTime() {
        showArrivalTimePopup();
    }

    /**
     * Checks run in order and the first failure shows a prompt and stops; only when every check
     * passes is product updated and the save sent. Alert stock is compared to stock as integers:
     * stock 5 with alert 8 is rejected, alert 5 with stock 5 passes.
     */
    private void validateAndSave() {
        if (StringUtils.isEmptyString(etName.getText().toString())) showPromot(getString(R.string.goods_name_not_be_null));
        else if (StringUtils.isEmptyString(etPrice.getText().toString())) showPromot(getString(R.string.goods_price_not_be_null));
        else if (StringUtils.isEmptyString(tvNav.getText().toString())) showPromot(getString(R.string.goods_nav_not_be_null));
        else if (StringUtils.isEmptyString(tvBrand.getText().toString())) showPromot(getString(R.string.goods_brand_not_be_null));
        else if (StringUtils.isEmptyString(tvTime.getText().toString())) showPromot(getString(R.string.goods_time_not_be_null));
        else if (StringUtils.isEmptyString(etStock.getText().toString())) showPromot(R.string.goods_stock_not_be_null);
        else if (StringUtils.isEmptyString(etAlertStock.getText().toString())) showPromot(R.string.goods_stock_alert_not_be_null);
        else if (Integer.parseInt(etAlertStock.getText().toString()) > Integer.parseInt(etStock.getText().toString())) showPromot(R.string.goods_stock_alert_should_not_large_than_stock);
        else {
            //装载product的重要信息
            product.name = StringUtils.getText(etName);
            product.price = StringUtils.getText(etPrice);
            product.desc = StringUtils.getText(etDesc);
            product.stock = Integer.valueOf(etStock.getText().toString());
            product.stock_alert = Integer.valueOf(etAlertStock.getText().toString());
            product.supply_price = StringUtils.getText(etSupplyPrice);

            // Selections are copied into product so the entity handed back to the caller carries
            // the new names and ids, not just the ids sent to the server.
            if (nav != null) {
                product.nav_name = nav.name;
                product.nav_id = nav.id;
            }
            if (brand != null) {
                product.brand_id = brand.id;
                product.brand_name = brand.name;
            }
            if (arrivalTime != null) {
                product.tid = arrivalTime.tid;
                product.tname = arrivalTime.tname;
            }

            showProgressHub(ProgressHub.State.LOAD_GOING, R.string.save_going);
            // The listener is registered before the request is sent; its body builds the result
            // and finishes the screen, so it is the step that returns the edited product to the
            // caller.
            setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The first photo becomes picurl; a url not starting with "http" gets a fixed
                    // host prefix. doSaveGoods has by then already turned "_s." into "_o." in
                    // absolute urls, so picurl carries that changed form. With no photos it falls
                    // back to the first picture thumb of the product.
                    if (photoList.size() > 0) {
                        //上传完图片后，再刷新product实体中图片url
                        if (photoList.get(0).url.startsWith("http")) {
                            product.picurl = photoList.get(0).url;
                        }
                        else {
                            product.picurl = "http://www.store.example/" + photoList.get(0).url;
                        }
                    }
                    else {
                        if (product.picList != null && product.picList.size() > 0) product.picurl = product.picList.get(0).thumb;
                    }

                    Intent data = new Intent();
                    data.putExtra("entity", product);
                    setResult(Activity.RESULT_OK, data);
                    finishCurrentActivity();
                }
            });

            doSaveGoods();
        }
    }

    /**
     * Uses its own listener rather than the activity, so upload results never reach the task-id
     * switch. A response with an empty picurl counts as failure; on success the local path and
     * server url are stored together and the strip is redrawn.
     */
    private void uploadPhoto(final String path) {
        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.upload_photo_going);
        BaseTask task = getUploadPicTask(token, path);
        task.responseListener = new ResponseListener() {
            @Override public void onSuccess(Object... params) {
                ResponseEntity responseEntity = (ResponseEntity)params[1];
                if (!StringUtils.isEmptyString(((QueryEntity) responseEntity.obj).picurl)) {
                    updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.upload_photo_success);
                    UploadedPhotoEntity entity = new UploadedPhotoEntity();
                    entity.path = path;
                    entity.url = ((QueryEntity) responseEntity.obj).picurl;
                    photoList.add(entity);
                    refreshPhotos(photoList);
                }
                else {
                    updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
                }
            }

            @Override public void onFail(Object... params) {
                updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
            }
        };
        task.exec();
    }

    /**
     * Values are read again from the fields rather than from product, so both hold the same text
     * only because validateAndSave copied them just before.
     */
    public void doSaveGoods() {
        Map<String, String> params = getTokenMap();

        params.put("id", product.id);
        params.put("name", StringUtils.getText(etName));
        params.put("price", StringUtils.getText(etPrice));
        params.put("desc", StringUtils.getText(etDesc));
        params.put("stock", StringUtils.getText(etStock));
        params.put("stock_alert", StringUtils.getText(etAlertStock));
        params.put("supply_price", StringUtils.getText(etSupplyPrice));

        //拼装图片url到params里
        if (photoList != null && photoList.size() > 0) {
            List<Map<String, String>> picList = new ArrayList<>();
            Gson gson = new Gson();
            int sort = 1;
            for (UploadedPhotoEntity entity : photoList) {
                Map<String, String> pic = new HashMap<>();

                // Absolute urls, such as pictures loaded with the product, have "_s." replaced by
                // "_o." (".../x_s.jpg" becomes ".../x_o.jpg"); the entity is changed in place, so
                // photoList keeps the new url. Relative urls from fresh uploads are sent
                // unchanged.
                if (entity.url.startsWith("http")) entity.url = entity.url.replace("_s.", "_o.");
                pic.put("picurl", entity.url);
                pic.put("sort", "" + sort);
                picList.add(pic);
                sort++;
            }
            params.put("goods_picurl_list", gson.toJson(picList));
        }
        else params.put("goods_picurl_list", "");

        // Ids are added only for selections that are set.
        if (brand != null) params.put("brand_id", brand.id);
        if (nav != null) params.put("nav_id", nav.id);
        if (arrivalTime != null) params.put("tid", "" + arrivalTime.tid);

        BaseTask task = Task.getEditGoodsTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override public void onSuccess(Object... params) {
        // params[0] is always the finished task; for the handled cases params[1] is the parsed
        // response entity.
        BaseTask task = (BaseTask)params[0];
        switch (task.id) {
            case 12: // product detail
                tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
                scrollView.setVisibility(View.VISIBLE);

                ResponseEntity responseEntity = (ResponseEntity)params[1];
                // The response object becomes the product that later saves write into.
                product = (ProductEntity) responseEntity.obj;
                fillForm(product);
                break;
            case 59: // save goods
                // Only the hub is updated here; the dismiss listener set in validateAndSave then
                // returns the result and finishes.
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.save_success);
                break;
            case 14: // brand list
                ResponseListEntity brands = (ResponseListEntity)params[1];
                // The cache key is the nav id the list was requested for. A null list is not
                // cached, so the next popup fetches it again. The list is shown only while that
                // nav is still selected.
                String requestedNavId = (String) task.params.get("nav_id");
                if (brands.list != null) brandListCache.put(requestedNavId, brands.list);
                if (nav != null && requestedNavId != null && requestedNavId.equals(nav.id)) {
                    brandList = brands.list;
                    lvBrand.notifyDataSetChanged(brands.list);
                }
                break;
            case 88: // nav list
                ResponseListEntity navList = (ResponseListEntity)params[1];
                // The whole nav list is replaced and pushed into the popup, and showNavPopup
                // reuses it from then on.
                this.navList = navList.list;
                lvNav.notifyDataSetChanged(navList.list);
                break;
            case 71: // arrival time list
                ResponseListEntity arrivalTimes = (ResponseListEntity)params[1];
                arrivalTimeList = arrivalTimes.list;
                lvTime.notifyDataSetChanged(arrivalTimes.list);
                break;
        }
    }

    /**
     * Only detail and save failures are reported; failures of the brand, nav and time list loads
     * leave the popups as they were.
     */
    @Override public void onFail(Object... params) {
        BaseTask task = (BaseTask)params[0];
        switch (task.id) {
            case 12: // product detail
                tipsView.setFailMessage(R.string.get_data_fail);
                tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                break;
            case 59: // save goods
                updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.save_fail);
                break;
            default:
                break;
        }
    }

    /**
     * Existing pictures enter photoList with their thumb as both path and url, so doSaveGoods
     * sends them back along with new uploads.
     */
    private void fillForm(ProductEntity product) {
        if (product.picList != null && product.picList.size() > 0) {
            for (ProductEntity.PicEntity pic : product.picList) {
                UploadedPhotoEntity entity = new UploadedPhotoEntity();
                entity.path = pic.thumb;
                entity.url = pic.thumb;
                photoList.add(entity);
            }
        }
        refreshPhotos(photoList);

        // Each selection is rebuilt from its name and id only when the name is non-empty;
        // otherwise it stays null and its text empty, which validation then rejects.
        if (!StringUtils.isEmptyString(product.brand_name)) {
            brand = new BrandEntity();
            brand.name = product.brand_name;
            brand.id = product.brand_id;
            tvBrand.setText(product.brand_name);
        }

        if (!StringUtils.isEmptyString(product.nav_name)) {
            nav = new NavEntity();
            nav.name = product.nav_name;
            nav.id = product.nav_id;
            tvNav.setText(product.nav_name);
        }

        if (!StringUtils.isEmptyString(product.tname)) {
            arrivalTime = new ArrivalTimeEntity();
            arrivalTime.tname = product.tname;
            arrivalTime.tid = product.tid;
            tvTime.setText(product.tname);
        }

        etName.setText(StringUtils.isEmptyString(product.name) ? "" : product.name);
        etDesc.setText(StringUtils.isEmptyString(product.desc) ? "" : product.desc);
        etPrice.setText(product.price);
        // Stock numbers are turned into text so they can be parsed again by validation and save.
        etStock.setText("" + product.stock);
        etAlertStock.setText("" + product.stock_alert);
        etSupplyPrice.setText(StringUtils.isEmptyString(product.supply_price) ? "" : product.supply_price);
    }

    /**
     * Needs nav to be set; its id is put in the params so onSuccess can read back which nav the
     * answer belongs to.
     */
    private void loadBrandList() {
        Map<String, String> params = getTokenMap();
        params.put("store_id", storeID);
        params.put("nav_id", nav.id);
        BaseTask task = Task.getBrandListTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    private void loadNavList() {
        Map<String, String> params = getTokenMap();
        BaseTask task = Task.getLocalNavListTask();
        params.put("type", "0");
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    private void loadArrivalTimeList() {
        Map<String, String> params = getTokenMap();
        BaseTask task = Task.getArrivalTimeListTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    /**
     * The popup opens at once and is then filled from the cache or, on a miss, from the network.
     */
    private void showBrandPopup() {
        if (!lvBrand.isVisiable()) lvBrand.show();

        if (brandListCache.containsKey(nav.id)) {
            brandList = brandListCache.get(nav.id);
            lvBrand.notifyDataSetChanged(brandList);
        }
        else {
            loadBrandList();
        }
    }

    private void hideBrandPopup() {
        if (lvBrand.isVisiable()) lvBrand.hide();
    }

    private void showNavPopup() {
        if (!lvNav.isVisiable()) lvNav.show();

        // The list is fetched again whenever it is null or empty, for example after an earlier
        // load failed.
        if (navList == null || navList.size() == 0) {
            loadNavList();
        }
        else {
            lvNav.notifyDataSetChanged(navList);
        }
    }

    private void hideNavPopup() {
        if (lvNav.isVisiable()) lvNav.hide();
    }

    private void showArrivalTimePopup() {
        if (!lvTime.isVisiable()) lvTime.show();

        if (arrivalTimeList == null || arrivalTimeList.size() == 0) {
            loadArrivalTimeList();
        }
        else {
            lvTime.notifyDataSetChanged(arrivalTimeList);
        }
    }

    private void hideArrivalTimePopup() {
        if (lvTime.isVisiable()) lvTime.hide();
    }

    /**
     * Visibility decides the source list, checked nav, brand, then time. Picking the nav already
     * chosen just closes the popup; picking another clears the brand because brands belong to a
     * nav.
     */
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (lvNav.isVisiable()) {
            NavEntity entity = navList.get(position);

            if (nav != null && nav.id.equals(entity.id)) {
                hideNavPopup();
            }
            else {
                nav = entity;
                tvNav.setText(nav.name);

                //切换分类后，品牌就需要重新选择
                brand = null;
                tvBrand.setText("");

                hideNavPopup();
            }
        }
        else if (lvBrand.isVisiable()) {
            // position indexes brandList, which holds the list last pushed into lvBrand.
            brand = brandList.get(position);
            tvBrand.setText(brand.name);
            hideBrandPopup();
        }
        else if (lvTime.isVisiable()) {
            arrivalTime = arrivalTimeList.get(position);
            tvTime.setText(arrivalTime.tname);
            hideArrivalTimePopup();
        }
    }

    /**
     * Created lazily by the first refreshPhotos call, which happens in fillForm.
     */
    SortUploadedPhotoAdapter photoAdapter;
    List<UploadedPhotoEntity> photoList = new ArrayList<>();
    /**
     * Limits the picture count: the album opens only while photoList holds fewer than this.
     */
    private final int maxPhotos = 3;
    /**
     * The first call builds the adapter with the given list; later calls hand it the list and
     * redraw everything.
     */
    private void refreshPhotos(List<UploadedPhotoEntity> photoList) {
        if (this.photoList == null) {
            this.photoList = new ArrayList<>();
        }
        if (photoAdapter == null) {
            createPhotoAdapter(photoList);
        }
        else {
            photoAdapter.setDataSet(photoList);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void createPhotoAdapter(List<UploadedPhotoEntity> entityList) {
        photoAdapter = new SortUploadedPhotoAdapter(this, entityList, new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Indexes below photoList size are photos and offer deletion; any other index
                // opens the album, or with three photos already shows the limit prompt.
                if (index < photoList.size()) {
                    String[] items = new String[2];
                    items[0] = getString(R.string.delete_picture);
                    items[1] = getString(R.string.cancel);
                    showOptionsDialog(items, getString(R.string.tips), index);
                }
                else {
                    if (photoList.size() < maxPhotos) {
                        openAlbum();
                    }
                    else {
                        showPromot("最多只能选" + maxPhotos + "张图片");
                    }
                }
            }
        });

        recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Only item 0 deletes; the other item just closes the dialog.
     */
    final void showOptionsDialog(String[] texts, String title, final int position) {
        hideSoftInputFromWindow();

        new AlertDialog.Builder(this).setTitle(title)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        switch (i) {
                            case 0: //删除
                                // The photo is taken out of photoList and the adapter is told of
                                // that one removal so its later items shift down.
                                photoList.remove(position);
                                photoAdapter.notifyItemRemoved(position);
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * 打开相册
     */
    final void openAlbum() {
        Intent intent = new Intent(EditProductActivity.this, CustomAlbumActivity.class);
        // The album is started with default picking options.
        PicOptions entity = new PicOptions.Builder().create();
        intent.putExtra("entity", entity);
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    /**
     * The home button closes the first visible popup in the order brand, nav, time, and finishes
     * the screen only when none is open; the item counts as handled either way.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (lvBrand.isVisiable()) lvBrand.hide();
            else if (lvNav.isVisiable()) lvNav.hide();
            else if (lvTime.isVisiable()) lvTime.hide();
            else finishCurrentActivity();
        }
        else return super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Back follows the same order as the home button, leaving the screen only when no popup is
     * open.
     */
    @Override public void onBackPressed() {
        if (lvBrand.isVisiable()) hideBrandPopup();
        else if (lvNav.isVisiable()) hideNavPopup();
        else if (lvTime.isVisiable()) hideArrivalTimePopup();
        else super.onBackPressed();
    }

    /**
     * Any popup still open is hidden as the screen is destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        hideBrandPopup();
        hideNavPopup();
        hideArrivalTimePopup();
    }
}
