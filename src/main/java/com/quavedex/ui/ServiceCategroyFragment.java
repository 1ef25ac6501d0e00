/*
 * Shows the categories of one navigation entry in a pull-to-refresh grid and opens a product list
 * when a category is tapped. The nav entity comes in through the fragment arguments, and its id is
 * sent with the store id and token fields on each request. A load starts when the fragment becomes
 * visible with no data, on pull-down, on a retry tap, or on a local "receiver.modify_category"
 * broadcast. Each of these goes through doGetBrandList, and the result arrives in onGetBrands.
 * isRequesting is set before a request and cleared on its response, so the visibility and
 * pull-down triggers skip duplicate requests while one is in flight.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.StoreBrandAdapter;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.CategoryEntity;
import com.quavedex.entity.NavEntity;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.interfaces.OnNetViewClickListener;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.receiver.ModifyCategoryReceiver;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

/**
 * 服务类目
 */
public class ServiceCategroyFragment extends BaseFragment implements ViewInitInterface, View.OnClickListener,
        BZDApi.OnGetBrandsListener,OnItemClickListener,OnNetViewClickListener,PullToRefreshBase.OnRefreshListener2,
        ModifyCategoryReceiver.OnModifyCategoryListener {

    private PullToRefreshRecyclerView ptrRecyclerView;
    private List<CategoryEntity> categoryEntityList;
    private StoreBrandAdapter adapter;
    private boolean isRequesting = false;

    private NavEntity mNavEntity;
    private RelativeLayout parentLayout;
    private TipsView tipsView;
    private View rootView;
    private ModifyCategoryReceiver modifyCategoryReceiver;


    public ServiceCategroyFragment() {
    }

    /**
     * The entity is stored under the "entity" key, which onCreate reads back without a null check,
     * so the fragment must be created through this factory.
     */
    public static ServiceCategroyFragment newInstance(NavEntity entity) {
        ServiceCategroyFragment fragment = new ServiceCategroyFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity",entity);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavEntity = (NavEntity)getArguments().getSerializable("entity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_categroy, container, false);
        initFindView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No load starts here. The first request waits for a visibility change, a pull-down, a
        // retry tap or a broadcast, and setUserVisibleHint ignores calls made before this flag is
        // set.
        isInitComplete = true;
        initViewValue();
        initViewEvent();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()&&isInitComplete){
            // An empty list counts as no data, so a category set that came back empty is requested
            // again each time the page becomes visible.
            if ((categoryEntityList == null || categoryEntityList.size() <= 0) && !isRequesting){
                doGetBrandList(false);
            }

        }
    }

    @Override
    public void initFindView() {
        ptrRecyclerView =(PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrRecyclerView);
        parentLayout = (RelativeLayout)rootView.findViewById(R.id.parentLayout);
    }

    @Override
    public void initViewValue() {
        ptrRecyclerView.getRefreshableView().setLayoutManager(mGridLayoutManager);
        // Only pull-from-start is enabled, so onPullUpToRefresh only ends the refresh animation.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tipsView = new TipsView(mBaseActivity);
        mBaseActivity.addTipsView(parentLayout, tipsView,this);
    }

    @Override
    public void initViewEvent() {
        ptrRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(),ProductListActivity.class);
        // The tapped adapter position indexes categoryEntityList directly, because
        // notifyDataSetChanged gives the adapter this same list.
        intent.putExtra("entity",categoryEntityList.get(position));
        startActivity(intent);
    }

    @Override
    public void onNetViewClick() {
        doGetBrandList(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The store-info broadcast is sent on every pull. If a request is already running, no new
        // one is sent, and that request's response ends the refresh animation.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("receiver.refresh_storeinfo"));
        if (!isRequesting){
            doGetBrandList(false);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ptrRecyclerView.onRefreshComplete();
    }

    /**
     * With isGetMore false, a fresh load resets mPage to 1. Offline, it either keeps the current
     * list and shows a no-network message, or, when there is no list, replaces the loading view
     * with the network-error view. With isGetMore true, it only checks the network and advances
     * mPage.
     */
    private void doGetBrandList(boolean isGetMore) {
        if (isGetMore){
            if (!NetWorkUtils.isNetConnect(mContext)){
                mBaseActivity.showNoNetwork();
                ptrRecyclerView.onRefreshComplete();
                return;
            }else {
                mPage++;
            }
        }else{
            // The loading view covers only a first load. During a pull, the refresh header already
            // shows progress.
            if ((categoryEntityList==null||categoryEntityList.size()==0)&&!ptrRecyclerView.isRefreshing()){
                tipsView.show(TipsView.Mode.STATE_LOADING);
            }
            if(!NetWorkUtils.isNetConnect(mContext)){
                if(categoryEntityList!=null&&categoryEntityList.size()!=0){
                    mBaseActivity.showNoNetwork();
                    ptrRecyclerView.onRefreshComplete();
                }else{
                    // The delayed post lets the loading state show briefly before the error
                    // replaces it. For example, a retry tap while offline shows loading, then the
                    // error 300 ms later.
                    parentLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrRecyclerView.onRefreshComplete();
                            tipsView.show(TipsView.Mode.STATE_NETERROR);
                        }
                    },300L);
                }
                return;
            }else {
                mPage = 1;
            }
        }
        // This is set only after the network checks pass, so an offline attempt leaves it false
        // and the next trigger can retry.
        isRequesting = true;
        BZD.doGetBrandList(initMap(),this);
    }


    private Map<String, String> initMap() {
        Map<String, String> map = getTokenMap();
        map.put("store_id",mBaseActivity.storeId);
        map.put("nav_id",mNavEntity.id);

        return map;
    }

    @Override
    public void onGetBrands(List<CategoryEntity> list) {
        ptrRecyclerView.onRefreshComplete();
        isRequesting = false;
        tipsView.hide();
        try {
            if (list==null){
                mBaseActivity.showGetDataFail();
            }else{
                if (list.size()==0){
                    tipsView.setEmptyMessage("还没有添加分类,赶紧去添加吧!");
                    tipsView.show(TipsView.Mode.STATE_EMPTY);
                }
                categoryEntityList = list;
                notifyDataSetChanged(categoryEntityList);
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter for the first non-null list and afterwards hands each new list to the
     * existing adapter. A null list leaves the display unchanged.
     */
    public void notifyDataSetChanged(List<CategoryEntity> list) {
        if (list != null) {
            if (adapter == null) {
                loadDatas(list);
            } else {
                adapter.setDataSet(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<CategoryEntity> list) {
        adapter = new StoreBrandAdapter(mContext,list,this);
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
    }

    public void registerReceiver() {
        // This fragment is the receiver's listener, and modifyCategoryEvent reloads the whole list
        // whatever the intent contains.
        modifyCategoryReceiver = new ModifyCategoryReceiver(this);
        IntentFilter addProductFilter = new IntentFilter("receiver.modify_category");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(modifyCategoryReceiver, addProductFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(modifyCategoryReceiver);
    }


    @Override
    public void modifyCategoryEvent(Intent intent) {
        doGetBrandList(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }
}
