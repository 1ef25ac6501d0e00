/*
 * Lists the store's products that are not on sale, pages through them, and lets the user put one
 * on sale, edit it or open its details. onCreate binds the views and init fetches page 1.
 * onSuccess and onFail read the task's mode to replace, append or undo the page step, and pull-up
 * is turned on only after a full page. Putting a product on sale goes through a confirmation
 * dialog, then doOnSale, then OffSaleProductActivity$2, which removes the row once the success hub
 * closes.
 */
package com.quavedex.ui;

import android.app.Activity;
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
import com.quavedex.adapter.OffSaleProductAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OffSaleProductActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, ResponseListener, IBase, TipsView.NetErrorCallback {

    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.toolbar)        Toolbar toolbar;
    @InjectView(R.id.tipsView)
    TipsView                  tipsView;

    OffSaleProductAdapter adapter;
    /**
     * Starts empty. The first successful page replaces this list object, and later pages append to
     * it.
     */
    List<ProductEntity> products = new ArrayList<>();
    /**
     * selectedPosition and selectedProduct are read by OffSaleProductActivity$2$1 to remove the
     * row after a successful sale.
     */
    int selectedPosition;
    ProductEntity selectedProduct;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 30 comes from the edit button. The edited product is found with
        // ProductEntity's equals and replaced in place.
        if(requestCode == 30 && resultCode == Activity.RESULT_OK) {
            ProductEntity entity = (ProductEntity) data.getSerializableExtra("entity");
            int position = products.indexOf(entity);
            products.set(position, entity);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offsale_product);

        ButterKnife.inject(this);

        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.offsale_product);

        // Both pulls start disabled. onSuccess turns on pull-up after a full first page, and
        // pull-down is never turned on here.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        ptrRecyclerView.setOnRefreshListener(this);

        tipsView.setNetErrorCallback(this);

        doGetProductList(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down only ends the gesture because this list has no refresh.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetProductList(BaseTask.Mode.MORE);
    }

    @Override
    public void netErrorCallback() {
        doGetProductList(BaseTask.Mode.FIRST);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // One listener serves several views in a row, so the clicked view's id chooses the action.
        int vId = view.getId();
        selectedProduct = products.get(position);
        if (vId == R.id.btnOnSale) {
            // A product needs both a brand and a category before it can go on sale; otherwise only
            // a prompt is shown.
            if(StringUtils.isEmptyString(selectedProduct.brand_id) || StringUtils.isEmptyString(selectedProduct.nav_id)){
                showPromot(R.string.please_select_nav_or_brand);
            }else {
                showOnSaleDialog(products.get(position), position);
            }

        } else if (vId == R.id.btnEdit) {
            Intent intent = new Intent(this, EditProductActivity.class);
            intent.putExtra("id", products.get(position).id);
            // The result comes back to onActivityResult under the same code.
            startActivityForResult(intent, 30);

        } else if (vId == R.id.ivPic || vId == R.id.itemLayout){
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("id", products.get(position).id);
            startActivity(intent);
        }
    }

    /**
     * FIRST resets to page 1 and shows the loading view. MORE advances the page, and onFail undoes
     * that step; for example, after two loaded pages a pull-up asks for page 3.
     */
    public void doGetProductList(BaseTask.Mode mode) {

        switch (mode) {
            case FIRST:
                page = 1;
                tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                break;
            case MORE:
                page += 1;
                break;
        }

        Map<String, String > params = getTokenMap();
        params.put("store_id", storeID);
        params.put("ptype", "s");
        params.put("page", page+"");
        params.put("pagesize", PAGE_SIZE + "");
        // is_on_sale 0 limits the list to products that are not on sale.
        params.put("is_on_sale", "0");

        BaseTask task = BaseTask.getProductListTask();
        task.mode = mode;
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... args) {
        ptrRecyclerView.onRefreshComplete();
        // Clears the loading view. An empty result is handled later by showEmptyView in
        // notifyDataSetChanged.
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        BaseTask task = (BaseTask) args[0];
        ResponseListEntity response = (ResponseListEntity) args[1];

        switch (task.mode) {
            case FIRST:
                // A full first page of PAGE_SIZE items turns on pull-up, and a shorter page leaves
                // paging off.
                if (response.list != null && response.list.size() >= PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // Replaces the list object, which is why notifyDataSetChanged passes the new
                // reference to the adapter.
                products = response.list;
                notifyDataSetChanged(products);
                break;
            case MORE:
                // A short page is appended and ends paging. An empty page ends paging with a
                // no-more-data prompt.
                if (response.list != null && response.list.size() >= 1) {

                    if(response.list.size() < PAGE_SIZE){
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                    products.addAll(response.list);
                    notifyDataSetChanged(products);
                } else {
                    showNoMoreData();
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                break;
        }
    }

    @Override
    public void onFail(Object... args) {
        ptrRecyclerView.onRefreshComplete();
        // Clears the loading view first. FIRST then shows an error state with retry, while MORE
        // keeps the list and shows a prompt.
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        BaseTask task = (BaseTask) args[0];
        ResponseListEntity response = (ResponseListEntity) args[1];

        switch (task.mode) {
            case FIRST:
                if (response.result == HttpResultCode.RESULT_NET_ERROR) {
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case MORE:
                // Undoes the increment from doGetProductList so the next pull-up asks for the same
                // page again.
                page -= 1;
                if (response.result == HttpResultCode.RESULT_NET_ERROR) {
                    showNoNetwork();
                } else {
                    showPromot(R.string.get_more_fail);
                }
                break;
        }
    }

    /**
     * Creates the adapter with the first data, and later hands it the current list and redraws
     * every row.
     */
    public void notifyDataSetChanged(List<ProductEntity> datas) {
        showEmptyView(datas, tipsView);
        if (adapter == null) {
            setupAdapter(datas);
        } else {
            adapter.setDataSet(datas);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter(List<ProductEntity> datas) {
        adapter = new OffSaleProductAdapter(getApplicationContext(), datas, this);
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
    }


    /**
     * Confirming runs OffSaleProductActivity$1, which calls doOnSale with this product and
     * position. Cancelling only closes the dialog.
     */
    public void showOnSaleDialog(final ProductEntity product, final int position) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.shangjia_changping)
                .setPositiveButton(R.string.confirm, new OffSaleProductActivity$1(this, product, position))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    public void doOnSale(ProductEntity entity, final int position) {

        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.on_sale_going);

        // The success path reads the product and row from these fields rather than from the
        // listener.
        selectedProduct = entity;
        selectedPosition = position;

        Map<String, String> params = getTokenMap();
        params.put("id", entity.id);
        // is_on_sale 1 puts the product on sale. The progress hub stays up until
        // OffSaleProductActivity$2 reports the result.
        params.put("is_on_sale", "1");

        BaseTask task = Task.getOnSaleProductTask();
        task.params = params;
        task.responseListener = new OffSaleProductActivity$2(this);
        task.exec();
    }
}
