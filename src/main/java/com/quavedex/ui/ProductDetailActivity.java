/*
 * Product detail screen. init reads the product id from the intent, shows either the clerk or the
 * manager price block depending on role, and requests the product through doGetProductDetail.
 * onSuccess fills in the name, prices and description, and collects the non-empty picture URLs
 * into picUrls, which feed a photo pager with an "n/total" counter. onFail shows a network-error
 * or load-fail state, and the tips view's retry callback requests the product again. Tapping a
 * photo opens PhotoViewActivity with the same URL list.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.adapter.PhotoViewAdapter;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.OnViewTapListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.DepthPageTransformer;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.TipsView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.scrollerproxy.HackyViewPager;

public class ProductDetailActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, OnViewTapListener, ResponseListener, IBase, TipsView.NetErrorCallback{

    /**
     * Picture URLs shared by the pager adapter and the full-screen viewer; onSuccess only appends
     * to this list.
     */
    private List<String> picUrls = new ArrayList<>();
    private ProductEntity product;
    private String productId;

    private PhotoViewAdapter adapter;
    private int currentPosition = 0;

    @InjectView(R.id.tipsView)
    TipsView tipsView;
    @InjectView(R.id.scrollView)
    View dataView;
    @InjectView(R.id.tvName)
    TextView tvProductName;
    @InjectView(R.id.tvPrice)
    TextView tvProductPrice;
    @InjectView(R.id.tvPrice2)
    TextView tvPrice2;
    @InjectView(R.id.tvDesc)
    TextView tvProductDesc;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.vPager)
    HackyViewPager viewPager;
    @InjectView(R.id.tvCount)
    TextView tvNum;
    @InjectView(R.id.tvSupplyPrice)
    TextView tvSupplyPrice;

    @InjectView(R.id.priceLayoutClerk)
    View priceLayoutClerk;
    @InjectView(R.id.priceLayoutManager)
    View priceLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar,R.string.product_details);
        productId = getIntent().getStringExtra("id");

        // Role 1 sees the clerk price layout; any other role sees the manager layout.
        if (role == 1){
            priceLayoutClerk.setVisibility(View.VISIBLE);
            priceLayoutManager.setVisibility(View.GONE);
        } else {
            priceLayoutClerk.setVisibility(View.GONE);
            priceLayoutManager.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= 11){
            viewPager.setPageTransformer(true, new DepthPageTransformer());
        }
        viewPager.setOnPageChangeListener(this);
        dataView.setVisibility(View.GONE);
        tipsView.setNetErrorCallback(this);
        doGetProductDetail();
    }

    @Override
    public void netErrorCallback() {
        doGetProductDetail();
    }

    public void doGetProductDetail(){
        // Every request, including retries, first puts the tips view into its loading state.
        tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
        Map<String,String> params = getTokenMap();
        params.put("id",productId);
        BaseTask task = BaseTask.getProductDetailTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... obj) {
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        dataView.setVisibility(View.VISIBLE);
        // The response entity is the second argument and its obj is cast to ProductEntity; the
        // first argument is not read here.
        ResponseEntity entity = (ResponseEntity) obj[1];
        product = (ProductEntity) entity.obj;
        // Entries with an empty src_pic are skipped, so picUrls can be shorter than picList; for
        // example, 4 pictures with one blank give 3 URLs and a 1/3 counter.
        if (product.picList != null && product.picList.size() > 0){
            for (ProductEntity.PicEntity picEntity : product.picList){
                if (!StringUtils.isEmptyString(picEntity.src_pic)){
                    picUrls.add(picEntity.src_pic);
                }
            }
            notifyDataSetChanged();
            tvNum.setText(String.format("%d/%d",(currentPosition+1), picUrls.size()));
        } else {
            // With no pictures the counter shows currentPosition over zero, which reads 0/0 on the
            // first load.
            tvNum.setText(String.format("%d/%d",currentPosition, 0));
        }

        tvProductName.setText(product.name);
        // Both price views show the same price; an empty price leaves only the currency sign.
        tvProductPrice.setText("￥" + (StringUtils.isEmptyString(product.price) ? "" : product.price));
        tvPrice2.setText("￥" + (StringUtils.isEmptyString(product.price) ? "" : product.price));
        tvSupplyPrice.setText("￥" + (StringUtils.isEmptyString(product.supply_price) ? "" : product.supply_price));
        // Falls back to the product_no_desc string when the description is empty.
        tvProductDesc.setText(StringUtils.isEmptyString(product.desc) ? getString(R.string.product_no_desc) : product.desc);
    }

    @Override
    public void onFail(Object... obj) {
        ResponseEntity entity = (ResponseEntity) obj[1];
        if (entity.result == HttpResultCode.RESULT_NET_ERROR){
            tipsView.show(TipsView.Mode.STATE_NET_ERROR);
        } else {
            tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        tvNum.setText(String.format("%d/%d",(currentPosition+1), picUrls.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void notifyDataSetChanged() {
        // An empty list returns before the adapter is touched, so the pager gets no adapter until
        // there is at least one URL.
        if (picUrls != null && picUrls.size() < 1){
            return;
        }
        // The adapter is built once; later calls reuse it and hand it the list again.
        if (adapter == null) {
            adapter = new PhotoViewAdapter(this,viewPager, picUrls, this);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);
        } else {
            adapter.setData(picUrls);
            viewPager.setCurrentItem(currentPosition);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onViewTap(View v, float x, float y) {
        // Opens the viewer only when there are pictures; the list goes in as a serializable extra
        // under the key "list", which PhotoViewActivity reads back.
        if (picUrls != null && picUrls.size() > 0) {
            Intent intent = new Intent(this,PhotoViewActivity.class);
            intent.putExtra("list",(Serializable)picUrls);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
