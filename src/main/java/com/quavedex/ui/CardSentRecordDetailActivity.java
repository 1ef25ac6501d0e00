/*
 * Lists the card gift record details for one mobile number passed in the launching intent under
 * "mobile". It uses the same paging cycle as the record list: a FIRST request resets the inherited
 * page counter to 1, each pull-up sends MORE with the next page, and a failed MORE request steps
 * the counter back. onSuccess and onFail read the mode stored on the task to decide whether to
 * replace records or extend them, then refresh the adapter. The tips view's retry starts again
 * from page one.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.CardSentRecordDetailAdapter;
import com.quavedex.entity.RecordEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 卡片赠送记录明细
 */
public class CardSentRecordDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        ResponseListener, IBase, TipsView.NetErrorCallback {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    private CardSentRecordDetailAdapter adapter;
    /**
     * Starts empty, but each successful FIRST load replaces it with the response list.
     */
    private List<RecordEntity> records = new ArrayList<>();
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_sent_record_detail);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        // Read before the first request, because every page request sends it as the "mobile"
        // parameter. If the extra is missing, this is null.
        mobile = getIntent().getStringExtra("mobile");
        setToolbar(toolbar, R.string.send_record_detail);
        // Pulling stays off until a full first page arrives.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        ptrRecyclerView.setOnRefreshListener(this);
        tipsView.setNetErrorCallback(this);
        doGetCardSentRecordDetail(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Ends the refresh on the view passed to the callback; pulling down never reloads.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetCardSentRecordDetail(BaseTask.Mode.MORE);
    }

    @Override
    public void netErrorCallback() {
        doGetCardSentRecordDetail(BaseTask.Mode.FIRST);
    }

    /**
     * 获取卡片赠送记录明细
     *
     * @param mode
     */
    public void doGetCardSentRecordDetail(BaseTask.Mode mode) {
        // Example: FIRST sets page to 1, and three pull-ups then ask for pages 2, 3 and 4. Only
        // FIRST shows the loading state.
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
        // The same mobile is sent with every page, so all appended pages belong to one number.
        params.put("mobile", mobile);
        params.put("page", page + "");
        params.put("pagesize", PAGE_SIZE + "");
        BaseTask task = Task.getRecordDetailTask();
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
                // With a page size of 20, a first page of exactly 20 items turns on pull-from-end;
                // 19 items leave it off.
                if (entity.list != null && entity.list.size() >= PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                records = entity.list;
                notifyDataSetChanged(records);
                break;
            case MORE:
                // An empty or null page ends paging: a notice is shown, pull-up is disabled, and
                // records and the adapter stay as they were.
                if (entity.list == null || entity.list.size() < 1) {
                    showNoMoreData();
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    return;
                } else if (entity.list.size() < PAGE_SIZE) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // Full and short pages are both appended to the list stored by the last FIRST
                // load.
                records.addAll(entity.list);
                notifyDataSetChanged(records);
                break;
        }
    }

    @Override
    public void onFail(Object... params) {
        ptrRecyclerView.onRefreshComplete();
        // A FIRST failure replaces this state just below with net-error or load-fail. A MORE
        // failure keeps it, so the loaded rows stay visible.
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
                // Steps back so the retried pull-up asks for the page that failed. For example, a
                // failed page 4 leaves the counter at 3, and the next pull-up requests 4 again.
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
     * The first call builds the adapter; later calls hand it the current list and redraw it.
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
            adapter = new CardSentRecordDetailAdapter(getApplicationContext(), records);
            ptrRecyclerView.getRefreshableView().setAdapter(adapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
