/*
 * Shows a store's on-sale products in a grid with paging, edit and take-off-sale actions, and
 * picks up newly added products from a local broadcast. Loading is lazy: onActivityCreated sets
 * isInitComplete and fetches page 1 only when the fragment is visible and the list is empty, and
 * setUserVisibleHint repeats the same check when the fragment becomes visible later. BZD delivers
 * results to onGetProducts or onGetMoreProducts, which share mProductList and mPage with the
 * adapter. Editing opens ModifyProductActivity with request code 17 and writes the returned
 * product back in place. Deleting asks for confirmation, sends an off-sale request and removes the
 * item saved in mCurrentProduct and mCurrentPosition once the server confirms.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.StoreProductsAdapter;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.OnClickListener;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.receiver.AddProductReceiver;
import com.quavedex.utils.DialogUtils;
import com.quavedex.utils.NetWorkUtils;

import java.util.List;
import java.util.Map;

/**
 * 显示店内商品列表
 */
public class StoreProductsFragment extends BaseFragment
        implements ViewInitInterface, BZDApi.OnGetProductsListener, PullToRefreshBase.OnRefreshListener2,
        AddProductReceiver.OnAddProductListener, BZDApi.OnOffSaleProductListener, OnItemClickListener, OnClickListener {
    private View rootView;
    private PullToRefreshRecyclerView ptrRecyclerView;
    private StoreProductsAdapter mAdapter;
    private List<ProductEntity> mProductList;
    private int mPage = 1;
    private Dialog mOffSaleDialog;
    /**
     * These two fields carry the product being taken off sale from doOffSale to onOffSaleProduct,
     * because that callback receives only the server response.
     */
    private ProductEntity mCurrentProduct;
    private int mCurrentPosition;
    /**
     * Registered in registerReceiver; the reference is kept so the same instance can be
     * unregistered later.
     */
    private AddProductReceiver mAddProductReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                // indexOf finds the edited product in the list, so the match depends on how
                // ProductEntity defines equals.
                ProductEntity productEntity = (ProductEntity) data.getSerializableExtra("entity");
                int position = mProductList.indexOf(productEntity);
                mProductList.set(position, productEntity);
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Attaches an empty arguments bundle; nothing is read from it in this class.
     */
    public static StoreProductsFragment newInstance() {
        StoreProductsFragment fragment = new StoreProductsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store_products, container, false);
        initFindView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isInitComplete signals that the views now exist, which lets setUserVisibleHint start a
        // load.
        isInitComplete = true;
        initViewValue();
        initViewEvent();
        registerReceiver();
        // Loads only if the fragment is currently visible and has no data; otherwise
        // setUserVisibleHint starts the first load later.
        if (getUserVisibleHint() && (mProductList == null || mProductList.size() <= 0)) {
            doGetProductList();
        }
    }

    @Override
    public void initFindView() {
        ptrRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrRecyclerView);
    }

    @Override
    public void initViewValue() {
        // The grid layout manager comes from the base class and is not created here.
        ptrRecyclerView.getRefreshableView().setLayoutManager(mGridLayoutManager);
        // When the view is recreated after the adapter already exists, the old adapter is
        // reattached so the loaded data shows without another request.
        if (mAdapter != null) {
            ptrRecyclerView.getRefreshableView().setAdapter(mAdapter);
        }
    }

    @Override
    public void initViewEvent() {
        ptrRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        doGetProductList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        doGetMoreProductList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onActivityCreated, so the isInitComplete check keeps
        // it from touching views that do not exist yet.
        if (getUserVisibleHint() && isInitComplete) {
            if (mProductList == null || mProductList.size() <= 0) {
                doGetProductList();
            }
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onClick(int viewId, int position) {
        // The adapter reports which child view was tapped; ivModify opens the editor and ivDelete
        // starts the off-sale confirmation.
        if (viewId == R.id.ivModify) {
            Intent intent = new Intent(getActivity(), ModifyProductActivity.class);
            intent.putExtra("entity", mProductList.get(position));
            // Request code 17 must match the check in onActivityResult for the edited product to
            // be written back.
            startActivityForResult(intent, 17);
        } else if (viewId == R.id.ivDelete) {
            showOffSaleDialog(mProductList.get(position), position);
        }
    }

    /**
     * 获取列表
     */
    public void doGetProductList() {
        if (!NetWorkUtils.isNetConnect(mBaseActivity.getApplicationContext())) {
            mBaseActivity.showNoNetwork();
        } else {
            mPage = 1;
            BZD.doGetProducts(initMap(), this, false);
        }
    }

    /**
     * 获取更多（向前一页）
     */
    public void doGetMoreProductList() {
        if (!NetWorkUtils.isNetConnect(mBaseActivity.getApplicationContext())) {
            mBaseActivity.showNoNetwork();
        } else {
            mPage++;
            BZD.doGetProducts(initMap(), this, true);
        }
    }

    private Map<String, String> initMap() {
        Map<String, String> map = getTokenMap();
        map.put("store_id", mBaseActivity.storeId);
        map.put("ptype", "s");
        map.put("page", "" + mPage);
        // The page size is fixed at 20 here, and the paging checks in onGetProducts and
        // onGetMoreProducts compare against the same number.
        map.put("pagesize", "20");
        map.put("is_on_sale", "1");
        map.put("type", "0");
        return map;
    }

    @Override
    public void onGetProducts(List<ProductEntity> products) {
        ptrRecyclerView.onRefreshComplete();
        try {
            if (products == null) {
                mBaseActivity.showGetDataFail();
            } else if (products.size() == 0) {
                mBaseActivity.showEmptyData();
            } else {
                // A full page of 20 enables both pull directions. A shorter first page keeps
                // whatever mode the view already has.
                if (products.size() >= 20) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // A first-page load replaces the list, so pulling down to refresh drops items that
                // were appended earlier.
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
        try {
            if (products == null) {
                // A null list means the request failed, so the page is stepped back and the next
                // pull-up asks for the same page again.
                mPage--;
                mBaseActivity.showGetDataFail();
            } else if (products.size() == 0) {
                mBaseActivity.showNoMoreData();
                // An empty page ends paging: the mode falls back to pull-down only, leaving
                // refresh available.
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // Fewer than 20 items means this was the last page, so pull-up paging is switched
                // off after appending.
                if (products.size() < 20) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                mProductList.addAll(products);
                notifyDataSetChanged(mProductList);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates and attaches the adapter on the first non-null list and only swaps the data on later
     * calls.
     */
    public void notifyDataSetChanged(List<ProductEntity> productList) {
        if (productList != null) {
            if (mAdapter == null) {
                loadDatas(productList);
            } else {
                mAdapter.setDataSet(productList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<ProductEntity> productEntities) {
        // The fragment is passed twice, once as the item-click listener and once as the per-view
        // click listener, which lands taps in onItemClick and onClick.
        mAdapter = new StoreProductsAdapter(mContext, productEntities, this, this);
        ptrRecyclerView.getRefreshableView().setAdapter(mAdapter);
    }

    /**
     * 产品下架
     *
     * @param entity
     * @param position
     */
    public void showOffSaleDialog(final ProductEntity entity, final int position) {
        // Any dialog still showing is cancelled before a new one is built, so only one
        // confirmation is open at a time.
        if (mOffSaleDialog != null && mOffSaleDialog.isShowing()) {
            mOffSaleDialog.cancel();
        }
        mOffSaleDialog = DialogUtils.getConfirmDialog(mBaseActivity, "提示信息", "确定下架该商品？", "确定", "取消");
        mOffSaleDialog.getWindow().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOffSaleDialog.dismiss();
            }
        });
        mOffSaleDialog.getWindow().findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button closes the dialog and shows a progress dialog;
                // onOffSaleProduct hides that progress dialog whatever the outcome.
                mOffSaleDialog.dismiss();
                showProgressDialog(mBaseActivity, "", "产品下架中...");
                doOffSale(entity, position);
            }
        });
        mOffSaleDialog.show();
    }

    /**
     * do off sale
     *
     * @param entity
     * @param position
     */
    public void doOffSale(ProductEntity entity, int position) {
        checkNetworkNoReturn();
        mCurrentProduct = entity;
        mCurrentPosition = position;
        // The request sets is_on_sale to 0 for this product id; the list is only changed after the
        // server replies.
        Map<String, String> map = getTokenMap();
        map.put("id", entity.id);
        map.put("is_on_sale", "0");
        BZD.doOffSaleProduct(map, this);
    }

    @Override
    public void onOffSaleProduct(ResponseEntity entity) {
        hideProgressDialog();
        if (entity != null) {
            if (entity.result == HttpResultCode.RESULT_OK) {
                showPromot("产品下架成功!");
                // The list removal is done by object and the view notification by the saved
                // position, so both assume the list has not shifted since the dialog was
                // confirmed.
                mProductList.remove(mCurrentProduct);
                mAdapter.notifyItemRemoved(mCurrentPosition);
            } else {
                showPromot("产品下架失败!");
            }
        } else {
            // A null response is reported as a failure in the same way as a non-OK result code.
            showPromot("产品下架失败!");
        }
    }

    @Override
    public void addProductEvent(Intent intent) { //已有列表时直接插入新商品，不需要重新加载整个列表
        if (intent.getExtras().getInt("result") == 1) {
            /** 此为添加成功 */
            if (mProductList == null || mProductList.size() < 1) {
                // With nothing loaded yet, a full first-page fetch runs instead of a single
                // insert.
                doGetProductList();
            } else {
                ProductEntity entity = (ProductEntity) intent.getExtras().getSerializable("entity");
                // The new product goes to index 0 so it shows at the top, and then the whole data
                // set is refreshed.
                mProductList.add(0, entity);
                notifyDataSetChanged(mProductList);
            }
        }
    }

    /**
     * 注册接收广播，添加商品之后，其列表不再刷新，直接进行数据添加
     */
    public void registerReceiver() {
        // Registered in onActivityCreated, replacing any earlier registration, and unregistered
        // in onDestroy.
        if (mAddProductReceiver != null) {
            unregisterReceiver();
        }
        mAddProductReceiver = new AddProductReceiver(this);
        /**
         * 添加商品接收后，不需要进行数据的加载
         */
        IntentFilter addProductFilter = new IntentFilter("receiver.add_product");
        LocalBroadcastManager.getInstance(mBaseActivity.getApplicationContext()).registerReceiver(mAddProductReceiver, addProductFilter);
    }

    public void unregisterReceiver() {
        // Unregisters the instance saved in mAddProductReceiver from the same application-context
        // LocalBroadcastManager it was registered with.
        LocalBroadcastManager.getInstance(mBaseActivity.getApplicationContext()).unregisterReceiver(mAddProductReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops add-product broadcasts from reaching this fragment once it is destroyed.
        unregisterReceiver();
    }
}
