/*
 * Lets a store choose its recommended products from a grid of on-sale products and save that
 * choice. Start-up fetches the current recommendations first. Only when they arrive is the save
 * button enabled, the horizontal preview filled from them and the first grid page requested. The
 * grid pages through doGetProductList and doGetMoreProductList using the shared page counter. The
 * public mSelectedProductList backs the preview, and deleting a preview item refreshes the
 * matching grid cell. Saving sends the selected ids, asks for confirmation when none are selected,
 * and on success broadcasts a change and closes the screen.
 */
package com.quavedex.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.RecommendProductPreviewAdapter;
import com.quavedex.adapter.RecommendProductSelectAdapter;
import com.quavedex.entity.GoodsEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.OnClickListener;
import com.quavedex.listener.ViewInitInterface;
import com.quavedex.net.BZD;
import com.quavedex.net.BZDApi;
import com.quavedex.utils.DialogUtils;
import com.quavedex.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendProductSelectActivity extends BaseActivity implements
        ViewInitInterface, PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        View.OnClickListener, BZDApi.OnGetProductsListener, BZDApi.OnSaveRecommendProductsListener,
        BZDApi.OnGetRecommendProductsListener, OnClickListener {
    private PullToRefreshRecyclerView ptrRecyclerView;
    private Toolbar toolbar;
    private TextView tvSave;
    private RecyclerView recyclerView;
    /**
     * mProductList backs the grid and is null until the first non-empty page. mSelectedProductList
     * starts empty, is replaced by the fetched recommendations, then shrinks as preview items are
     * deleted.
     */
    public List<GoodsEntity> mProductList, mSelectedProductList = new ArrayList<GoodsEntity>();
    public RecommendProductSelectAdapter mProductListAdapter;
    private Dialog clearDialog;
    private RecommendProductPreviewAdapter previewAdapter;
    /**
     * The limit shown in the save label as selected/limit, copied from recomm_goods_num during
     * view setup.
     */
    public int mLimitNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_product_select);
        initFindView();
        initViewValue();
        initViewEvent();
        doGetRecommendProducts();
    }

    @Override
    public void initFindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ptrRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrRecyclerView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // tvSave is created in code, not found in the layout. initViewValue attaches it to the
        // toolbar as a menu item.
        tvSave = new TextView(this);
    }

    @Override
    public void initViewValue() {
        setToolbar(toolbar, R.string.recommend_product);
        addMenutoToolbar(toolbar, tvSave, getString(R.string.save));
        // Save stays disabled until the current recommendations have loaded into the preview.
        tvSave.setEnabled(false);
        mLimitNum = recomm_goods_num;
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The product grid has three columns, while the preview strip scrolls horizontally.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        ptrRecyclerView.getRefreshableView().setLayoutManager(gridLayoutManager);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
    }

    @Override
    public void initViewEvent() {
        ptrRecyclerView.setOnRefreshListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetMoreProductList();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvSave)) {
            //保存
            if (mSelectedProductList.size() < 1) {
                showClearProductDialog();
            } else {
                doSaveRecommendProducts();
            }
        }
    }

    /**
     * 未选中任何商品时，提示保存将会清空所有已推荐的商品
     */
    public void showClearProductDialog() {
        // An open dialog is cancelled before the field is replaced, so repeated taps leave at most
        // one dialog showing.
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.cancel();
        }
        clearDialog = DialogUtils.getConfirmDialog(
                this,
                "警告",
                "您还未选中任何推荐商品,该操作会清空所有已推荐的商品,确定要执行吗？",
                "确定", "取消");

        // The buttons are found in the dialog's window by id. Cancel only dismisses, while OK
        // dismisses and then saves.
        clearDialog.getWindow().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });
        clearDialog.getWindow().findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
                doSaveRecommendProducts();
            }
        });
        clearDialog.show();
    }

    public void doGetProductList() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showPromot(getString(R.string.no_network));
        }
        // Always loads page 1. The third argument is false here and true for the next-page
        // request.
        page = 1;
        BZD.doGetProducts(initMap(), this, false);
    }

    public void doGetMoreProductList() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            // The counter is advanced before the call, and onGetMoreProducts steps it back when
            // the result is null.
            page++;
            BZD.doGetProducts(initMap(), this, true);
        }
    }

    /**
     * 初始化商品列表请求参数
     */
    private Map<String, String> initMap() {
        // Parameters shared by both grid requests: the store's on-sale items, the current page and
        // PAGE_SIZE.
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeId);
        map.put("ptype", "s");
        map.put("page", "" + page);
        map.put("pagesize", "" + PAGE_SIZE);
        map.put("is_on_sale", "1");
        map.put("type", "0");
        return map;
    }

    @Override
    public void onGetProducts(List<GoodsEntity> list) {
        // A null list counts as failure and an empty one shows the empty state. A full page, such
        // as 10 rows with PAGE_SIZE 10, turns pull-up on. An IllegalStateException while updating
        // is printed, not rethrown.
        ptrRecyclerView.onRefreshComplete();
        try {
            if (list == null) {
                showGetDataFail();
            } else if (list.size() == 0) {
                showEmptyData();
            } else {
                if (list.size() >= PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                mProductList = list;
                notifyDataSetChanged(mProductList);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMoreProducts(List<GoodsEntity> list) {
        ptrRecyclerView.onRefreshComplete();
        // A null result steps page back, for example from 3 to 2, so the next pull-up retries the
        // same page. An empty or short page turns pull-up off, and any rows are appended to
        // mProductList.
        if (list == null) {
            page--;
            showGetDataFail();
        } else if (list.size() == 0) {
            showNoMoreData();
            ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            if (list.size() < PAGE_SIZE) {
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            mProductList.addAll(list);
            notifyDataSetChanged(mProductList);
        }
    }

    /**
     * Notifies the attached observers that the underlying data has been changed
     * and any View reflecting the data set should refresh itself.
     */
    public void notifyDataSetChanged(List<GoodsEntity> list) {
        // A null list is ignored. The first non-null list creates the grid adapter with this
        // activity, and later lists are handed to it before it refreshes.
        if (list != null) {
            //初始化数据
            if (mProductListAdapter == null) {
                loadDatas(list);
            } else {
                mProductListAdapter.setDataSet(list);
                mProductListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<GoodsEntity> list) {
        mProductListAdapter = new RecommendProductSelectAdapter(this, list);
        ptrRecyclerView.getRefreshableView().setAdapter(mProductListAdapter);
    }

    // 获取推荐商品列表
    public void doGetRecommendProducts() {
        // Uses the grid's parameters plus recommend=1, always for page 1.
        if (NetWorkUtils.isNetConnect(getApplicationContext())) {
            page = 1;
            Map<String, String> map = getTokenMap();
            map.put("store_id", storeId);
            map.put("ptype", "s");
            map.put("page", "" + page);
            map.put("pagesize", "" + PAGE_SIZE);
            map.put("type", "0");
            map.put("recommend", "1");
            map.put("is_on_sale", "1");
            BZD.doGetRecommendProducts(map, this);
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onGetRecommendProducts(List<GoodsEntity> goodsEntityList) {
        // Only a non-null result enables save and starts the grid load. The grid request is issued
        // before the selection and preview are replaced.
        if (goodsEntityList == null) {
            showGetDataFail();
        } else {
            tvSave.setEnabled(true);
            doGetProductList();
            mSelectedProductList = goodsEntityList;
            showRecommendProductPreview();
        }
    }

    public void showConfirmButton() {
        // With nothing selected the label is the plain save text. Otherwise a count is added, for
        // example 3 selected with mLimitNum 5 shows (3/5).
        if (mSelectedProductList == null || mSelectedProductList.size() == 0) {
            tvSave.setText(R.string.save);
        } else {
            if (mSelectedProductList.size() > 0) {
                tvSave.setText(String.format("保存(%d/%d)",
                        mSelectedProductList.size(), mLimitNum));
            }
        }
    }

    public void showRecommendProductPreview() {
        // The first call builds the preview adapter. Later calls hand over the current list,
        // because onGetRecommendProducts replaces the list object rather than filling it.
        if (previewAdapter == null) {
            previewAdapter = new RecommendProductPreviewAdapter(getApplicationContext(),
                    mSelectedProductList, this);
            recyclerView.setAdapter(previewAdapter);
        } else {
            previewAdapter.setDataSet(mSelectedProductList);
            previewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存推荐商品
     */
    private void doSaveRecommendProducts() {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
        } else {
            showProgressDialog(this, "", getString(R.string.saving));
            Map<String, String> map = getTokenMap();
            map.put("store_id", storeId);
            // goods_ids is joined with commas and the trailing comma is cut, so ids 4, 7 and 9
            // give "4,7,9". With no selection the key is left out.
            if (mSelectedProductList.size() > 0) {
                String ids = "";
                for (GoodsEntity entity : mSelectedProductList) {
                    ids += (entity.id + ",");
                }
                ids = ids.substring(0, ids.length() - 1);
                map.put("goods_ids", ids);
            }
            BZD.doSaveRecommendProducts(map, this);
        }
    }

    @Override
    public void onSaveRecommendProducts(ResponseEntity response) {
        hideProgressDialog();
        // Success needs a non-null response whose result equals RESULT_OK. It then sends the local
        // broadcast "receiver.modify_recommend_product" and closes this screen.
        if (response != null && response.result == HttpResultCode.RESULT_OK) {
            showPromot(R.string.save_success);
            Intent intent = new Intent("receiver.modify_recommend_product");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            finishCurrentActivity();
        } else {
            showPromot(R.string.save_fail);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the screen, and any other item goes to the superclass.
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onClick(int viewId, int position) {
        // The grid cell is refreshed first, while the entity is still in the selection so indexOf
        // can find it. The entity is then removed, the preview animates the removal and the save
        // label's count is updated.
        if (viewId == R.id.ivDelete) {
            if (mProductListAdapter != null && mProductList != null) {
                mProductListAdapter.notifyItemChanged(mProductList.indexOf(mSelectedProductList.get(position)));
            }
            mSelectedProductList.remove(position);
            previewAdapter.notifyItemRemoved(position);
            showConfirmButton();
        }
    }
}
