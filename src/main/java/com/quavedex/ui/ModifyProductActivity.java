/*
 * Edits an existing product passed in as the "entity" intent extra: the form is prefilled from it,
 * and the user picks a guide column (nav), then a category from two single-choice popups, and may
 * choose a new picture. On save the fields are validated and copied into the entity. A newly
 * chosen picture is uploaded on a worker thread whose result returns through mUploadHandler. The
 * edit is then posted with Volley, and on success the updated entity is handed back through
 * setResult. The selected nav and category, the per-nav category cache, the picked path list and
 * the last uploaded URL are shared between the click handlers, the network callbacks and the save
 * path.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.quavedex.R;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.base.AppContext;
import com.quavedex.entity.CategoryEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.HttpClientUtils;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.SingleChoiceListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for the nav list, category results and popup item clicks, so
 * one onItemClick serves both popups.
 */
public class ModifyProductActivity extends BaseActivity implements ViewInitInterface,
        View.OnClickListener, BZDApi.OnGetBrandsListener, BZDApi.OnGetNavListListener, OnItemClickListener {
    private Toolbar toolbar;

    private ProductEntity mProductEntity;
    private ImageView mIvAddProduct;
    private View mAddPicView;
    private EditText mEtProductName;
    private Button mBtnSave;
    private Button mBtnCancel;
    /**
     * URL from the last successful upload. A later save with no new picture reuses it, so retrying
     * after a failed edit does not upload the image again.
     */
    private String picWebUrl;
    private CategoryEntity selectedCategoryEntity;
    /**
     * Every edit request sends this fixed stock value.
     */
    private String stock = "1";
    private TextView tvCategory;

    private RelativeLayout rootLayout;
    private EditText mEtProductDescrible;
    private View selectCategoryView;
    /**
     * Local file paths returned by the album screen. Only the first entry is displayed, stored and
     * uploaded, and the list is cleared once that upload succeeds.
     */
    private ArrayList<String> mPiclist = new ArrayList<String>();
    private EditText mEtProductPrice;
    private SingleChoiceListView<CategoryEntity> categorySelectView;
    private List<CategoryEntity> categoryEntityList = new ArrayList<CategoryEntity>();
    private String mProductName;
    private String mProductPrice;
    private String mDesc;
    private SingleChoiceListView<NavEntity> navSelectView;
    private TextView txtNav;
    private List<NavEntity> navEntityList = new ArrayList<NavEntity>();
    private NavEntity selectedNavEntity;
    private View navView;
    /**
     * Category lists cached by nav id, so reopening the category popup for an already fetched nav
     * needs no request.
     */
    private Map<String, List<CategoryEntity>> mCategoryMap = new HashMap<String, List<CategoryEntity>>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (RESULT_OK == resultCode) {
                // The album returns its selection under "list". The first path becomes an 80dp
                // square RGB_565 thumbnail in place of the server image.
                mPiclist = (ArrayList)data.getSerializableExtra("list");
                if (mPiclist != null) {
                    File file = new File(mPiclist.get(0));
                    Picasso.with(getApplicationContext())
                            .load(file)
                            .config(Bitmap.Config.RGB_565)
                            .centerInside()
                            .resize(AppContext.s80dp2px, AppContext.s80dp2px)
                            .into(mIvAddProduct);
                }
            }
            // The parent's result handling runs for every result code, not only RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_product);
        this.initFindView();
        this.initViewEvent();
        this.initViewValue();
    }

    @Override
    public void initFindView() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        mAddPicView = findViewById(R.id.addPhotoView);
        mIvAddProduct = (ImageView)findViewById(R.id.imgViewThumb);
        mEtProductName = (EditText)findViewById(R.id.edtName);
        mEtProductPrice = (EditText)findViewById(R.id.edtPrice);
        mEtProductDescrible = (EditText)findViewById(R.id.edtDesc);
        mBtnSave = (Button)findViewById(R.id.btnSave);
        mBtnCancel = (Button)findViewById(R.id.btnCancel);
        selectCategoryView = findViewById(R.id.selectCategoryView);
        tvCategory = (TextView)findViewById(R.id.txtCategory);
        rootLayout = (RelativeLayout)findViewById(R.id.rootLayout);
        txtNav = (TextView)findViewById(R.id.txtNav);
        navView = findViewById(R.id.navView);
    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, R.string.modify_product);
        // The product is expected as a serializable extra. Its nav and category fill the selection
        // holders, and null or empty values become "" so the save checks treat them as unselected.
        mProductEntity = (ProductEntity)getIntent().getSerializableExtra("entity");
        selectedCategoryEntity = new CategoryEntity();
        selectedNavEntity = new NavEntity();
        selectedNavEntity.id = StringUtils.isEmptyString(mProductEntity.nav_id) ? "" : mProductEntity.nav_id;
        selectedNavEntity.name = StringUtils.isEmptyString(mProductEntity.nav_name) ? "" : mProductEntity.nav_name;
        selectedCategoryEntity.id = StringUtils.isEmptyString(mProductEntity.category_id) ? "" : mProductEntity.category_id;
        selectedCategoryEntity.name = StringUtils.isEmptyString(mProductEntity.category_name) ? "" : mProductEntity.category_name;
        ImageUtils.showWithCenterInside(getApplicationContext(), mIvAddProduct, mProductEntity.picurl, AppContext.s80dp2px, AppContext.s80dp2px);
        tvCategory.setText(selectedCategoryEntity.name);
        txtNav.setText(selectedNavEntity.name);
        mEtProductName.setText(StringUtils.isEmptyString(mProductEntity.name) ? "" : mProductEntity.name);
        mEtProductDescrible.setText(StringUtils.isEmptyString(mProductEntity.desc) ? "" : mProductEntity.desc);
        // String.valueOf turns the stored price into text, and the save path writes it back from
        // the field as text.
        mEtProductPrice.setText(String.valueOf(mProductEntity.price));
        // Both popups start with empty lists and show each item's "name" field. They share this
        // activity as click listener, and onItemClick tells them apart by which one is visible.
        categorySelectView = new SingleChoiceListView<CategoryEntity>(this, "选择分类", categoryEntityList, "name", this);
        navSelectView = new SingleChoiceListView<NavEntity>(this, "选择所属导购栏", navEntityList, "name", this);
        // The popups are attached to the root layout so they can overlay the form.
        this.addSingleChoicePopupWindow(rootLayout, categorySelectView);
        this.addSingleChoicePopupWindow(rootLayout, navSelectView);
    }

    @Override
    public void initViewEvent() {
        mAddPicView.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        selectCategoryView.setOnClickListener(this);
        navView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.equals(mAddPicView)) {
                Intent intent = new Intent(this, CustomAlbumActivity.class);
                // Asks the album for the size entity built from (1, 1). The reply arrives in
                // onActivityResult with request code 1.
                intent.putExtra("entity", getPicSizeEntity(1, 1));
                startActivityForResult(intent, 1);
            } else if (v.equals(mBtnSave)) {
                // Checks run in the order name, price, category, nav. The first failure shows its
                // prompt and nothing is saved.
                if (StringUtils.isEmptyString(mEtProductName.getText().toString())) {
                    showPromot(getString(R.string.product_name_not_be_empty));
                } else if (StringUtils.isEmptyString(mEtProductPrice.getText().toString())) {
                    showPromot(getString(R.string.product_price_not_be_empty));
                } else if (selectedCategoryEntity == null || StringUtils.isEmptyString(selectedCategoryEntity.id)) {
                    showPromot(R.string.product_category_not_be_empty);
                } else if (selectedNavEntity == null || StringUtils.isEmptyString(selectedNavEntity.id)) {
                    showPromot(R.string.product_nav_not_be_empty);
                } else {
                    mProductName = mEtProductName.getText().toString();
                    mProductPrice = mEtProductPrice.getText().toString();
                    mDesc = mEtProductDescrible.getText().toString();
                    // The passed-in entity is updated in place before the request, and this same
                    // object is returned to the caller on success.
                    mProductEntity.name = mProductName;
                    mProductEntity.price = mProductPrice;
                    mProductEntity.desc = mDesc;
                    mProductEntity.nav_id = selectedNavEntity.id;
                    mProductEntity.nav_name = selectedNavEntity.name;
                    mProductEntity.category_id = selectedCategoryEntity.id;
                    mProductEntity.category_name = selectedCategoryEntity.name;
                    // A newly picked picture replaces picurl with the local path and resets
                    // picEntityList to that single picture.
                    if (mPiclist != null && mPiclist.size() > 0) {
                        mProductEntity.picurl = mPiclist.get(0);
                        ProductEntity.PicEntity picEntity = new ProductEntity.PicEntity();
                        picEntity.src_pic = mProductEntity.picurl;
                        mProductEntity.picEntityList = new ArrayList<ProductEntity.PicEntity>();
                        mProductEntity.picEntityList.add(picEntity);
                    }
                    uploadPicture();
                }
            } else if (v.equals(selectCategoryView)) {
                // Categories are fetched per nav id, so the category popup needs a nav first.
                if (selectedNavEntity == null || StringUtils.isEmptyString(selectedNavEntity.id)) {
                    showPromot("请先选择所属导购栏!");
                } else {
                    showCategoryPopupWindow();
                    // Cached nav: the stored list is shown at once. Otherwise the popup opens and
                    // fills when doGetCategory answers.
                    if (mCategoryMap.containsKey(selectedNavEntity.id)) {
                        categoryEntityList = mCategoryMap.get(selectedNavEntity.id);
                        categorySelectView.update(categoryEntityList);
                    } else {
                        doGetCategory();
                    }

                }

            } else if (v.equals(navView)) {
                showNavPopupWindow();
                // The nav list is fetched only while it is empty; later opens reuse it.
                if (navEntityList == null ||
                        navEntityList.size() == 0) {
                    doGetNavList();
                } else {
                    navSelectView.update(navEntityList);
                }
            } else if (v.equals(mBtnCancel)) {
                finishCurrentActivity();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches categories for the nav selected now. navId is captured at call time, so a late reply
     * is still cached under its own nav but updates the popup only if that nav is still selected.
     * Example: request for nav "A", user switches to "B" before the reply; the list is cached
     * under "A" and the popup keeps B's contents.
     */
    private void doGetCategory() {
        checkNetworkNoReturn(getApplicationContext());
        Map<String, String> map = this.getTokenMap();
        map.put("store_id", storeId);
        map.put("nav_id", selectedNavEntity.id);
        final String navId = selectedNavEntity.id;
        BZD.doGetBrandList(map, new BZDApi.OnGetBrandsListener() {
            @Override
            public void onGetBrands(List<CategoryEntity> list) {
                if (list != null) {
                    mCategoryMap.put(navId, list);
                }
                if (selectedNavEntity != null && navId.equals(selectedNavEntity.id)) {
                    ModifyProductActivity.this.onGetBrands(list);
                }
            }
        });
    }

    @Override
    public void onGetBrands(List<CategoryEntity> list) {
        categoryEntityList = list;
        if (list != null) {
            mCategoryMap.put(selectedNavEntity.id, list);
        }
        categorySelectView.update(categoryEntityList);
    }

    private void showCategoryPopupWindow() {
        if (categorySelectView != null && !categorySelectView.isVisiable()) {
            categorySelectView.show();
        }
    }

    private void hideCategoryPopupWindow() {
        if (categorySelectView != null && categorySelectView.isVisiable()) {
            categorySelectView.hide();
        }
    }

    private void showNavPopupWindow() {
        if (navSelectView != null && !navSelectView.isVisiable()) {
            navSelectView.show();
        }
    }

    private void hideNavPopupWindow() {
        if (navSelectView != null && navSelectView.isVisiable()) {
            navSelectView.hide();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The nav popup is checked first; any other click is a category pick. Choosing a different
        // nav clears the category, since categories belong to one nav. Choosing the same nav again
        // keeps it.
        if (navSelectView.isVisiable()) {
            NavEntity navEntity = navEntityList.get(position);
            if (!navEntity.id.equals(selectedNavEntity.id)) {
                selectedCategoryEntity = null;
                tvCategory.setText("");
            }
            selectedNavEntity = navEntity;
            txtNav.setText(selectedNavEntity.name);
        } else {
            // position indexes categoryEntityList, which must be the list last passed to
            // categorySelectView.update.
            selectedCategoryEntity = categoryEntityList.get(position);
            tvCategory.setText(selectedCategoryEntity.name);
        }
    }

    private void doGetNavList() {
        // With no connection a prompt is shown and the open nav popup stays empty until a later
        // click retries.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            Map<String, String> map = getTokenMap();
            BZD.doGetNavList(map, this);
        }
    }

    @Override
    public void onGetNavList(List<NavEntity> list) {
        // Replaces the backing list so later opens skip the fetch and onItemClick indexes the same
        // list the popup shows.
        navEntityList = list;
        navSelectView.update(navEntityList);
    }

    /**
     * Sends the save in one of three ways: upload a newly picked picture first, reuse picWebUrl,
     * or send no picture ("" is left out of the request).
     */
    public void uploadPicture() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
            return;
        }
        // The dialog is shown before branching. doModifyProduct's callbacks or the handler's
        // failure branch hide it.
        showProgressDialog(this, "", "保存中...", "");
        if (mPiclist != null && mPiclist.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocking upload of the first picked file on this worker thread. An empty
                    // result counts as failure.
                    String picurl = HttpClientUtils.uploadFile(token, StringUtils.formatApi("%s/api/default/imgsubmit"), mPiclist.get(0), 1);
                    Message msg = Message.obtain();
                    if (StringUtils.isEmptyString(picurl)) {
                        msg.what = 2;
                    } else {
                        picWebUrl = picurl;
                        // Clearing the paths makes the next save take the picWebUrl branch instead
                        // of uploading again.
                        mPiclist.clear();
                        msg.what = 1;
                        Bundle data = new Bundle();
                        data.putString("picurl", picurl);
                        msg.setData(data);
                    }
                    // The result is posted to mUploadHandler so the request and dialog work run on
                    // the main thread.
                    mUploadHandler.sendMessage(msg);
                }
            }).start();
        } else if (!StringUtils.isEmptyString(picWebUrl)) {
            doModifyProduct(picWebUrl);
        } else {
            doModifyProduct("");
        }
    }

    /**
     * The handler is created while the activity is constructed, which binds it to the main thread.
     * what 1 carries the uploaded URL under "picurl"; any other value is handled as upload
     * failure.
     */
    Handler mUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                doModifyProduct(message.getData().getString("picurl"));
            } else {
                hideProgressDialog();
                showPromot(getString(R.string.pic_upload_fail));
            }
        }
    };

    /**
     * Builds the edit form from the fields captured during save validation, so it must only run
     * after that step. The category id is sent as "brand_id", and picurl is added only when
     * non-empty.
     */
    public void doModifyProduct(String picurl) {
        Map<String, String> map = getTokenMap();
        map.put("id", mProductEntity.id);
        map.put("name", mProductName);
        map.put("price", mProductPrice);
        map.put("desc", mDesc);
        map.put("stock", stock);
        map.put("type", "0");
        if (selectedCategoryEntity != null) {
            map.put("brand_id", selectedCategoryEntity.id);
        }
        if (selectedNavEntity != null) {
            map.put("nav_id", selectedNavEntity.id);
        }

        if (!StringUtils.isEmptyString(picurl)) {
            map.put("picurl", picurl);
        }
        map.put("is_on_sale", "1 ");
        String url = StringUtils.formatApi("%s/api/goods/edit");
        GsonRequest<ResponseEntity> gsonRequest = new GsonRequest<ResponseEntity>(url,
                ResponseEntity.class,
                new Response.Listener<ResponseEntity>() {
                    @Override
                    public void onResponse(ResponseEntity response) {
                        hideProgressDialog();
                        // A non-OK result keeps the screen open with the form intact so the user
                        // can save again.
                        if (response.result != HttpResultCode.RESULT_OK) {
                            showPromot(getString(R.string.save_fail));
                        } else {
                            showPromot(getString(R.string.save_success));
                            Intent intent = new Intent();
                            // Gives the caller the entity updated in onClick, with picurl as the
                            // local path when a new picture was chosen.
                            intent.putExtra("entity", mProductEntity);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                showPromot(getString(R.string.save_fail));
            }
        }, map);
        // The request goes on the application-wide Volley queue, which delivers these listeners on
        // the main thread.
        AppContext.getInstance().addToRequestQueue(gsonRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        // Toolbar home closes an open popup first, category before nav, and leaves the screen only
        // when neither is showing.
        if (item.getItemId() == android.R.id.home) {
            if (categorySelectView.isVisiable()) {
                categorySelectView.hide();
            } else if (navSelectView.isVisiable()) {
                navSelectView.hide();
            } else {
                this.finishCurrentActivity();
            }
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isDispatchKeyBack = true;
        // Only the back key's ACTION_DOWN is intercepted, with the same popup-first order as home.
        // A closed popup consumes the event and returns true.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (categorySelectView != null && categorySelectView.isVisiable()) {
                hideCategoryPopupWindow();
            } else if (navSelectView != null && navSelectView.isVisiable()) {
                hideNavPopupWindow();
            } else {
                isDispatchKeyBack = super.dispatchKeyEvent(event);
            }
        } else {
            isDispatchKeyBack = super.dispatchKeyEvent(event);
        }
        return isDispatchKeyBack;
    }
}
