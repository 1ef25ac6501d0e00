/*
 * Shows one brand's on-sale products for a store, a page at a time, and lets the user edit, view,
 * share or take a product off sale. onCreate binds views, then init reads the brand and edit mode
 * from the intent and requests page one. onSuccess and onFail receive each page request, update
 * the inherited page counter and turn pull-up paging on or off, and feed the list to the adapter.
 * The adapter reports row clicks back through onItemClick. Edits return through onActivityResult,
 * and take-off-sale confirmations go through a dialog and a second request.
 */
package com.quavedex.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.ProductListAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

/**
 * 商品列表页
 */
public class ProductListActivity extends ShareBaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2, ResponseListener, IBase, TipsView.NetErrorCallback {

    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tipsView)
    TipsView tipsView;

    /**
     * Only one take-off-sale confirmation is kept, so a new one can replace a showing one.
     */
    private Dialog offSaleDialog;
    /**
     * Read from the "is_edit" extra, defaulting to 0, and passed unchanged to the adapter.
     */
    private int editMode;
    ProductListAdapter adapter;
    /**
     * The list the adapter shows; replaced on a first-page load and appended to on later pages.
     */
    List<ProductEntity> productList;
    /**
     * Product and row of the take-off-sale request in flight, kept in fields so the delayed
     * removal can find them.
     */
    ProductEntity offSaleProduct;
    int offSalePosition;
    private BrandEntity brand;

    /**
     * Request code 30 is the one onItemClick uses for the edit screen. If the edited product still
     * has this brand's nav_id and id, it replaces the old entry in place. Otherwise it no longer
     * belongs on this list and its row is removed. The old entry is found with indexOf, so the
     * match depends on ProductEntity.equals.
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
     * Pulling stays disabled until onSuccess sees a full first page. The layout manager and the
     * page fields come from the base class.
     */
    @Override
    public void init() {
        setToolbar(toolbar, R.string.product_list);
        brand = (BrandEntity) getIntent().getSerializableExtra("entity");
        editMode = getIntent().getIntExtra("is_edit", 0);
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        ptrRecyclerView.setOnRefreshListener(this);
        tipsView.setNetErrorCallback(this);
        doGetProductList(BaseTask.Mode.FIRST);
    }

    /**
     * Pull-down loads nothing; it only ends the refresh indicator.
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
     * Retry from the network-error tips view starts over from page one.
     */
    @Override
    public void netErrorCallback() {
        doGetProductList(BaseTask.Mode.FIRST);
    }

    /**
     * The adapter calls this for clicks on a row's child views, so the branch depends on the
     * clicked view's id, not on the row. Edit opens the editor for result 30. The picture or the
     * whole row opens the detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int vId = view.getId();
        if (vId == R.id.ivEdit) {
            Intent intent = new Intent(this, EditProductActivity.class);
            intent.putExtra("id", productList.get(position).id);
            startActivityForResult(intent, 30);
        } else if (vId == R.id.ivOffSale) {
            showOffSaleDialog(productList.get(position), position);
        } else if (vId == R.id.ivPic || vId == R.id.itemLayout) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("id", productList.get(position).id);
            startActivity(intent);
        } else if (vId == R.id.ivShare) {
            //分享
            doGetProductShareContent(productList.get(position), new ShareCallbackImpl(mController));
        }
    }

    /**
     * FIRST resets page to 1 and shows the loading tips. MORE moves to the next page before
     * sending. For example, after page 1 a pull-up asks for page 2, and if that fails onFail sets
     * page back to 1. Every request asks only for on-sale products ("is_on_sale" = 1) of the
     * intent's store, brand and nav.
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
     * obj[0] is the task that ran, and its mode tells a first load from a later page. obj[1] is
     * the parsed list response.
     */
    @Override
    public void onSuccess(Object... obj) {
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) obj[0];
        ResponseListEntity responseEntity = (ResponseListEntity) obj[1];
        switch (task.mode) {
            // Pull-up is enabled only when the first page came back full. For example, with
            // PAGE_SIZE 10, ten items mean more may exist, while seven leave paging off. The list
            // is stored even when null, and showEmptyView then decides what appears.
            case FIRST:
                if (responseEntity.list != null) {
                    if (responseEntity.list.size() >= PAGE_SIZE) {
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                }
                productList = responseEntity.list;
                notifyDataSetChanged(productList);
                break;
            // A short page is treated as the last one, so paging is turned off after its items are
            // appended. An empty or missing page shows the no-more-data prompt instead.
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
     * The tips view is reset before the mode-specific state is shown. A first-page failure uses
     * the tips view, which offers a retry for network errors. A later-page failure only shows a
     * prompt and moves page back, so the next pull asks for the same page again.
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
     * The adapter is created on the first call and reused after that, with its data set swapped
     * and fully refreshed.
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
        // The activity is passed in as the click listener that onItemClick serves.
        adapter = new ProductListAdapter(getApplicationContext(), list, editMode, this);
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * 显示‘下架’提示框
     */
    public void showOffSaleDialog(final ProductEntity entity, final int position) {
        if (offSaleDialog != null && offSaleDialog.isShowing()) {
            offSaleDialog.cancel();
        }
        offSaleDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.confirm_off_sale_product)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doOffSale(entity, position);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        offSaleDialog.show();
    }

    /**
     * 下架
     */
    public void doOffSale(final ProductEntity entity, final int position) {
        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.off_sale_going);
        offSaleProduct = entity;
        offSalePosition = position;
        Map<String, String> params = getTokenMap();
        params.put("id", entity.id);
        params.put("is_on_sale", "0");
        BaseTask task = Task.getOnSaleProductTask();
        task.params = params;
        task.responseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object... obj) {
                // The row is removed only after the success hub is dismissed, using the product
                // and position stored in fields.
                setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        productList.remove(offSaleProduct);
                        adapter.notifyItemRemoved(offSalePosition);
                    }
                });
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.off_sale_success);
            }

            @Override
            public void onFail(Object... obj) {
                // On failure the hub is hidden and the server's message is shown.
                ResponseEntity responseEntity = (ResponseEntity) obj[1];
                hideProgressHub();
                showPromot(responseEntity.message);
            }
        };
        task.exec();
    }
}
