/*
 * Adds a service to a store: the form collects a name, price, optional description, one picture
 * and a category, and posts them as a product with type 1 and stock 1. The picture returns from
 * CustomAlbumActivity through onActivityResult, and the categories load lazily into a popup
 * through BZD.doGetBrandList and onGetBrands. Save validates the form, builds productEntity and
 * calls uploadPicture. Its worker thread hands the upload result to uploadHandler, which calls
 * doAddProduct. onAddProduct then broadcasts the new entity locally and finishes. picList,
 * picWebUrl and productEntity carry state from a failed save into the next attempt.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.base.AppContext;
import com.quavedex.entity.CategoryEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResultEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.HttpClientUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.views.SingleChoiceListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：添加服务
 */
public class AddServiceActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener, BZDApi.OnAddProductListener,BZDApi.OnGetBrandsListener,OnItemClickListener {

    private RelativeLayout rootLayout;//整体布局
    private View mAddPicView;//选择图片的布局
    private ImageView mIvAddProduct;//服务图片
    private EditText mEtProductName;//服务名称
    private EditText mEtProductPrice;//服务价格
    private EditText mEtProductDescrible;//商品描述
    private Toolbar toolbar;//标题栏
    private String stock = "1";//库存，服务中统一为1
    private Button mBtnSave;//保存
    private Button mBtnCancel;//取消
    private String content;//商品描述
    private String mProductName;//商品名称
    private String mProductPrice;//商品价格
    /**
     * Web address returned by the last successful upload. It lets a later save reuse the picture
     * after picList has been cleared, instead of uploading again.
     */
    private String picWebUrl;
    private View selectCategoryView;
    private TextView tvCategory;
    private SingleChoiceListView<CategoryEntity> singleChoiceListView;//弹出的分类列表

    /**
     * Local paths returned by the album screen. Only the first is previewed and uploaded, and the
     * list is cleared after a successful upload.
     */
    private ArrayList<String> picList = new ArrayList<String>();
    private List<CategoryEntity> categoryEntityList = new ArrayList<CategoryEntity>();//分类列表

    /**
     * Rebuilt on every valid save from the form; after a successful add it gets the server id and
     * is sent in the broadcast.
     */
    private ProductEntity productEntity;//用来接收服务实体
    private CategoryEntity selectedCategoryEntity;//选择的分类实体


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        try {
            // Request code 1 is the one used when CustomAlbumActivity is started in onClick, and
            // the "list" extra holds the chosen file paths.
            if (resultCode==RESULT_OK && requestCode==1){
                picList = (ArrayList<String>) data.getSerializableExtra("list");
                if (picList!=null) {
                    File cacheFile = new File(picList.get(0));
                    // The preview is decoded in RGB_565, which uses half the memory per pixel of
                    // ARGB_8888, and resized to AppContext.s80dp2px on both sides. An empty list
                    // makes get(0) throw, and the surrounding catch only prints it.
                    Picasso.with(getApplicationContext())
                            .load(cacheFile)
                            .config(Bitmap.Config.RGB_565)
                            .centerInside()
                            .resize(AppContext.s80dp2px, AppContext.s80dp2px)
                            .into(mIvAddProduct);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service);
        initFindView();
        initViewEvent();
        initViewValue();
    }

    @Override
    public void initFindView() {
        mAddPicView = findViewById(R.id.addPhotoView);
        mIvAddProduct = (ImageView) findViewById(R.id.imgViewThumb);
        mEtProductName = (EditText) findViewById(R.id.edtName);
        mEtProductPrice = (EditText) findViewById(R.id.edtPrice);
        mEtProductDescrible = (EditText) findViewById(R.id.edtDesc);
        mBtnSave = (Button) findViewById(R.id.btnSave);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        selectCategoryView = findViewById(R.id.selectCategoryView);
        tvCategory = (TextView) findViewById(R.id.txtCategory);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
    }

    @Override
    public void initViewEvent() {
        mAddPicView.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        selectCategoryView.setOnClickListener(this);
    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, R.string.add_service);

        // The popup starts with the still-empty categoryEntityList and shows each item's "name"
        // field, and its item clicks come back to this activity through onItemClick.
        singleChoiceListView = new SingleChoiceListView<CategoryEntity>(this, "选择分类",categoryEntityList,"name",this);
        addSingleChoicePopupWindow(rootLayout,singleChoiceListView);
    }

    @Override
    public void onClick(View v) {
        hideSoftInputFromWindow();
        // Taps that SystemUtils.isFastDoubleClick reports as too quick are ignored, but the
        // keyboard is hidden on every click, even ignored ones.
        if (!SystemUtils.isFastDoubleClick()) {
            try {
                if (v.equals(mAddPicView)) {//选择图片
                    Intent albumIntent = new Intent(this, CustomAlbumActivity.class);
                    albumIntent.putExtra("entity", getPicSizeEntity(1, 1));
                    startActivityForResult(albumIntent, 1);
                } else if (v.equals(mBtnSave)) {//保存
                    // Name, price and category are checked in that order and only the first
                    // missing one is reported; the description may be empty.
                    if (StringUtils.isEmptyString(mEtProductName.getText().toString())) {
                        showPromot(getString(R.string.service_name_not_be_empty));
                    } else if (StringUtils.isEmptyString(mEtProductPrice.getText().toString())) {
                        showPromot(getString(R.string.service_price_not_be_empty));
                    }else if (selectedCategoryEntity==null){
                        showPromot(R.string.service_category_not_be_empty);
                    } else {
                        mProductName = mEtProductName.getText().toString();
                        mProductPrice = mEtProductPrice.getText().toString();
                        content = mEtProductDescrible.getText().toString();

                        // The previous entity is kept so that a retry after a failed add can reuse
                        // its picture fields. For example, the first save uploads the picture,
                        // sets picWebUrl and clears picList, and then the add fails. On the second
                        // save picList is empty, so picurl and picEntityList are copied from
                        // lastEntity and uploadPicture skips the upload.
                        ProductEntity lastEntity = productEntity;
                        productEntity = new ProductEntity();
                        productEntity.name = mProductName;
                        productEntity.price = mProductPrice;
                        productEntity.desc = content;
                        productEntity.store_id = storeId;
                        productEntity.type = 1;
                        productEntity.category_name = selectedCategoryEntity.name;
                        if (picList!=null &&picList.size()>0){
                            // The entity records the local file path of the chosen picture, not
                            // the uploaded address.
                            productEntity.picurl = picList.get(0);
                            ProductEntity.PicEntity picEntity = new ProductEntity.PicEntity();
                            picEntity.src_pic = picList.get(0);
                            productEntity.picEntityList = new ArrayList<ProductEntity.PicEntity>();
                            productEntity.picEntityList.add(picEntity);
                        } else if (lastEntity != null && !StringUtils.isEmptyString(picWebUrl)) {
                            productEntity.picurl = lastEntity.picurl;
                            productEntity.picEntityList = lastEntity.picEntityList;
                        }
                        uploadPicture();
                    }
                }else if (v.equals(selectCategoryView)){//选择分类
                    // The popup opens at once, and categories are fetched only while the list is
                    // null or empty, so after one non-empty load later clicks reuse it.
                    showPopupWindow();
                    if (categoryEntityList==null || categoryEntityList.size()==0)
                        doGetCategory();
                }
                 else if (v.equals(mBtnCancel)) {//取消
                    finish();
                }
            }catch (NullPointerException e){e.printStackTrace();}
        }
    }

    // 上传服务图片
    Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is built with the no-argument constructor on the thread that creates the
            // activity, so this runs there rather than on the upload thread. A what of 1 carries
            // the uploaded address in the "picurl" bundle entry, and any other value ends the save
            // with a failure prompt.
            if (msg.what==1){
                doAddProduct(msg.getData().getString("picurl"));
            }else{
                hideProgressDialog();
                showPromot(getString(R.string.pic_upload_fail));
            }
        }
    };

    public void uploadPicture(){
        checkNetworkNoReturn(getApplicationContext());
        // The progress dialog stays up until either the handler's failure branch or onAddProduct
        // closes it.
        showProgressDialog(this, "", getString(R.string.add_going));
        if (picList!=null && picList.size()>0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The upload of the first picture blocks, so it runs off the main thread, and
                    // an empty result counts as failure (what 2).
                    String picurl = HttpClientUtils.uploadFile(token, StringUtils.formatApi("%s/api/default/imgsubmit"), picList.get(0), 1);
                    Message message = Message.obtain();
                    if (StringUtils.isEmptyString(picurl)) {
                        message.what = 2;
                    } else {
                        // Set before picList is cleared so that a later save without a new picture
                        // still has the address.
                        picWebUrl = picurl;
                        picList.clear();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("picurl", picurl);
                        message.setData(bundle);
                    }
                    uploadHandler.sendMessage(message);
                }
            }).start();
        }else{
            // With no new picture, the last uploaded address is reused; when there is none, an
            // empty picurl is sent.
            if (!StringUtils.isEmptyString(picWebUrl)){
                doAddProduct(picWebUrl);
            }else{
                doAddProduct("");
            }
        }
    }

    /**
     * 获取分类
     */
    private void doGetCategory(){
        checkNetworkNoReturn(getApplicationContext());
        Map<String,String> map = getTokenMap();
        // Categories are requested per store through the brand list call, and the result arrives
        // in onGetBrands.
        map.put("store_id",storeId);
        BZD.doGetBrandList(map,this);
    }

    @Override
    public void onGetBrands(List<CategoryEntity> categoryList) {
        // The popup's positions index this list, so onItemClick reads the same entries. A null or
        // empty result leaves the next category click to fetch again.
        categoryEntityList = categoryList;
        singleChoiceListView.update(categoryEntityList);
    }

    private void showPopupWindow(){
        if (singleChoiceListView!=null && !singleChoiceListView.isVisiable()){
            singleChoiceListView.show();
        }
    }

    private void hidePopupWindow(){
        if (singleChoiceListView!=null && singleChoiceListView.isVisiable()){
            singleChoiceListView.hide();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Stores the chosen entry both for the validation in onClick and for the brand_id that
        // doAddProduct sends.
        selectedCategoryEntity = categoryEntityList.get(position);
        tvCategory.setText(selectedCategoryEntity.name);
    }

    /**
     * 添加商品
     */
    public void doAddProduct(String picurl) {
        // Reads the fields filled in by the last valid save, so it is only reached after onClick's
        // validation, and selectedCategoryEntity is non-null there. The category's id goes out as
        // brand_id, and picurl is either the uploaded address or empty.
        Map<String, String> mParamsMap = getTokenMap();
        mParamsMap.put("store_id", storeId);
        mParamsMap.put("name", mProductName);
        mParamsMap.put("price", mProductPrice);
        mParamsMap.put("desc", content);
        mParamsMap.put("stock", stock);
        mParamsMap.put("picurl", picurl);
        mParamsMap.put("type","1");
        mParamsMap.put("brand_id",selectedCategoryEntity.id);

        BZD.doAddProduct(mParamsMap, this);
    }

    @Override
    public void onAddProduct(ResponseEntity<ResultEntity> entity) {
        hideProgressDialog();
        if (entity!=null) {
            if (entity.result == HttpResultCode.RESULT_OK) {
                showPromot(getString(R.string.add_success));
                // The server id from entity.obj is copied onto productEntity before the broadcast,
                // so receivers of "receiver.add_service" get the saved id along with result 1.
                productEntity.id = entity.obj.id;
                Intent intent = new Intent("receiver.add_service");
                intent.putExtra("result", 1);
                intent.putExtra("entity", productEntity);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                finishCurrentActivity();
            } else {
                showPromot(getString(R.string.add_fail));
            }
        }else{
            showPromot(getString(R.string.add_fail));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        // The toolbar's home button closes the category popup if it is open, and only finishes the
        // activity otherwise.
        if (id==android.R.id.home){
            if (singleChoiceListView.isVisiable())
                singleChoiceListView.hide();
            else
                finishCurrentActivity();
        }else{
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back closes an open category popup and consumes the key; otherwise normal back handling
        // applies.
        if (event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_BACK && singleChoiceListView!=null && singleChoiceListView.isVisiable()){
            hidePopupWindow();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
