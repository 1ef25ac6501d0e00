/*
 * Shows the categories under one top-level navigation entry as a pull-to-refresh grid, and loads
 * only once the page is visible. newInstance stores the NavEntity in the arguments and onCreate
 * reads it back. The view is inflated in onCreateView and set up in onActivityCreated, which also
 * registers a local receiver for "receiver.modify_category". A load starts from onActivityCreated
 * or from setUserVisibleHint, whichever runs once the fragment is both set up and visible, and
 * only while no category list is held and no request is running. Pull-down, the tips view's retry
 * and the modify-category broadcast all reload page 1. onGetBrands clears the flags and hands the
 * list to the adapter.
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

public class ProductCategroyFragment extends BaseFragment implements ViewInitInterface, View.OnClickListener,
        BZDApi.OnGetBrandsListener, OnItemClickListener, OnNetViewClickListener, PullToRefreshBase.OnRefreshListener2,
        ModifyCategoryReceiver.OnModifyCategoryListener {

    private PullToRefreshRecyclerView ptrRecyclerView;
    private StoreBrandAdapter adapter;

    private TipsView tipsView;
    private RelativeLayout parentLayout;

    private View rootView;
    private List<CategoryEntity> categoryEntityList;
    /**
     * Set just before a request is sent and cleared in onGetBrands. It stops the visibility and
     * pull-down triggers from starting a second request; a load skipped for lack of network never
     * sets it.
     */
    private boolean isRequesting = false;

    // 对应的一级导航
    private NavEntity mNavEntity;
    /**
     * Created in registerReceiver, which onActivityCreated calls only while this is null; it is
     * unregistered in onDestroy.
     */
    private ModifyCategoryReceiver modifyCategoryReceiver;

    /**
     * 实例化一个自包含数据的Fragment
     *
     * @param navEntity 一级导航
     * @return ProductCategroyFragment
     */
    public static ProductCategroyFragment newInstance(NavEntity navEntity) {// 构造方法的静态工厂方法
        // Passing the entity through the arguments Bundle lets onCreate recover it when the system
        // recreates the fragment.
        ProductCategroyFragment fragment = new ProductCategroyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", navEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavEntity = (NavEntity) getArguments().getSerializable("entity");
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

        // isInitComplete comes from the base class and tells setUserVisibleHint that the views
        // exist. It is set before the load check below.
        isInitComplete = true;

        initViewValue();
        initViewEvent();

        // onActivityCreated can run again on the same instance after its view is recreated; the
        // null check keeps this to one registration.
        if (modifyCategoryReceiver == null) {
            registerReceiver();
        }

        // Covers a fragment that is already visible when it is created. setUserVisibleHint covers
        // a page that becomes visible later.
        if (getUserVisibleHint() && (categoryEntityList == null || categoryEntityList.size() <= 0) && !isRequesting) {
            doGetBrandList(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the views exist, so a load here also needs
        // isInitComplete.
        if (getUserVisibleHint() && isInitComplete &&
                (categoryEntityList == null || categoryEntityList.size() <= 0) && !isRequesting) {
            doGetBrandList(false);
        }
    }

    @Override
    public void initFindView() {
        ptrRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrRecyclerView);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
    }

    @Override
    public void initViewValue() {
        // 设置RecyclerView布局
        ptrRecyclerView.getRefreshableView().setLayoutManager(mGridLayoutManager);
        // Only pull-down is enabled; onPullUpToRefresh just ends the refresh.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        tipsView = new TipsView(mBaseActivity);
        // The tips view shows loading, empty and network-error states over parentLayout, and this
        // fragment's onNetViewClick is registered with it.
        mBaseActivity.addTipsView(parentLayout, tipsView, this);
    }

    @Override
    public void initViewEvent() {
        ptrRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), ProductListActivity.class);
        // The position indexes categoryEntityList directly, and that list is the one passed to the
        // adapter.
        intent.putExtra("entity", categoryEntityList.get(position));
        startActivity(intent);
    }

    @Override
    public void onNetViewClick() {
        doGetBrandList(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Every pull-down also broadcasts "receiver.refresh_storeinfo" locally, even when a
        // request is already running.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("receiver.refresh_storeinfo"));

        if (!isRequesting) {
            doGetBrandList(false);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        ptrRecyclerView.onRefreshComplete();
    }

    private void doGetBrandList(boolean isGetMore) {
        // isGetMore moves to the next page; otherwise the list restarts at page 1.
        if (isGetMore) {
            if (!NetWorkUtils.isNetConnect(mContext)) {
                mBaseActivity.showNoNetwork();
                ptrRecyclerView.onRefreshComplete();
                return;
            }

            mPage++;
        } else {
            // The full-screen loading state is shown only for an empty list that is not being
            // pulled, since the pull header already shows progress.
            if ((categoryEntityList == null || categoryEntityList.size() == 0) && !ptrRecyclerView.isRefreshing()) {
                tipsView.show(TipsView.Mode.STATE_LOADING);
            }

            if (!NetWorkUtils.isNetConnect(mContext)) {
                if (categoryEntityList == null || categoryEntityList.size() == 0) {
                    // With no data on screen, the refresh is ended and the network-error view is
                    // shown after 300 ms.
                    parentLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrRecyclerView.onRefreshComplete();
                            tipsView.show(TipsView.Mode.STATE_NETERROR);
                        }
                    }, 300);
                } else {
                    // With data already on screen, only a no-network prompt is shown and the
                    // current list stays.
                    mBaseActivity.showNoNetwork();
                    ptrRecyclerView.onRefreshComplete();
                }
                return;
            }

            mPage = 1;
        }

        isRequesting = true;
        BZD.doGetBrandList(initMap(), this);
    }

    /**
     * The request parameters are the base token map plus the activity's store id and this
     * fragment's navigation id.
     */
    private Map<String, String> initMap() {
        Map<String, String> map = getTokenMap();
        map.put("store_id", mBaseActivity.storeId);
        map.put("nav_id", mNavEntity.id);
        return map;
    }

    @Override
    public void onGetBrands(List<CategoryEntity> list) {
        // The refresh, the flag and the loading view are reset first, so a null list or an
        // exception still ends the request.
        ptrRecyclerView.onRefreshComplete();
        isRequesting = false;

        // 隐藏Loading框
        tipsView.hide();

        // Any IllegalStateException raised while updating the views is printed and dropped;
        // isRequesting is already cleared by then.
        try {
            if (list == null) {
                mBaseActivity.showGetDataFail();
            } else {
                // An empty list shows the empty-state message but is still assigned. The adapter
                // then shows no rows, and because the size is 0 the next visibility trigger loads
                // again.
                if (list.size() == 0) {
                    // 数据为空，显示空数据提示
                    tipsView.setEmptyMessage("还没有添加分类,赶紧去添加吧!");
                    tipsView.show(TipsView.Mode.STATE_EMPTY);
                }

                categoryEntityList = list;
                notifyDataSetChanged(categoryEntityList);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first non-null list creates the adapter; later lists replace its data set. A null list
     * is ignored.
     */
    public void notifyDataSetChanged(List<CategoryEntity> list) {
        if (list != null) {
            if (adapter == null) {
                loadDatas(list);
            } else {
                // 设置新的数据
                adapter.setDataSet(list);
                // 通知系统UI刷新
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<CategoryEntity> list) {
        adapter = new StoreBrandAdapter(mContext, list, this);
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
    }

    public void registerReceiver() {
        // 注册分类修改的广播接收者
        modifyCategoryReceiver = new ModifyCategoryReceiver(this);
        IntentFilter addProductFilter = new IntentFilter("receiver.modify_category");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(modifyCategoryReceiver, addProductFilter);
    }

    public void unregisterReceiver() {
        // 注销广播接收者
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(modifyCategoryReceiver);
    }

    /**
     * Any modify-category broadcast reloads page 1 without checking isRequesting.
     */
    @Override
    public void modifyCategoryEvent(Intent intent) {
        // 重新加载列表
        doGetBrandList(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }
}
