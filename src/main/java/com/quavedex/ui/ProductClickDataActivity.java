/*
 * Paged list of product click statistics for the current store. init sets up the pull-to-refresh
 * recycler view with paging off and requests page 1. doGetClickData sends the request, and the
 * task reports back to onSuccess or onFail. Those callbacks read the task's mode to tell a first
 * load from a next-page load, switch pull-up paging on or off according to the size of the
 * returned page, and push the list into the adapter. The tips view's network-error retry starts
 * again from page 1.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.ProductClickTotalAdapter;
import com.quavedex.entity.ProductClickEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

public class ProductClickDataActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2, ResponseListener, IBase, TipsView.NetErrorCallback {

    private ProductClickTotalAdapter adapter;
    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    @InjectView(R.id.dataView)
    View dataView;

    private List<ProductClickEntity> clickList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_click_total);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        // The data area stays hidden until a response succeeds.
        dataView.setVisibility(View.GONE);
        setToolbar(toolbar, R.string.product_click_total);
        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        // Paging starts off; onSuccess turns on pull-from-end only when the first page comes back
        // full.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        tipsView.setNetErrorCallback(this);
        ptrRecyclerView.setOnRefreshListener(this);
        doGetClickData(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down does no reload; it only ends the refresh state.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetClickData(BaseTask.Mode.MORE);
    }

    @Override
    public void netErrorCallback() {
        doGetClickData(BaseTask.Mode.FIRST);
    }

    /**
     * FIRST resets to page 1 and shows the loading state; MORE advances the page, for example from
     * 2 to 3, and onFail steps it back if that request fails.
     */
    public void doGetClickData(BaseTask.Mode mode){
        switch (mode){
            case FIRST:
                page = 1;
                tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                break;
            case MORE:
                page++;
                break;
        }
        // The map from getTokenMap is extended with the store id, page number and page size.
        Map<String,String> params = getTokenMap();
        params.put("store_id",storeID);
        params.put("page",page+"");
        params.put("pagesize",PAGE_SIZE+"");
        BaseTask task = Task.getProductClickTotalTask();
        task.mode = mode;
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... obj) {
        ptrRecyclerView.onRefreshComplete();
        dataView.setVisibility(View.VISIBLE);
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) obj[0];
        ResponseListEntity entity = (ResponseListEntity) obj[1];
        switch (task.mode){
            case FIRST:
                // A full first page, for example 10 items when PAGE_SIZE is 10, suggests there may
                // be more, so pulling from the end is enabled; a shorter page leaves paging off.
                if (entity.list != null && entity.list.size() >= PAGE_SIZE){
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                clickList = entity.list;
                notifyDataSetChanged(clickList);
                break;
            case MORE:
                if (entity.list != null && entity.list.size() >= 1){
                    // A short next page, such as 3 items when PAGE_SIZE is 10, is treated as the
                    // last page, so paging stops after it is appended.
                    if (entity.list.size() < PAGE_SIZE) {
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    clickList.addAll(entity.list);
                    notifyDataSetChanged(clickList);
                } else {
                    // An empty or missing next page means the end of the data was reached.
                    showNoMoreData();
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                break;
        }
    }

    @Override
    public void onFail(Object... obj) {
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) obj[0];
        ResponseListEntity entity = (ResponseListEntity) obj[1];
        switch (task.mode){
            case FIRST:
                if (entity.result == HttpResultCode.RESULT_NET_ERROR){
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case MORE:
                // Undoes the increment made in doGetClickData so that a retry asks for the same
                // page.
                page--;
                if (entity.result == HttpResultCode.RESULT_NET_ERROR){
                    showNoNetwork();
                } else {
                    showPromot(R.string.get_more_fail);
                }
                break;
        }
    }

    /**
     * showEmptyView receives the list first. The adapter is then created on the first call, and on
     * later calls it is given the new list and told to redraw.
     */
    public void notifyDataSetChanged(List<ProductClickEntity> clickList){
        showEmptyView(clickList,tipsView);
        if (adapter == null) {
            initAdapter(clickList);
        } else {
            adapter.setDataSet(clickList);
            adapter.notifyDataSetChanged();
        }
    }

    private  void initAdapter(List<ProductClickEntity> clickList) {
        // A NullPointerException while building the adapter is printed and swallowed, which leaves
        // adapter null so that the next call tries to create it again.
        try {
            adapter = new ProductClickTotalAdapter(getApplicationContext(), clickList);
            ptrRecyclerView.getRefreshableView().setAdapter(adapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
