/*
 * Shows the details of one product or service passed in through the launching intent's "entity"
 * extra. onCreate binds the views and picks the toolbar title from the passed entity's type. It
 * then requests full details by that entity's id. While the request runs, the TipsView overlays
 * the hidden data view, and onGetProductDetail fills in the name, price, description and first
 * picture. The fetched entity is what a later picture click reads to open the full-size photo
 * viewer. Back, from either the toolbar home button or the hardware key, finishes the activity.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.base.AppContext;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.OnNetViewClickListener;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.TipsView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductDetailsActivity extends BaseActivity
    implements ViewInitInterface, View.OnClickListener, BZDApi.OnGetProductDetailListener, OnNetViewClickListener{

    private RelativeLayout rlLayoutRootContainer;
    private Toolbar toolbar;
    private View dataView;

    private TextView txtProductName;
    private TextView txtProductPrice;
    private TextView txtProductDesc;
    private ImageView imgViewProductPic;

    /**
     * Full details returned by the server; null until onGetProductDetail succeeds, and the picture
     * click reads its first picture from here.
     */
    private ProductEntity mProductEntity;
    /**
     * Entity taken from the intent; only its type (for the title) and its id (the request key) are
     * used.
     */
    private ProductEntity mProductEntityTmp;

    private TipsView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        // Order matters: views must be found before initViewValue sizes the picture and reads the
        // intent, and that read must happen before doGetProductDetails sends the passed id.
        initFindView();
        initViewValue();
        initViewEvent();

        doGetProductDetails();
    }

    @Override
    public void initFindView() {
        rlLayoutRootContainer = (RelativeLayout) findViewById(R.id.rlLayoutRootContainer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        dataView = findViewById(R.id.scrollview);

        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtProductPrice = (TextView) findViewById(R.id.txtProductPrice);
        txtProductDesc = (TextView) findViewById(R.id.txtProductDesc);
        imgViewProductPic = (ImageView) findViewById(R.id.imgViewProductPic);

        tipsView = new TipsView(this);
        // The tips view is laid over the root container with this activity as its retry listener
        // (onNetViewClick).
        addTipsView(rlLayoutRootContainer, tipsView, this);
    }


    @Override
    public void initViewEvent() {
        imgViewProductPic.setOnClickListener(this);
    }


    @Override
    public void initViewValue() {
        // The picture area's height is set to the screen width in pixels, so it is as tall as the
        // screen is wide.
        imgViewProductPic.getLayoutParams().height = AppContext.sScreenWidth;
        // The data stays hidden until a response arrives; the tips view shows the loading state
        // meanwhile.
        dataView.setVisibility(View.GONE);

        String title = "";
        mProductEntityTmp = (ProductEntity) getIntent().getSerializableExtra("entity");

        // Type 0 gives the product title and 1 the service title; any other value leaves the title
        // empty.
        if (mProductEntityTmp.type == 0) {    //产品

            title = getString(R.string.product_details);
        } else if(mProductEntityTmp.type == 1) {   //服务

            title = getString(R.string.service_details);
        }

        setToolbar(toolbar, title);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(imgViewProductPic)) {    //查看大图

            // Only the first picture's full-size URL is passed, as a one-item list under
            // "photolist"; a product with no pictures makes the click do nothing.
            List<String> mPhotoUrls = new ArrayList<>();
            if(mProductEntity.picEntityList != null && mProductEntity.picEntityList.size() > 0) {
                final String photoUrl = mProductEntity.picEntityList.get(0).src_pic;
                mPhotoUrls.add(photoUrl);
                Intent intent = new Intent(ProductDetailsActivity.this, PhotoViewActivity.class);
                // The cast selects the Serializable overload of putExtra; the list is an
                // ArrayList, which implements Serializable.
                intent.putExtra("photolist", (Serializable) mPhotoUrls);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onNetViewClick() {

    }

    //商品详情网络请求
    public void doGetProductDetails() {
        // Loading is shown at once. When offline, it is replaced by the network error state after
        // a 300 ms delay posted on the toolbar.
        tipsView.show(TipsView.Mode.STATE_LOADING);

        if(!NetWorkUtils.isNetConnect(getApplicationContext())) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipsView.show(TipsView.Mode.STATE_NETERROR);
                }
            }, 300);
        } else {
            // Token parameters plus the id of the passed entity; the result comes back through
            // onGetProductDetail.
            Map<String, String> map = getTokenMap();
            map.put("id", mProductEntityTmp.id);
            BZD.doGetProductDetail(map, this);
        }
    }

    @Override
    public void onGetProductDetail(ResponseEntity<ProductEntity> responseEntity) {
        // The overlay is hidden and the data view shown before the result is checked; on failure
        // the empty state is shown again on top of it.
        tipsView.hide();
        dataView.setVisibility(View.VISIBLE);
        if(responseEntity != null && responseEntity.result == HttpResultCode.RESULT_OK) {
            mProductEntity = responseEntity.obj;
            if(mProductEntity.picEntityList != null && mProductEntity.picEntityList.size() > 0) {
                // picurl is set to the first picture's thumbnail, so the entity carries a
                // thumbnail even though this screen loads the full-size src_pic.
                mProductEntity.picurl = mProductEntity.picEntityList.get(0).thumb;
            }

            txtProductName.setText(mProductEntity.name);
            // %s prints the price field's string form after the currency sign, so a price of 12.5
            // shows as ￥12.5.
            txtProductPrice.setText(String.format("￥%s", mProductEntity.price));
            // A description the helper treats as empty falls back to a placeholder string
            // resource.
            txtProductDesc.setText(StringUtils.isEmptyString(mProductEntity.desc)?getString(R.string.product_no_desc):mProductEntity.desc);
            List<ProductEntity.PicEntity> picEntityList = mProductEntity.picEntityList;
            if(picEntityList != null && picEntityList.size() > 0) {
                Picasso.with(getApplicationContext()).load(mProductEntity.picEntityList.get(0).src_pic)
                        .transform(new Transformation() {
                            @Override
                            public Bitmap transform(Bitmap source) {
                                return source;
                            }

                            @Override
                            public String key() {
                                return mProductEntity.picEntityList.get(0).src_pic;
                            }
                        })
                        .into(imgViewProductPic);
            }

        } else {
            // A fixed message replaces the empty-state text before the empty state is shown.
            tipsView.setEmptyMessage("\u83b7\u53d6\u4e0d\u5230\u5546\u54c1\u76f8\u5173\u4fe1\u606f!");
            tipsView.show(TipsView.Mode.STATE_EMPTY);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button closes the screen.
        if (id == android.R.id.home) {
            finishCurrentActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (event.getKeyCode()) {
                // Only the key-down of Back is consumed: the screen closes with a zoom-in and
                // right-out animation instead of the default back handling, while other keys and
                // actions go to the default dispatch.
                case KeyEvent.KEYCODE_BACK:

                    finishCurrentActivity();
                    overridePendingTransition(R.anim.zoom_in, R.anim.right_out);
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
