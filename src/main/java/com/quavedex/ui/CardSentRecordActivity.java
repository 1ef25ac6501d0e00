/*
 * Shows the paged list of sent card records. init sets up the pull-to-refresh list with pulling
 * disabled and asks for page one, and each response comes back through onSuccess or onFail. The
 * inherited page counter is set to 1 for a FIRST load, raised for each MORE load and lowered again
 * when a MORE load fails, so a retry asks for the same page. Pull-up is turned on only after a
 * full first page and turned off again once a later page comes back short or empty. onItemClick
 * opens the detail screen with the chosen row's mobile number.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.CardSentRecordAdapter;
import com.quavedex.entity.RecordEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

/**
 * 卡片发送记录
 */
public class CardSentRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2, ResponseListener, IBase, TipsView.NetErrorCallback {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    private CardSentRecordAdapter adapter;
    private List<RecordEntity> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_sent_record);
        // The views must be bound before init runs, because init uses toolbar, ptrRecyclerView and
        // tipsView straight away.
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar, R.string.send_record);
        // Pulling stays off until a full first page suggests there may be more; onSuccess turns on
        // PULL_FROM_END only in that case.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        ptrRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(getApplicationContext(),
                1));
        tipsView.setNetErrorCallback(this);
        ptrRecyclerView.setOnRefreshListener(this);
        doGetCardSentRecord(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down does not reload anything here; it only ends the refresh state.
        ptrRecyclerView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetCardSentRecord(BaseTask.Mode.MORE);
    }

    @Override
    public void netErrorCallback() {
        // The tips view's retry action restarts from page one instead of repeating the failed
        // request.
        doGetCardSentRecord(BaseTask.Mode.FIRST);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CardSentRecordDetailActivity.class);
        // position indexes records directly, so records must match the rows the adapter shows. The
        // "mobile" key is the one CardSentRecordDetailActivity reads back.
        intent.putExtra("mobile", records.get(position).mobile);
        startActivity(intent);
    }

    /**
     * 获取卡片发送记录
     *
     * @param mode
     */
    public void doGetCardSentRecord(BaseTask.Mode mode) {
        // Example: a first load sets page to 1, and each pull-up then asks for 2, 3 and so on.
        // Only FIRST shows the loading state, so paging in more rows leaves the list in view.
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
        params.put("page", page + "");
        params.put("pagesize", PAGE_SIZE + "");
        BaseTask task = Task.getCardRecordListTask();
        // The mode travels with the task, so onSuccess and onFail can tell a first load from a
        // paging one.
        task.mode = mode;
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... params) {
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) params[0];
        ResponseListEntity entity = (ResponseListEntity) params[1];
        switch (task.mode) {
            case FIRST:
                // With a page size of 10, a first page of 10 items enables pull-up. A page of 7
                // items, or a null list, leaves pulling disabled as init set it.
                if (entity.list != null && entity.list.size() >= PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // A FIRST result replaces records outright, so a reload after a net error does not
                // add duplicate rows.
                records = entity.list;
                notifyDataSetChanged(records);
                break;
            case MORE:
                // An empty or null page means there is nothing more. The method shows a notice,
                // turns off pull-up and returns without touching records or the adapter.
                if (entity.list == null || entity.list.size() < 1) {
                    showNoMoreData();
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    return;
                } else if (entity.list.size() < PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                records.addAll(entity.list);
                notifyDataSetChanged(records);
                break;
        }
    }

    @Override
    public void onFail(Object... params) {
        ptrRecyclerView.onRefreshComplete();
        // For a FIRST load, the net-error or load-fail state set below replaces this success
        // state. For MORE it stays, so the rows already loaded remain on screen.
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) params[0];
        ResponseListEntity entity = (ResponseListEntity) params[1];
        switch (task.mode) {
            case FIRST:
                if (entity.result == HttpResultCode.RESULT_NET_ERROR) {
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case MORE:
                // This undoes the increment made in doGetCardSentRecord. For example, if page 3
                // fails the counter goes back to 2, and the next pull-up asks for page 3 again.
                page--;
                if (entity.result == HttpResultCode.RESULT_NET_ERROR) {
                    showNoNetwork();
                } else {
                    showPromot(R.string.get_more_fail);
                }
                break;
        }
    }

    /**
     * The empty-state check runs on every update. The first call creates the adapter; later calls
     * give it the new list and ask it to redraw.
     */
    public void notifyDataSetChanged(List<RecordEntity> records) {
        showEmptyView(records, tipsView);
        if (adapter == null) {
            initAdapter(records);
        } else {
            adapter.setDataSet(records);
            adapter.notifyDataSetChanged();
        }
    }

    private void initAdapter(List<RecordEntity> records) {
        try {
            adapter = new CardSentRecordAdapter(getApplicationContext(), records, this);
            ptrRecyclerView.getRefreshableView().setAdapter(adapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
