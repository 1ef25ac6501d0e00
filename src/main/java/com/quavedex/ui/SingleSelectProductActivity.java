/*
 * Lets the user page through a store's on-sale products in a grid and pick one, handing the choice
 * back to the caller. onCreate builds the views, then either reuses a product list and page number
 * passed in through the "entity" extra or fetches page 1. Pull gestures call doGetProductList or
 * doGetMoreProductList, which send a request through BZD with this activity as the listener;
 * results come back to onGetProducts or onGetMoreProducts. mPage is shared state: it is reset to 1
 * for a fresh load, advanced before a next-page request and rolled back when that request fails.
 * exitActivity packs the chosen product, the whole list and mPage into the result so the same
 * position can be passed in again later.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.SingleSelectProductAdapter;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.CustomProductEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.utils.NetWorkUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.List;
import java.util.Map;

/**
 * 单品推荐
 */
public class SingleSelectProductActivity extends BaseActivity
        implements ViewInitInterface, PullToRefreshBase.OnRefreshListener2, View.OnClickListener, BZDApi.OnGetProductsListener {
    private SmoothProgressBar smoothProgressBar;
    private PullToRefreshRecyclerView ptrRecyclerView;
    private SingleSelectProductAdapter mSingleSelectProductAdapter;
    private Toolbar toolbar;
    /**
     * Holds every product loaded so far; onGetProducts replaces it and onGetMoreProducts appends
     * to it.
     */
    private List<ProductEntity> mProductList;
    private int mPage = 1;    //默认显示第一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_select_product);
        initFindView();
        initViewValue();
        initViewEvent();
        // A non-empty list restored by initViewValue skips the network call: the progress bar is
        // hidden and the restored list is bound directly.
        if (mProductList == null || mProductList.size() < 1) {
            doGetProductList();
        } else {
            smoothProgressBar.setVisibility(View.GONE);
            notifyDataSetChanged(mProductList);
        }
    }

    @Override
    public void initFindView() {
        ptrRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrRecyclerView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        smoothProgressBar = (SmoothProgressBar) findViewById(R.id.spb);
    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, R.string.select_product_show);
        // Reads the same CustomProductEntity shape that exitActivity writes, so a relaunch can
        // resume at the earlier list and page.
        CustomProductEntity customProductEntity = (CustomProductEntity) getIntent().getSerializableExtra("entity");
        if (customProductEntity != null) {
            mProductList = customProductEntity.productEntityList;
            mPage = customProductEntity.page;
        }
        // Only pull-down refresh is possible at first; onGetProducts turns on pull-up paging once
        // a full page has arrived.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The number of grid columns comes from a resource integer, so it can differ per device
        // configuration.
        mGridLayoutManager = new GridLayoutManager(getApplicationContext(), getResources().getInteger(R.integer.column));
        ptrRecyclerView.getRefreshableView().setLayoutManager(mGridLayoutManager);
    }

    @Override
    public void initViewEvent() {
        ptrRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        doGetProductList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetMoreProductList();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 获取列表
     */
    public void doGetProductList() {
        // With no network, the progress bar is hidden and no request is sent, so the screen is not
        // left showing a spinner.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showPromot(getString(R.string.no_network));
            smoothProgressBar.setVisibility(View.GONE);
            return;
        }
        // The page is reset before initMap reads it. The false flag, paired with true in
        // doGetMoreProductList, marks this as a fresh first-page load.
        mPage = 1;
        BZD.doGetProducts(initMap(), this, false);
    }

    /**
     * 获取更多（向前一页）
     */
    public void doGetMoreProductList() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            // The page is incremented before the request is built. For example, after page 1 a
            // pull-up asks for page 2, and a null result in onGetMoreProducts sets it back to 1 so
            // a retry asks for page 2 again.
            mPage++;
            BZD.doGetProducts(initMap(), this, true);
        }
    }

    /**
     * Starts from the token map and adds the store, the "ptype" value, the current mPage,
     * PAGE_SIZE and an on-sale-only filter.
     */
    private Map<String, String> initMap() {
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeId);
        map.put("ptype", "s");
        map.put("page", "" + mPage);
        map.put("pagesize", "" + PAGE_SIZE);
        map.put("is_on_sale", "1");
        return map;
    }

    @Override
    public void onGetProducts(List<ProductEntity> products) {
        ptrRecyclerView.onRefreshComplete();
        smoothProgressBar.setVisibility(View.GONE);
        try {
            if (products == null) {
                showGetDataFail();
            } else if (products.size() == 0) {
                showEmptyData();
            } else {
                // A page of at least PAGE_SIZE items means more may exist, so the mode changes to
                // pulling from the end, which routes to onPullUpToRefresh.
                if (products.size() >= PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // A first-page load replaces the list instead of adding to it, so a refresh never
                // duplicates items.
                mProductList = products;
                notifyDataSetChanged(mProductList);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMoreProducts(List<ProductEntity> products) {
        ptrRecyclerView.onRefreshComplete();
        // A null list counts as a failed request, so the page counter is stepped back to the last
        // page that actually loaded.
        if (products == null) {
            mPage--;
            showGetDataFail();
        } else if (products.size() == 0) {
            showNoMoreData();
            ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // A short page is the last one. If PAGE_SIZE were 20, a reply of 7 items would be
            // appended and further paging disabled.
            if (products.size() < PAGE_SIZE) {
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // addAll needs mProductList to be non-null, which holds once onGetProducts or the
            // launch intent has filled it.
            mProductList.addAll(products);
            notifyDataSetChanged(mProductList);
        }
    }

    /**
     * Creates and attaches the adapter on the first call and only swaps its data on later calls; a
     * null list is ignored.
     */
    public void notifyDataSetChanged(List<ProductEntity> productList) {
        if (productList != null) {
            if (mSingleSelectProductAdapter == null) {
                loadDatas(productList);
            } else {
                mSingleSelectProductAdapter.setDataSet(productList);
                mSingleSelectProductAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<ProductEntity> productEntities) {
        mSingleSelectProductAdapter = new SingleSelectProductAdapter(this, productEntities);
        ptrRecyclerView.getRefreshableView().setAdapter(mSingleSelectProductAdapter);
    }

    public void exitActivity(ProductEntity productEntity) {
        /** 传递选择的商品、分页数、所有商品 */
        CustomProductEntity customProductEntity = new CustomProductEntity();
        customProductEntity.productEntity = productEntity;
        customProductEntity.productEntityList = mProductList;
        customProductEntity.page = mPage;
        Intent intent = new Intent();
        intent.putExtra("entity", customProductEntity);
        // Returns RESULT_OK with the packed entity so the caller can read the selection and the
        // paging state together.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            // The toolbar's up button finishes without setting a result, so the caller receives no
            // selection.
            case android.R.id.home:
                finish();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
}
