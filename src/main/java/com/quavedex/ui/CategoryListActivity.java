/*
 * Shows a store's brand entries in a paged pull-to-refresh list, with a tips view that covers the
 * loading, empty and network-error states. A FIRST request resets paging to page 1 and replaces
 * the list, while pulling up sends MORE requests that advance the page. Replies arrive in
 * onRefreshUI or onRefreshUIFail, which branch on the task's mode. onItemClick opens
 * ModifyCategoryActivity for a result. A local broadcast receiver is registered in init, removed
 * in onDestroy, and triggers a full reload.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.CategoryProductAdapter;
import com.quavedex.entity.BrandEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.receiver.ModifyCategoryReceiver;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryListActivity extends BaseActivity implements IBaseActivity, PullToRefreshBase.OnRefreshListener2, ModifyCategoryReceiver.OnModifyCategoryListener, AdapterView.OnItemClickListener, OnNetViewClickListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    /**
     * Kept so that onDestroy unregisters the same instance that init registered.
     */
    private ModifyCategoryReceiver modifyCategoryReceiver;
    private CategoryProductAdapter mAdapter;
    /**
     * Replaced on a FIRST load and appended to on MORE. It is handed to the adapter, which draws
     * from it.
     */
    private List<BrandEntity> mCategoryList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used when opening ModifyCategoryActivity
        if (RESULT_OK == resultCode && 11 == requestCode) {
            BrandEntity entity = (BrandEntity) data.getSerializableExtra("entity");
            // The index is taken before removal so that the adapter is told which single row went
            // away.
            int index = mCategoryList.indexOf(entity);
            mCategoryList.remove(entity);
            mAdapter.notifyItemRemoved(index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // Views must be bound before initViews touches toolbar or ptrRecyclerView.
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        setToolbar(toolbar, R.string.see_category);
        // Paging starts disabled. onRefreshUI turns on pull-from-end only after a full first page
        // arrives.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(gridLayoutManager);
        ptrRecyclerView.setOnRefreshListener(this);
        tipsView.setOnNetViewClickListener(this);
    }

    @Override
    public void init() {
        registerReceiver();
        tipsView.show(TipsView.Mode.STATE_LOADING);
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            // When offline, the loading state stays visible for 300 ms before it is replaced by
            // the network-error state.
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipsView.show(TipsView.Mode.STATE_NETERROR);
                }
            }, 300);
        } else {
            doGetCategoryList(Task.TaskMode.FIRST);
        }
    }

    @Override
    public void onNetViewClick() {
        // This is the retry path from the tips view; it repeats init's check without registering
        // the receiver again.
        tipsView.show(TipsView.Mode.STATE_LOADING);
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipsView.show(TipsView.Mode.STATE_NETERROR);
                }
            }, 300);
        } else {
            doGetCategoryList(Task.TaskMode.FIRST);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ptrRecyclerView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
            // No task is queued here, so no callback will stop the indicator; it has to be
            // completed now.
            ptrRecyclerView.onRefreshComplete();
            return;
        }
        doGetCategoryList(Task.TaskMode.MORE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ModifyCategoryActivity.class);
        intent.putExtra("entity", mCategoryList.get(position));
        startActivityForResult(intent, 11);
    }

    private void doGetCategoryList(Task.TaskMode taskMode) {
        // Does nothing when offline, so callers show their own offline state first.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            return;
        }

        // Example: after pages 1 and 2 have loaded, page is 2. A MORE request sends page 3, and an
        // empty or failed reply decrements page back to 2, so the next pull asks for page 3 again.
        switch (taskMode) {
            case FIRST:
                page = 1;
                break;
            case MORE:
                page++;
                break;
        }
        Map<String, String> map = getTokenMap();
        map.put("store_id", storeId);
        map.put("page", "" + page);
        map.put("pagesize", "" + PAGE_SIZE);
        Task task = Task.createGetBrandListTask();
        task.taskMode = taskMode;
        task.taskParams = map;
        task.iBaseActivity = this;
        BZD.addTask(task);
    }

    @Override
    public void onRefreshUI(Object... params) {
        // params[0] is the queued Task and params[1] its list response. The indicator is stopped
        // first in every case.
        ptrRecyclerView.onRefreshComplete();
        Task task = (Task) params[0];
        ResponseListEntity<BrandEntity> response = (ResponseListEntity<BrandEntity>) params[1];
        List<BrandEntity> list = response.list;
        switch (task.taskMode) {
            case FIRST:
                tipsView.hide();
                // A null first page installs an empty list, so later appends and removals have a
                // list to work on.
                if (list == null) {
                    tipsView.show(TipsView.Mode.STATE_EMPTY);
                    mCategoryList = new ArrayList<BrandEntity>();
                } else {
                    if (list.size() >= PAGE_SIZE) {
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    mCategoryList = list;
                }
                notifyDataSetChanged(mCategoryList);
                break;
            case MORE:
                // A null MORE reply rolls back the page counter and stops paging.
                if (list == null) {
                    page--;
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    showNoMoreData();
                } else {
                    // A page shorter than PAGE_SIZE is treated as the last one.
                    if (list.size() < PAGE_SIZE) {
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    mCategoryList.addAll(list);
                    notifyDataSetChanged(mCategoryList);
                }
                break;
        }
    }

    @Override
    public void onRefreshUIFail(Object... params) {
        ptrRecyclerView.onRefreshComplete();
        Task task = (Task) params[0];
        switch (task.taskMode) {
            case FIRST:
                tipsView.show(TipsView.Mode.STATE_EMPTY);
                tipsView.setMessage(getString(R.string.get_data_fail));
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
            case MORE:
                // Rolling back makes the next pull request the page that failed.
                page--;
                showPromot(R.string.get_more_fail);
                break;
        }

    }

    @Override
    public void onNetError(Object... params) {
        // Network errors go down the failure path, so params must also start with the Task.
        onRefreshUIFail(params);
    }

    public void notifyDataSetChanged(List<BrandEntity> list) {
        // Null is ignored. The first list creates the adapter, and later lists replace its data
        // and redraw every row.
        if (list != null) {
            if (mAdapter == null) {
                loadDatas(list);
            } else {
                mAdapter.setDataSet(list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadDatas(List<BrandEntity> list) {

        mAdapter = new CategoryProductAdapter(getApplicationContext(), list, this);
        ptrRecyclerView.getRefreshableView().setAdapter(mAdapter);

    }

    public void registerReceiver() {

        modifyCategoryReceiver = new ModifyCategoryReceiver(this);
        IntentFilter addProductFilter = new IntentFilter("receiver.modify_category");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(modifyCategoryReceiver, addProductFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(modifyCategoryReceiver);
    }

    @Override
    public void modifyCategoryEvent(Intent intent) {
        // Any modification reloads from page 1 rather than patching a single entry.
        doGetCategoryList(Task.TaskMode.FIRST);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        int id = item.getItemId();
        // The toolbar's home button closes this screen; other items go to the base class.
        if (android.R.id.home == id) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }
}
