/*
 * Shows a store's recommended products in a pull-to-refresh list with the store name as the
 * toolbar title. init, pull-down and onHiddenChanged send two requests, store info and a product
 * page; each send raises pendingRequests, and onSuccess and onFail lower it and recompute loading.
 * Views must be injected in onCreateView before onActivityCreated calls init. Responses update
 * store and productList, then notifyDataSetChanged creates the adapter on first use and refreshes
 * it afterwards.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.HomeAdapter;
import com.quavedex.entity.ProductEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.entity.StoreEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

public class MyStoreFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, ResponseListener, IBase {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    private HomeAdapter adapter;
    /**
     * Null until the store-info response arrives; while both this and productList are null the
     * loading tip is shown.
     */
    private StoreEntity store;
    /**
     * Null until the first list response; replaced on FIRST or REFRESH, appended to on MORE.
     */
    private List<ProductEntity> productList;
    // true while a request is in flight
    private boolean loading;
    // number of requests sent and not yet answered
    private int pendingRequests;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_my_store, container, false);
        // Fills the injected view fields, which init uses right after.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again while idle, resends only the requests whose data is still missing, e.g.
        // if the store arrived but the list failed, only the list is requested.
        if (!hidden && !loading){
            if (store == null){
                loadStoreInfo();
            }
            if (productList == null){
                doGetProductList(BaseTask.Mode.FIRST);
            }
        }
    }

    @Override
    public void init() {
        // Pull-up stays off until onSuccess sees a full page of 20.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        ptrRecyclerView.setOnRefreshListener(this);
        loadStoreInfo();
        doGetProductList(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // While requests are pending, the pull-down just closes the indicator so the counter is
        // not raised twice for the same data.
        if (loading){
            ptrRecyclerView.onRefreshComplete();
        }else {
            loadStoreInfo();
            doGetProductList(BaseTask.Mode.REFRESH);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetProductList(BaseTask.Mode.MORE);
    }

    private void loadStoreInfo(){
        // The full loading tip appears only when nothing has been shown yet; a refresh with
        // content keeps it visible.
        if (store == null && productList == null) {
            tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
        }
        loading = true;
        // Example: init sends two requests, so the counter is 2; the first reply leaves 1 and
        // loading true, the second leaves 0 and loading false.
        pendingRequests++;
        Map<String, String> map = getTokenMap();
        map.put("store_id", baseActivity.storeID);
        BaseTask task = BaseTask.getStoreInfoTask();
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    public void doGetProductList(final BaseTask.Mode type){
        loading = true;
        pendingRequests++;
        switch (type){
            case REFRESH:
            case FIRST:
                // FIRST and REFRESH restart at page 1; MORE advances, and onFail steps page back
                // so a retry asks for the same page.
                page = 1;
                if (store == null && productList == null) {
                    tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                }
                break;
            case MORE:
                page ++;
                break;
        }
        Map<String, String> maps = getTokenMap();
        maps.put("store_id", baseActivity.storeID);
        maps.put("ptype", "s");
        maps.put("type", "0");
        maps.put("recommend", "1");
        maps.put("is_on_sale", "1");
        maps.put("page", page + "");
        // This page size matches the 20-item threshold onSuccess uses to decide whether pull-up
        // stays enabled.
        maps.put("pagesize", "20");
        maps.put("rec_type", "1");
        BaseTask task = BaseTask.getRecommendProductListTask();
        task.params = maps;
        task.mode = type;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... objs) {
        // Runs for every reply, so the indicator closes and the tip clears even while the other
        // request is still pending.
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        pendingRequests--;
        loading = pendingRequests > 0;
        BaseTask task = (BaseTask) objs[0];
        switch (task.id){
            case 18:
                ResponseListEntity list = (ResponseListEntity) objs[1];
                switch (task.mode){
                    case FIRST:
                    case REFRESH:
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (list.list != null && list.list.size() > 0){
                            // A full page suggests more may exist, so both pull directions are
                            // enabled; 20 items gives BOTH, 7 leaves pull-from-start only.
                            if (list.list.size() >= 20){
                                ptrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }else{
                            showPromot(R.string.recommend_goods_is_null);
                        }
                        // Stored even when empty or null, so onHiddenChanged will not refetch an
                        // empty result.
                        productList = list.list;
                        notifyDataSetChanged(productList);
                        break;
                    case MORE:
                        // A short or missing page means the end was reached, so pull-up is turned
                        // off.
                        if (list.list == null || list.list.size() < 20){
                            ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        if (list.list != null) {
                            // Appends in place, so the adapter, which received this same list,
                            // sees the new rows.
                            productList .addAll(list.list);
                        }
                        notifyDataSetChanged(productList);
                        break;
                }
                break;
            case 24:
                ResponseEntity entity = (ResponseEntity) objs[1];
                store = (StoreEntity) entity.obj;
                // An empty name gives a blank title rather than leaving the old one.
                setToolbarTitle(toolbar, StringUtils.isEmptyString(store.name)? "" : store.name);
                // Pushes the new store into the adapter; productList may still be null if the list
                // has not arrived.
                notifyDataSetChanged(productList);
                break;
        }

    }

    @Override
    public void onFail(Object... objs) {
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        pendingRequests--;
        loading = pendingRequests > 0;
        BaseTask task = (BaseTask) objs[0];
        switch (task.id){
            case 18:
                switch (task.mode){
                    case FIRST:
                    case REFRESH:
                        showPromot(getString(R.string.get_recommend_goods_fail));
                        break;
                    case MORE:
                        // Undoes the increment made before the MORE request, e.g. a failed page 3
                        // returns page to 2.
                        page--;
                        showPromot(R.string.get_more_fail);
                        break;
                }
                break;
            case 24:
                showPromot(getString(R.string.get_store_info_fail));
                break;
        }
    }

    public void notifyDataSetChanged(List<ProductEntity> list){
        // The first call builds the adapter with the list and the current store; later calls hand
        // both to the existing adapter.
        if (adapter == null){
            initAdapter(list);
        }else{
            adapter.setDataSet(list);
            adapter.setStoreDate(store);
            adapter.notifyDataSetChanged();
        }
    }

    private void initAdapter(List<ProductEntity> list) {
        adapter = new HomeAdapter(baseActivity, list, this, store);
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes productList directly, so rows are assumed to follow list
        // order.
        ProductEntity entity = productList.get(position);
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("id", entity.id);
        startActivity(intent);
    }
}
