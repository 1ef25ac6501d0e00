/*
 * Store clerk management screen. It loads clerks page by page into a RecyclerView, with pull-up
 * loading enabled only while full pages keep arriving. New clerks come back from AddClerkActivity
 * and are inserted at the top; edited clerks come back from ModifyClerkActivity and replace their
 * row. Tapping a row's state toggles the account open or closed through a server task. The row's
 * is_able is changed locally only after the success hub is dismissed, using the clerk and position
 * remembered in pendingClerk and pendingPosition.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.ClerkAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ClerkEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 店员管理页面
 */
public class ClerkManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2, ResponseListener, IBase, TipsView.NetErrorCallback {
    //region variable
    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    @InjectView(R.id.dataView)
    View dataView;

    /**
     * Created on the first notifyDataSetChanged and reused after that.
     */
    ClerkAdapter adapter;
    /**
     * A first-page load replaces this with the response list itself, and later pages are appended
     * to it.
     */
    private List<ClerkEntity> clerkList = new ArrayList<>();

    /**
     * The clerk and row of the latest open/close request, kept so the success dismiss listener can
     * update the right row. A second toggle before the dismiss overwrites them.
     */
    ClerkEntity pendingClerk;
    int pendingPosition;
    //endregion

    //region override

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 29 is the edit request started from onItemClick. indexOf locates the row
            // through ClerkEntity.equals, and the returned entity replaces it.
            if (requestCode == 29) {
                ClerkEntity entity = (ClerkEntity) data.getSerializableExtra("entity");
                int position = clerkList.indexOf(entity);
                clerkList.set(position, entity);
                adapter.notifyItemChanged(position);
            } else if (requestCode == 100) {
                ClerkEntity entity = (ClerkEntity) data.getSerializableExtra("entity");
                if (entity != null) {
                    tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
                    dataView.setVisibility(View.VISIBLE);
                    // The list can be null here, because a first-page response with a null list is
                    // assigned directly in onSuccess.
                    if (clerkList == null) {
                        clerkList = new ArrayList<>();
                    }
                    clerkList.add(0, entity);
                    notifyDataSetChanged(clerkList);
                }
            }
        }
    }

    //endregion

    //<editor-fold desc="Lifecycles">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_manage);
        ButterKnife.inject(this);
        init();
    }
    //</editor-fold>

    //region interface

    @Override
    public void init() {
        setToolbar(toolbar, R.string.manage_clerk);
        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        // Pulling starts disabled; onSuccess enables pull-from-end only after a full first page.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));

        // The data area stays hidden until a load succeeds, while tipsView shows the loading
        // state.
        dataView.setVisibility(View.GONE);
        tipsView.setNetErrorCallback(this);
        doGetClerkList(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads nothing and only ends the refresh animation.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetClerkList(BaseTask.Mode.MORE);

    }

    @Override
    public void netErrorCallback() {
        // Retrying from the error tips view restarts from page 1.
        doGetClerkList(BaseTask.Mode.FIRST);
    }
    //endregion

    //region listener

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter reports the tapped child view. The item layout opens the edit screen, and
        // the state label toggles the account: is_able 1 closes it, any other value opens it.
        if (view.getId() == R.id.itemLayout) {
            // 点击修改店员信息
            Intent intent = new Intent(this, ModifyClerkActivity.class);
            intent.putExtra("entity", clerkList.get(position));
            startActivityForResult(intent, 29);
        } else if (view.getId() == R.id.tvState) {
            // 点击修改店员状态.判断
            if (clerkList.get(position).is_able == 1) {
                // 关闭账户
                doCloseAccount(clerkList.get(position), position);
            } else {
                // 开启账户
                doOpenAccount(clerkList.get(position), position);

            }
        }
    }
    //endregion

    //region service

    /**
     * 获取 店员 列表
     *
     * @param mode
     */
    public void doGetClerkList(BaseTask.Mode mode) {
        // FIRST resets page to 1 and shows the loading state; MORE increments page. onFail undoes
        // a failed MORE: with page 2 loaded, a pull-up requests 3, and on failure page returns to
        // 2, so the next pull asks for 3 again.
        switch (mode) {
            case FIRST:
                page = 1;
                tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                break;
            case MORE:
                page++;
                break;
        }
        Map<String, String> map = getTokenMap();
        map.put("page", page + "");
        map.put("pagesize", PAGE_SIZE + "");
        map.put("store_id", storeID);

        BaseTask task = Task.getClerkListTask();
        // The mode travels with the task so onSuccess and onFail can tell a first load from a
        // next-page load.
        task.mode = mode;
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    /**
     * 关闭账户
     *
     * @param clerk    当前状态店员的的实体,该对象仅为标记
     * @param position 当前编辑的店员在集合中的位子
     */
    public void doCloseAccount(ClerkEntity clerk, int position) {
        // The list row is changed only in the dismiss listener after a successful request. On
        // failure the hub is hidden and is_able stays unchanged.
        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.close_account_going);
        setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
            @Override
            public void onDismiss() {
                pendingClerk.is_able = 0;
                adapter.notifyItemChanged(pendingPosition);
            }
        });
        pendingClerk = clerk;
        pendingPosition = position;
        Map<String, String> map = getTokenMap();
        map.put("uid", clerk.uid);
        map.put("is_able", "0");


        BaseTask task = Task.getCloseAccountTask();
        task.params = map;
        task.responseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object... param) {
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.close_account_success);
            }

            @Override
            public void onFail(Object... param) {
                // param[1] is the ResponseEntity whose message is shown to the user.
                ResponseEntity retBean = (ResponseEntity) param[1];
                hideProgressHub();
                showPromot(retBean.message);
            }
        };
        task.exec();
    }

    /**
     * 开启账户
     *
     * @param clerk    当前状态店员的的实体,该对象仅为标记
     * @param position 当前编辑的店员在集合中的位子
     */
    public void doOpenAccount(ClerkEntity clerk, int position) {
        // Mirrors doCloseAccount, but sends is_able "1" and sets the row to 1 after the success
        // hub is dismissed.
        showProgressHub(ProgressHub.State.LOAD_GOING, R.string.open_account_going);
        setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
            @Override
            public void onDismiss() {
                pendingClerk.is_able = 1;
                adapter.notifyItemChanged(pendingPosition);
            }
        });
        pendingClerk = clerk;
        pendingPosition = position;
        Map<String, String> map = getTokenMap();
        map.put("uid", clerk.uid);
        map.put("is_able", "1");

        BaseTask task = Task.getOpenAccountTask();
        task.params = map;
        task.responseListener = new ResponseListener() {
            @Override
            public void onSuccess(Object... param) {
                updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.open_account_success);
            }

            @Override
            public void onFail(Object... param) {
                ResponseEntity retBean = (ResponseEntity) param[1];
                hideProgressHub();
                showPromot(retBean.message);
            }
        };
        task.exec();
    }

    //endregion

    //region listener
    @Override
    public void onSuccess(Object... param) {
        // Any success, first page or more, ends the refresh and reveals the data area.
        ptrRecyclerView.onRefreshComplete();
        dataView.setVisibility(View.VISIBLE);
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        BaseTask task = (BaseTask) param[0];
        ResponseListEntity retBean = (ResponseListEntity) param[1];
        switch (task.mode) {
            case FIRST:
                // Pulling is enabled only for a full first page. With a page size of 10, a first
                // page of 10 enables pull-from-end, while a page of 7 leaves it disabled.
                if (retBean.list != null && retBean.list.size() >= PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                clerkList = retBean.list;
                notifyDataSetChanged(clerkList);
                break;
            case MORE:
                // An empty or null next page shows the no-more-data notice and turns pulling off;
                // page keeps its increased value.
                if (retBean.list == null || retBean.list.size() < 1) {
                    // 数据返回为null 或返回 可变集合空
                    showNoMoreData();
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    // A short page still gets appended but ends further paging.
                    if (retBean.list.size() < PAGE_SIZE) {
                        // 当前获取的数据集 不足PAGE_SIZE个,表示没有更多数据
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    clerkList.addAll(retBean.list);
                    // 设置店员列表
                    notifyDataSetChanged(clerkList);
                }
                break;
        }
    }

    @Override
    public void onFail(Object... param) {
        ptrRecyclerView.onRefreshComplete();
        // The success state is set first so that a failed MORE load leaves the existing list
        // visible; a FIRST failure overwrites it just below.
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) param[0];
        ResponseListEntity retBean = (ResponseListEntity) param[1];
        switch (task.mode) {
            case FIRST:
                // The network-error state offers a retry that calls netErrorCallback.
                if (retBean.result == HttpResultCode.RESULT_NET_ERROR) {
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case MORE:
                page--;
                if (retBean.result == HttpResultCode.RESULT_NET_ERROR) {
                    showNoNetwork();
                } else {
                    showPromot(R.string.get_more_fail);
                }
                break;
        }
    }

    /**
     * showEmptyView gets the list first to toggle the empty state in tipsView, then the adapter is
     * either created or given the new list and refreshed.
     */
    public void notifyDataSetChanged(List<ClerkEntity> list) {
        showEmptyView(list, tipsView);
        if (adapter == null) {
            createAdapter(list);
        } else {
            adapter.setDataSet(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter receives this activity as its item click listener. If a NullPointerException is
     * caught, adapter stays null and the next call tries again.
     */
    private void createAdapter(List<ClerkEntity> list) {
        try {
            adapter = new ClerkAdapter(getApplicationContext(), list, this);
            ptrRecyclerView.getRefreshableView().setAdapter(adapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //<editor-fold desc="Menu">

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, the add item opens AddClerkActivity under request code 100,
        // and any other item goes to the superclass.
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_menu_add) {
            Intent intent = new Intent(ClerkManagerActivity.this, AddClerkActivity.class);
            startActivityForResult(intent, 100);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
    //</editor-fold>

    @Override
    public void onDestroy() {
        // Only the superclass cleanup runs; this activity releases nothing itself.
        super.onDestroy();
    }
}
