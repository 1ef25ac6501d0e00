/*
 * Shows a store's brands in a grid that loads page by page: the first page on start or when the
 * tips view is clicked, further pages on pull-up from the end. Each request goes through
 * loadBrandList, which sets the shared page counter and sends a BaseTask; the task answers in
 * onSuccess or onFail, which read the task's mode to replace or extend brandList and keep the pull
 * mode in step with whether more pages may exist. Tapping a brand opens the edit screen, and edit
 * or delete broadcasts are applied in place by modifyBrandEvent.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.BrandListAdapter;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.receiver.EditBrandReceiver;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

public class BrandListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2,
        OnNetViewClickListener,
        ResponseListener,
        EditBrandReceiver.OnEditBrandListener,
        IBase {

    /**
     * Filled by ButterKnife.inject in onCreate from the layout's ids.
     */
    @InjectView(R.id.ptrRecyclerView) PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.tipsView) TipsView tipsView;
    @InjectView(R.id.toolbar) Toolbar toolbar;

    private BrandListAdapter brandListAdapter;
    /**
     * Rows shown by the adapter, replaced by the first page's reply and extended by later pages;
     * stays null until a first load succeeds, so modifyBrandEvent ignores events before then.
     */
    private List<BrandEntity> brandList;

    private EditBrandReceiver editBrandReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        // Must follow setContentView, since the views are looked up in the inflated layout.
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.see_category);
        // Pull-up starts off; onSuccess turns it on only after a full first page.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(gridLayoutManager);
        ptrRecyclerView.setOnRefreshListener(this);
        tipsView.setOnNetViewClickListener(this);
        // Registered here and unregistered in onDestroy, so edits are received for the activity's
        // whole life.
        registerReceiver();
        loadBrandList(BaseTask.Mode.FIRST);// 初始化数据
    }

    @Override
    public void onNetViewClick() {
        loadBrandList(BaseTask.Mode.FIRST);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down is never enabled in this class, so this only ends the refresh indicator.
        ptrRecyclerView.onRefreshComplete();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadBrandList(BaseTask.Mode.MORE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, EditBrandActivity.class);
        // position indexes brandList directly, so it must line up with the adapter's data.
        intent.putExtra("entity", brandList.get(position));
        startActivity(intent);
    }

    private void loadBrandList(BaseTask.Mode mode) {
        // FIRST restarts from page 1 and shows loading; MORE only advances the page, e.g. 2 to 3,
        // and onFail steps it back so a failed page is asked for again.
        switch (mode) {
            case FIRST:
                tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                page = 1;
                break;
            case MORE:
                page++;
                break;
        }
        Map<String, String> params = getTokenMap();
        params.put("store_id", storeID);
        params.put("page", page + "");
        // The fixed page size lets onSuccess compare a reply's length against PAGE_SIZE to tell
        // whether more pages may exist.
        params.put("pagesize", PAGE_SIZE + "");

        BaseTask task = BaseTask.getBrandListTask();
        // The mode travels with the task so the callbacks know whether to replace or append.
        task.mode = mode;
        task.params = params;
        task.responseListener = this;
        task.exec();
    }


    /**
     * 刷新列表
     *
     * @param intent
     */
    @Override
    public void modifyBrandEvent(Intent intent) {
        // Type 2 replaces an edited brand and type 3 removes a deleted one; a missing type, a
        // missing entity or a list not yet loaded leaves everything as is.
        int type = intent.getIntExtra("type", -1);
        if (type == -1) {
            return;
        }
        BrandEntity entity = (BrandEntity) intent.getSerializableExtra("entity");
        if (entity == null) {
            return;
        }

        if (brandList == null) {
            return;
        }

        if (type == 2) {// 修改
            // indexOf matches by equals, so the broadcast entity must equal the listed one; if
            // none does, nothing changes.
            int index = brandList.indexOf(entity);
            if (index != -1) {
                brandList.set(index, entity);
                brandListAdapter.notifyItemChanged(index);
            }

        } else if (type == 3) {// 删除
            int index = brandList.indexOf(entity);
            if (index != -1) {
                brandListAdapter.notifyItemRemoved(index);
                brandList.remove(index);
            }
        }
    }

    @Override
    public void onSuccess(Object... objects) {
        // Ends both the pull indicator and the loading state before the reply is read.
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        // objects[0] is the task that was run and objects[1] its parsed list reply.
        BaseTask task = (BaseTask) objects[0];
        ResponseListEntity responseList = (ResponseListEntity) objects[1];
        List<BrandEntity> tempList = responseList.list;
        switch (task.mode) {
            case FIRST:
                // A full first page, e.g. 10 items with PAGE_SIZE 10, means more may follow, so
                // pull-up is turned on; fewer leaves it off.
                if (tempList != null && tempList.size() >= PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                brandList = tempList;
                notifyDataSetChanged(brandList);
                break;
            case MORE:
                // An empty later page means the end was reached, so the list is left untouched and
                // pull-up turned off.
                if (tempList == null || tempList.size() < 1) {
                    showNoMoreData();
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    return;
                }
                // A short page, e.g. 4 of 10, is still appended but is taken as the last one.
                if (tempList.size() < PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                brandList.addAll(tempList);
                notifyDataSetChanged(brandList);
                break;
        }
    }

    @Override
    public void onFail(Object... objects) {
        ptrRecyclerView.onRefreshComplete();
        // Ends the loading state; a failed first load then shows an error state below, while a
        // failed later page keeps the current list visible.
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        BaseTask task = (BaseTask) objects[0];
        ResponseListEntity responseList = (ResponseListEntity) objects[1];
        switch (task.mode) {
            case FIRST:
                // Network errors get the net error state, any other failure the plain failure
                // state.
                if (responseList.result == HttpResultCode.RESULT_NET_ERROR) {
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case MORE:
                // Undoes the increment from loadBrandList so the next pull-up asks for the same
                // page again.
                page--;
                if (responseList.result == HttpResultCode.RESULT_NET_ERROR) {
                    showNoNetwork();
                } else {
                    showPromot(R.string.get_more_fail);
                }
        }

    }

    /**
     * 刷列表
     */
    public void notifyDataSetChanged(List<BrandEntity> brandList) {
        // Lets the empty-state tips react to the list first; the adapter is built on the first
        // call, and later calls swap its data set and redraw every row.
        showEmptyView(brandList, tipsView);
        if (brandListAdapter == null) {
            createAdapter(brandList);

        } else {
            brandListAdapter.setDataSet(brandList);
            brandListAdapter.notifyDataSetChanged();
        }
    }

    private void createAdapter(List<BrandEntity> brandList) {
        brandListAdapter = new BrandListAdapter(
                getApplicationContext(),
                brandList,
                this);
        ptrRecyclerView.getRefreshableView().setAdapter(brandListAdapter);
    }

    //-------------------------------------------------------------------------
    // #### 广播 ####
    //-------------------------------------------------------------------------

    public void registerReceiver() {
        // Local broadcasts with this action reach EditBrandReceiver, which holds this activity as
        // its OnEditBrandListener.
        editBrandReceiver = new EditBrandReceiver(this);
        IntentFilter filter = new IntentFilter("receiver.modify_category");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(editBrandReceiver, filter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(editBrandReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the local broadcast manager stops holding the
        // receiver and, through it, this activity.
        unregisterReceiver();
    }


}
