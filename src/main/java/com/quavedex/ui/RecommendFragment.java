/*
 * Lists recommended, on-sale products of the current store in a pull-to-refresh grid, and opens
 * ProductDetailsActivity for a tapped item. Loading starts in onActivityCreated once the views
 * exist. It runs again when the page becomes visible with an empty list, on pull-down, on the
 * retry view, and when a local "receiver.modify_recommend_product" broadcast arrives. Every load
 * asks for page 1 of 20 items and replaces the whole list, while isRequesting keeps the visibility
 * and pull-down triggers from overlapping a running request. The response's size decides whether
 * pull-up is enabled, and the adapter is created on the first non-null result and reused
 * afterwards.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.RecommendAdapter;
import com.quavedex.api.BZD;
import com.quavedex.api.BZDApi;
import com.quavedex.entity.NavEntity;
import com.quavedex.entity.ProductEntity;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.interfaces.OnNetViewClickListener;
import com.quavedex.interfaces.ViewInitInterface;
import com.quavedex.receiver.ModifyRecommendProductReceiver;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseFragment
    implements ViewInitInterface, ModifyRecommendProductReceiver.OnModifyRecmmendProductListener,
                                                 BZDApi.OnGetRecommendProductsListener,
                                 PullToRefreshBase.OnRefreshListener2,
                                 OnNetViewClickListener, OnItemClickListener{

    private View rootView;
    private RelativeLayout parentLayout;
    private PullToRefreshRecyclerView ptrRecyclerView;

    private RecommendAdapter mAdapter;
    private ModifyRecommendProductReceiver mModifyProductReceiver;
    /**
     * Current data set; each successful response replaces it rather than appending to it, and
     * onItemClick indexes it directly.
     */
    private List<ProductEntity> mProductList = new ArrayList<>();

    private TipsView tipsView;

    private NavEntity mNavEntity;

    /**
     * True from sending a request until its response arrives; offline attempts never set it.
     */
    private boolean isRequesting = false;

    /**
     * The NavEntity is stored in the arguments under "entity" so the framework restores it on
     * re-creation; onCreate reads it back.
     */
    public static RecommendFragment newInstance(NavEntity entity) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavEntity = (NavEntity) getArguments().getSerializable("entity");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        initFindView();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the views as ready so setUserVisibleHint may start a load. Setup, receiver
        // registration and the first load then follow in that order because the request callbacks
        // use the tips view and the recycler view prepared here.
        isInitComplete = true;
        initViewValue();
        initViewEvent();
        registerReceiver();
        doGetProductList();

    }

    @Override
    public void initFindView() {
        ptrRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrRecyclerView);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
    }

    @Override
    public void initViewValue() {
        tipsView = new TipsView(mContext);
        mBaseActivity.addTipsView(parentLayout, tipsView, this);

        // Pull-to-refresh starts disabled and is enabled only after the first response, depending
        // on how many items it holds.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(mGridLayoutManager);
    }

    @Override
    public void initViewEvent() {
        ptrRecyclerView.setOnRefreshListener(this);
    }


    /**
     * ViewPager中Fragment可见状态变化时，本方法会被调用；可见且尚无数据时加载
     * @param isVisibleToUser   Viewpager中fragment正在被显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: switching to this page after an empty or failed first load reloads it, while a
        // page already holding items, or one whose views are not yet created, does nothing.
        if(getUserVisibleHint() && isInitComplete && (mProductList == null || mProductList.size() <= 0) && !isRequesting) {
            doGetProductList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // 通知刷新营业状态，门店信息
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("receiver.refresh_storeinfo"));
        // The store-info broadcast is sent on every pull, but a new list request is sent only when
        // none is in flight.
        if(!isRequesting) {
            doGetProductList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    @Override
    public void onNetViewClick() {
        // 通知刷新营业状态，门店信息
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("receiver.refresh_storeinfo"));
        // Retry from the tips view reloads without checking isRequesting.
        doGetProductList();
    }


    //item click listener
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        // ProductDetailsActivity reads this ProductEntity for its title type and for the id it
        // requests.
        intent.putExtra("entity", mProductList.get(position)); //产品和服务
        startActivity(intent);
    }


    //商品网络请求
    public void doGetProductList() {

        // The full-screen loading state is only for an empty list and not during pull-down, where
        // the pull header already shows progress.
        if ((mProductList == null || mProductList.size() == 0)
                && !ptrRecyclerView.isRefreshing()) {
            tipsView.show(TipsView.Mode.STATE_LOADING);
        }

        if (!NetWorkUtils.isNetConnect(mContext)) {
            // Offline with no data, the pull header is closed after 300 ms and the network error
            // view is shown. Offline with data, the list stays and only a no-network notice
            // appears.
            if (mProductList == null || mProductList.size() == 0) {
                parentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrRecyclerView.onRefreshComplete();
                        tipsView.show(TipsView.Mode.STATE_NETERROR);
                    }
                }, 300);
            } else {
                mBaseActivity.showNoNetwork();
                ptrRecyclerView.onRefreshComplete();
            }

        } else {
            // Every load restarts at page 1, so the response replaces the list rather than
            // extending it.
            mPage = 1;
            isRequesting = true;
            BZD.doGetRecommendProducts(initMap(), this);
        }
    }

    //请求参数 map
    private Map<String, String> initMap() {
        Map<String, String> map = getTokenMap();
        map.put("store_id", mBaseActivity.storeId);
        map.put("ptype", "s");
        map.put("page", mPage + "");
        // The page size of 20 matches the threshold in onGetRecommendProducts that enables
        // pull-up.
        map.put("pagesize", "20");
        map.put("type", "0");       //0:产品  1:服务
        map.put("recommend", "1");   //推荐商品
        map.put("is_on_sale", "1");
        return map;
    }


    @Override
    public void onGetRecommendProducts(List<ProductEntity> productEntityList) {

        // Refresh and request state are cleared first, so a later pull or visibility change can
        // request again whatever the outcome.
        ptrRecyclerView.onRefreshComplete();
        isRequesting = false;

        tipsView.hide();
        // Null means the request failed: a failure notice is shown and the old list is kept.
        if (productEntityList == null) {
            mBaseActivity.showGetDataFail();
        } else {
            if(productEntityList.size() == 0) {
                tipsView.show(TipsView.Mode.STATE_EMPTY);
            } else if (productEntityList.size() >= 20) {
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            mProductList = productEntityList;
            notifyDataSetChanged(mProductList);
        }
    }

    //刷新数据
    public void notifyDataSetChanged(List<ProductEntity> productList) {
        if (productList != null) {
            // The first non-null list creates the adapter, and later ones reuse it and swap its
            // data set; a null list is ignored.
            if (mAdapter == null) {
                loadDatas(productList);

            } else {
                mAdapter.setDataSet(productList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //设置适配器
    private void loadDatas(List<ProductEntity> productList) {

        //设置适配器
        mAdapter = new RecommendAdapter(mContext, productList, this);
        // The adapter gets this fragment as its item click listener, so taps reach onItemClick.
        ptrRecyclerView.getRefreshableView().setAdapter(mAdapter);
    }

    //修改商品 onReceiver...
    @Override
    public void modifyRecommendProductEvent(Intent intent) {
        // A modified recommended product triggers a full reload without the isRequesting check.
        doGetProductList();
    }


    public void registerReceiver() {
        // Any earlier receiver is unregistered first, so repeated calls leave only one registered
        // instance.
        if (mModifyProductReceiver != null) {
            unregisterReceiver();
        }
        mModifyProductReceiver = new ModifyRecommendProductReceiver(this);
        IntentFilter stringFilter = new IntentFilter("receiver.modify_recommend_product");
        // Registered with the application context's LocalBroadcastManager, the same manager
        // unregisterReceiver uses to remove it.
        LocalBroadcastManager.getInstance(mBaseActivity.getApplicationContext())
                .registerReceiver(mModifyProductReceiver, stringFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mBaseActivity.getApplicationContext())
                .unregisterReceiver(mModifyProductReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops broadcasts from reaching a destroyed fragment.
        unregisterReceiver();
    }
}
