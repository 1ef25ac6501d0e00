/*
 * Shows one brand's on-sale products as a grid, a page at a time. Its only row action is opening a
 * product's detail screen. Paging follows the same flow as the product list screen. init requests
 * page one. onSuccess and onFail adjust the inherited page counter and the pull-up mode and hand
 * the list to the adapter. onActivityResult applies a returned product under request code 30.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.ProductListForClerkAdapter;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

/**
 * 商品列表页
 */
public class ProductListForClerkActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2, ResponseListener, IBase, TipsView.NetErrorCallback {

    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tipsView)
    TipsView tipsView;

    private ProductListForClerkAdapter adapter;
    private List<ProductEntity> productList;
    private BrandEntity brand;

    /**
     * For request code 30, a returned product that still matches this brand's nav_id and id
     * replaces its entry. Otherwise its row is removed. The entry is located through
     * ProductEntity.equals.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30 && resultCode == RESULT_OK) {
            ProductEntity entity = (ProductEntity) data.getSerializableExtra("entity");
            int index = productList.indexOf(entity);
            if (entity.nav_id.equals(brand.nav_id) && entity.brand_id.equals(brand.id)) {
                productList.set(index, entity);
                adapter.notifyItemChanged(index);
            } else {
                productList.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.inject(this);
        init();
    }

    /**
     * Reads the brand from the "entity" extra and uses the inherited grid layout manager. Pulling
     * stays off until a full first page arrives.
     */
    @Override
    public void init() {
        setToolbar(toolbar, R.string.product_list);
        brand = (BrandEntity) getIntent().getSerializableExtra("entity");
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(gridLayoutManager);
        ptrRecyclerView.setOnRefreshListener(this);
        tipsView.setNetErrorCallback(this);
        doGetProductList(BaseTask.Mode.FIRST);
    }

    /**
     * Pull-down loads nothing and just ends the refresh indicator.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetProductList(BaseTask.Mode.MORE);
    }

    /**
     * Retry from the network-error tips view reloads from page one.
     */
    @Override
    public void netErrorCallback() {
        doGetProductList(BaseTask.Mode.FIRST);
    }

    /**
     * Only the picture view of a row reacts; it opens the detail screen for that product.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int vId = view.getId();
        if (vId == R.id.ivPic) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("id", productList.get(position).id);
            startActivity(intent);
        }
    }

    /**
     * FIRST sets page to 1 and shows the loading tips, while MORE increments page. Every request
     * filters to on-sale products of the intent's store, brand and nav.
     */
    public void doGetProductList(BaseTask.Mode mode) {
        switch (mode) {
            case FIRST:
                page = 1;
                tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                break;
            case MORE:
                page++;
                break;
        }
        Map<String, String> params = getTokenMap();
        params.put("page", page + "");
        params.put("pagesize", PAGE_SIZE + "");
        params.put("store_id", brand.store_id);
        params.put("brand_id", brand.id);
        params.put("nav_id", brand.nav_id);
        params.put("is_on_sale", "1");

        BaseTask task = BaseTask.getProductListTask();
        task.mode = mode;
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    /**
     * obj[0] is the finished task, whose mode selects the branch, and obj[1] is the list response.
     */
    @Override
    public void onSuccess(Object... obj) {
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) obj[0];
        ResponseListEntity responseEntity = (ResponseListEntity) obj[1];
        switch (task.mode) {
            // A full first page enables pull-up. For example, with PAGE_SIZE 10, ten items allow
            // paging and fewer leave it off.
            case FIRST:
                if (responseEntity.list != null) {
                    if (responseEntity.list.size() >= PAGE_SIZE) {
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                }
                productList = responseEntity.list;
                notifyDataSetChanged(productList);
                break;
            // A shorter page is appended and then disables paging. An empty or null page shows the
            // no-more-data prompt and disables paging.
            case MORE:
                if (responseEntity.list != null && responseEntity.list.size() >= 1) {
                    if (responseEntity.list.size() < PAGE_SIZE) {
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    productList.addAll(responseEntity.list);
                    notifyDataSetChanged(productList);
                } else {
                    showNoMoreData();
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                break;
        }
    }

    /**
     * A first-page failure shows a network-error or load-failed tips state. A later-page failure
     * moves page back, so the next pull retries the same page, and shows a prompt.
     */
    @Override
    public void onFail(Object... obj) {
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) obj[0];
        ResponseListEntity responseEntity = (ResponseListEntity) obj[1];
        switch (task.mode) {
            case FIRST:
                if (responseEntity.result == HttpResultCode.RESULT_NET_ERROR) {
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case MORE:
                page--;
                if (responseEntity.result == HttpResultCode.RESULT_NET_ERROR) {
                    showNoNetwork();
                } else {
                    showPromot(R.string.get_more_fail);
                }
                break;
        }
    }

    /**
     * Builds the adapter on first use and afterwards swaps its data and refreshes it.
     */
    public void notifyDataSetChanged(List<ProductEntity> list) {
        showEmptyView(list, tipsView);
        if (adapter == null) {
            setupAdapter(list);
        } else {
            adapter.setDataSet(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter(List<ProductEntity> list) {
        adapter = new ProductListForClerkAdapter(getApplicationContext(), list, this);
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
    }

}
