/*
 * Lists the store's on-sale services in a paged pull-to-refresh grid and lets the user take one
 * off sale or open it for editing. doGetProductList fetches page 1 and onGetProducts replaces the
 * list. doGetMoreProductList advances mPage and onGetMoreProducts appends, and pull-up is switched
 * on or off depending on whether a page came back full at 20 items. mProductList is the list
 * handed to the adapter. The off-sale response, the "receiver.add_service" broadcast and the edit
 * screen's result also change it in place. mCurrentProduct and mCurrentPosition carry the item
 * from doOffSale to its response, so only one off-sale is tracked at a time.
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
import com.quavedex.adapter.ServiceProductsAdapter;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.receiver.AddProductReceiver;
import com.quavedex.receiver.ModifyProductReceiver;
import com.quavedex.utils.DialogUtils;
import com.quavedex.utils.NetWorkUtils;

import java.util.List;
import java.util.Map;

/**
 * 服务Fragment
 */
public class ServiceProductFragment extends BaseFragment implements ViewInitInterface, BZDApi.OnGetProductsListener,
        PullToRefreshBase.OnRefreshListener2, AddProductReceiver.OnAddProductListener,
        ModifyProductReceiver.OnModifyProductListener,BZDApi.OnOffSaleProductListener{

    public PullToRefreshRecyclerView ptrRecyclerView;
    private View rootView;
    private List<ProductEntity> mProductList;
    private ServiceProductsAdapter mProductsAdapter;
    /**
     * Page number sent as "page". It is reset to 1 for a fresh load, incremented before a
     * load-more request, and stepped back when that request fails.
     */
    private int mPage = 1;
    private AddProductReceiver mAddProductReceiver;
    private ModifyProductReceiver mModifyProductReceiver;
    private Dialog mOffSaleDialog;
    private ProductEntity mCurrentProduct;
    private int mCurrentPosition;

    public ServiceProductFragment() {
    }

    public static ServiceProductFragment newInstance() {
        ServiceProductFragment fragment = new ServiceProductFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_service, container, false);
        initFindView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isInitComplete = true;
        initViewValue();
        initViewEvent();
        registerReceiver();
        // Loads immediately. setUserVisibleHint may request again while the list is still empty.
        doGetProductList();
    }

    @Override
    public void initFindView() {
        ptrRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrRecyclerView);
    }

    @Override
    public void initViewValue() {
        // Pull mode is left as it is here. onGetProducts switches to both directions once a full
        // page of 20 arrives.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isInitComplete) {
            // There is no in-flight guard, so each visibility change with an empty list sends
            // another request.
            if (mProductList == null || mProductList.size() <= 0) {
                doGetProductList();
            }
        }
    }

    public void doGetProductList() {
        // When offline, only the refresh animation ends and a message is shown. mPage is left
        // untouched.
        if (!NetWorkUtils.isNetConnect(mBaseActivity.getApplicationContext())) {
            ptrRecyclerView.onRefreshComplete();
            mBaseActivity.showNoNetwork();
        } else {
            mPage = 1;
            BZD.doGetProducts(initMap(), this, false);
        }
    }

    public void doGetMoreProductList() {
        if (!NetWorkUtils.isNetConnect(mBaseActivity.getApplicationContext())) {
            ptrRecyclerView.onRefreshComplete();
            mBaseActivity.showNoNetwork();
        } else {
            // Incremented before initMap runs so the request carries the next page. For example,
            // after page 1 it asks for page 2.
            mPage++;
            BZD.doGetProducts(initMap(), this, true);
        }
    }

    private Map<String, String> initMap() {
        Map<String, String> map = getTokenMap();
        map.put("store_id", mBaseActivity.storeId);
        map.put("ptype", "s");
        map.put("page", mPage + "");
        // The page size of 20 is the same threshold that onGetProducts and onGetMoreProducts use
        // to decide whether more pages may exist, so the three must change together.
        map.put("pagesize", "20");
        map.put("is_on_sale","1");
        map.put("type","1");
        return map;
    }


    @Override
    public void onGetProducts(List<ProductEntity> list) {
        ptrRecyclerView.onRefreshComplete();
        try {
            if (list == null) {
                mBaseActivity.showGetDataFail();
            } else if (list.size() == 0) {
                mBaseActivity.showEmptyData();
                mProductList = list;
                notifyDataSetChanged(mProductList);
            } else {
                // A first page shorter than 20 leaves the mode unchanged, so pull-up stays as an
                // earlier load left it.
                if (list.size() >= 20) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mProductList = list;
                notifyDataSetChanged(mProductList);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetMoreProducts(List<ProductEntity> list) {
        ptrRecyclerView.onRefreshComplete();
        try {
            if (list == null) {
                // Undoes the increment from doGetMoreProductList so the next pull asks for the
                // same page. For example, page 2 fails, mPage goes from 2 to 1, and the next
                // pull-up sends page 2 again.
                mPage--;
                mBaseActivity.showGetDataFail();
            } else if (list.size() == 0) {
                mBaseActivity.showNoMoreData();
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                // A short page, for example 7 items, is taken as the last one, so pull-up is
                // disabled after it is appended.
                if (list.size() < 20) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // mProductList is non-null here because pull-up is only enabled after
                // onGetProducts stored a full first page.
                mProductList.addAll(list);
                notifyDataSetChanged(mProductList);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public void notifyDataSetChanged(List<ProductEntity> list) {
        if (list != null) {
            if (mProductsAdapter == null) {
                loadDatas(list);
            } else {
                mProductsAdapter.setDataSet(list);
                mProductsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<ProductEntity> list) {
        mProductsAdapter = new ServiceProductsAdapter(this,mContext,list);
        ptrRecyclerView.getRefreshableView().setAdapter(mProductsAdapter);
    }

    public void showOffSaleDialog(final ProductEntity productEntity, final int position) {
        // Any confirmation still showing is cancelled first. The OK button dismisses it, shows
        // progress and sends the request, and onOffSaleProduct hides the progress.
        if (mOffSaleDialog!=null&&mOffSaleDialog.isShowing()){
            mOffSaleDialog.cancel();
        }
        mOffSaleDialog = DialogUtils.getConfirmDialog(mBaseActivity,
                "提示信息","确定下架该服务？","确定","取消");
        mOffSaleDialog.getWindow().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffSaleDialog.dismiss();
            }
        });
        mOffSaleDialog.getWindow().findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffSaleDialog.dismiss();
                showProgressDialog(mBaseActivity,"","服务下架中...");
                doOffSale(productEntity,position);
            }
        });
        mOffSaleDialog.show();
    }

    /**
     * 服务下架
     * @param productEntity
     */
    public void doOffSale(ProductEntity productEntity,int position) {
        checkNetworkNoReturn();
        // Remembered for onOffSaleProduct. A second off-sale started before the first response
        // overwrites both values.
        mCurrentProduct = productEntity;
        mCurrentPosition = position;
        Map<String, String> map = getTokenMap();
        map.put("id", productEntity.id);
        // Sends the product id with is_on_sale set to 0.
        map.put("is_on_sale", "0");
        BZD.doOffSaleProduct(map, this);
    }

    @Override
    public void onOffSaleProduct(ResponseEntity response) {
        hideProgressDialog();
        if (response!=null){
            if (response.result ==HttpResultCode.RESULT_OK){
                showPromot("服务下架成功!");
                // The entity is removed by object while the adapter is told about the remembered
                // position, so that position must still match the entity's index in mProductList.
                mProductList.remove(mCurrentProduct);
                mProductsAdapter.notifyItemRemoved(mCurrentPosition);
            }else{
                showPromot("服务下架失败!");
            }
        }else{
            showPromot("服务下架失败!");
        }
    }

    @Override
    public void addProductEvent(Intent intent) {
        // Only result 1 is handled. When items are already loaded, the new entity goes to the top
        // without a request; otherwise the first page is fetched.
        if (intent.getExtras().getInt("result") == 1) {
            if (mProductList != null && mProductList.size() >= 1) {
                mProductList.add(0, (ProductEntity) intent.getExtras().getSerializable("entity"));
                notifyDataSetChanged(mProductList);
            } else {
                doGetProductList();
            }
        }
    }

    @Override
    public void modifyProductEvent(Intent intent) {

    }

    public void registerReceiver() {
        mAddProductReceiver = new AddProductReceiver(this);
        IntentFilter addProductFilter = new IntentFilter("receiver.add_service");
        // Both receivers use the application context's LocalBroadcastManager, the same one
        // unregisterReceiver uses, and stay registered until onDestroy.
        LocalBroadcastManager.getInstance(mBaseActivity.getApplicationContext()).registerReceiver(mAddProductReceiver, addProductFilter);

        mModifyProductReceiver = new ModifyProductReceiver(this);
        IntentFilter modifyProductFilter = new IntentFilter("receiver.modify_service");
        LocalBroadcastManager.getInstance(mBaseActivity.getApplicationContext()).registerReceiver(mModifyProductReceiver, modifyProductFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mBaseActivity.getApplicationContext()).unregisterReceiver(mAddProductReceiver);
        LocalBroadcastManager.getInstance(mBaseActivity.getApplicationContext()).unregisterReceiver(mModifyProductReceiver);
    }

    /**
     * Request code that onActivityResult matches to recognise the edit screen's result.
     */
    private static final int REQ_MODIFY = 18;
    public void lauchModifyProduct(ProductEntity entity) {
        Intent intent = new Intent(getActivity(),ModifyServiceActivity.class);
        intent.putExtra("entity", entity);
        startActivityForResult(intent, REQ_MODIFY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_MODIFY && resultCode == Activity.RESULT_OK) {
            ProductEntity result = (ProductEntity) data.getSerializableExtra("entity");
            // indexOf relies on ProductEntity equality to find the row. The returned object then
            // takes that slot and only that row is redrawn.
            int index = mProductList.indexOf(result);
            mProductList.set(index, result);
            mProductsAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }
}
