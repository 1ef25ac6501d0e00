/*
 * Searches orders by keyword and shows the results page by page. Typing text or tapping the search
 * icon calls doGetOrderList, which builds request parameters from the shared page counter and the
 * keyword, then queues a Task with BZD. Results return through onRefreshUI or onRefreshUIFail,
 * which set the pull-up mode and either replace or extend mOrderList. The page counter is advanced
 * before each request and stepped back when a MORE request fails, so the request path and both
 * callbacks depend on it. Clearing the text hides the list and empties the rows.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.OrderListAdapter;
import com.quavedex.entity.OrderEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.net.BZD;
import com.quavedex.net.Task;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;

import java.util.List;
import java.util.Map;

public class OrderSearchActivity extends BaseActivity implements IBaseActivity,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private View backView;
    private ImageView ivSearch, ivDelete;
    private EditText etSearchContent;
    private OrderListAdapter mOrderListAdapter;
    /**
     * Holds the rows on screen. It is null until the first non-empty result, then becomes the
     * response's own list, and later pages are appended to it.
     */
    private List<OrderEntity> mOrderList;
    /**
     * ButterKnife.inject in onCreate fills these two fields, so they are null before that call.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        // inject must run after setContentView, because it looks the views up in the inflated
        // layout, and before initViews, which uses them.
        ButterKnife.inject(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        // Zero content insets let the search header span the toolbar from edge to edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        // The search header is inflated without a parent and added to the toolbar by hand, so its
        // back, search and delete icons and its text field are found inside it, not in the
        // activity layout.
        RelativeLayout searchView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.head_search, null);
        backView = searchView.findViewById(R.id.ivBack);
        etSearchContent = (EditText) searchView.findViewById(R.id.etSearchContent);
        ivSearch = (ImageView) searchView.findViewById(R.id.ivSearch);
        ivDelete = (ImageView) searchView.findViewById(R.id.ivDelete);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        searchView.setLayoutParams(lp);
        etSearchContent.setHint(R.string.hint_order_search);
        toolbar.addView(searchView);

        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        // Pull-up stays off until a first page comes back full, and the list stays hidden until
        // there is text to search.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        //设置分割线
        ptrRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(getApplicationContext(),
                1));
        ptrRecyclerView.setVisibility(View.GONE);

        backView.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ptrRecyclerView.setOnRefreshListener(this);
        etSearchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text fires a fresh FIRST search, so typing "ab" one letter
                // at a time queues two requests. Emptying the field hides the list and drops the
                // rows without any request.
                if (StringUtils.isEmptyString(s.toString())) {
                    ivDelete.setVisibility(View.INVISIBLE);
                    ptrRecyclerView.setVisibility(View.GONE);
                    // mOrderList is still null if no search has returned rows yet.
                    if (mOrderList != null) {
                        mOrderList.clear();
                    }
                } else {
                    doGetOrderList(Task.TaskMode.FIRST);
                    ivDelete.setVisibility(View.VISIBLE);
                    ptrRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void init() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the next page; onRefreshUI appends it to the current rows.
        doGetOrderList(Task.TaskMode.MORE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // Position indexes mOrderList directly, and the clicked order's id goes to the detail
        // screen as the "id" extra.
        intent.putExtra("id", mOrderList.get(position).id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the clicked view is identified.
        hideSoftInputFromWindow();
        if (v.equals(backView)) {
            finish();
        } else if (v.equals(ivSearch)) {
            // An empty field only shows a prompt. Otherwise the old rows are cleared before a
            // first-page search.
            if (StringUtils.isEmptyString(etSearchContent.getText().toString())) {
                showPromot(R.string.please_input_search_conent);
            } else {
                if (mOrderList != null) {
                    mOrderList.clear();
                }
                doGetOrderList(Task.TaskMode.FIRST);
            }
        } else if (v.equals(ivDelete)) {
            // Setting empty text triggers afterTextChanged, which hides the list and clears the
            // rows.
            etSearchContent.setText("");
        }

    }

    public void doGetOrderList(Task.TaskMode taskMode) {
        // Without a network no task is queued and page is left unchanged. onRefreshComplete still
        // ends any pull-up spinner.
        if (!NetWorkUtils.isNetConnect(getApplicationContext())) {
            showNoNetwork();
            ptrRecyclerView.onRefreshComplete();
            return;
        } else {
            // The page is set before the request is built, so the request already carries the new
            // number. FIRST resets it to 1, and a pull-up from page 2 sends page 3.
            switch (taskMode) {
                case FIRST:
                    page = 1;
                    break;
                case MORE:
                    page++;
                    break;
                default:
                    break;
            }
            Map<String, String> map = getTokenMap();
            // Sends mode "2" when role equals 1, and "1" for any other role.
            map.put("mode", role == 1 ? "2" : "1");
            map.put("page", "" + page);
            map.put("pagesize", "" + PAGE_SIZE);
            map.put("store_id", storeId);
            map.put("keyword", etSearchContent.getText().toString());
            // The task records its mode because both callbacks below read taskMode from params[0]
            // to choose between replacing and appending.
            Task task = Task.createGetOrderListTask();
            task.taskMode = taskMode;
            task.taskParams = map;
            task.iBaseActivity = this;
            BZD.addTask(task);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRefreshUI(Object... params) {
        // params[0] is the task that was sent and params[1] its response list. onRefreshComplete
        // runs first, so the spinner stops on every branch.
        Task task = (Task) params[0];
        ptrRecyclerView.onRefreshComplete();
        ResponseListEntity<OrderEntity> response = (ResponseListEntity<OrderEntity>) params[1];
        switch (task.taskMode) {
            case FIRST:
                // A new search starts without pull-up. An empty first page shows a prompt and
                // empties mOrderList and the adapter.
                ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                if (response.list == null || response.list.size() == 0) {
                    showPromot(R.string.search_no_order);
                    if (mOrderList != null) {
                        mOrderList.clear();
                        notifyDataSetChanged(mOrderList);
                    }
                } else {
                    // A full page means more may exist. With PAGE_SIZE 10, ten rows enable pull-up
                    // and seven leave it off.
                    if (response.list.size() >= PAGE_SIZE) {
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    mOrderList = response.list;
                    notifyDataSetChanged(mOrderList);
                }
                break;
            case MORE:
                // An empty page turns pull-up off. A short page, such as 4 rows with PAGE_SIZE 10,
                // is appended and also turns pull-up off. addAll extends the list that the FIRST
                // branch stored.
                if (response.list == null || response.list.size() == 0) {
                    showNoMoreData();
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    if (response.list.size() < PAGE_SIZE) {
                        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    mOrderList.addAll(response.list);
                    notifyDataSetChanged(mOrderList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshUIFail(Object... params) {
        // A failed MORE request steps page back, so the next pull-up asks for the same page. For
        // example, page 3 failing returns the counter to 2, and the retry advances it to 3 again.
        Task task = (Task) params[0];
        ptrRecyclerView.onRefreshComplete();
        switch (task.taskMode) {
            case FIRST:
                showPromot(R.string.search_fail);
                break;
            case MORE:
                showPromot(R.string.get_no_more_order);
                page--;
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(Object... params) {
        // Network errors take the same path as failed responses, including the page rollback.
        onRefreshUIFail(params);
    }

    /**
     * Notifies the attached observers that the underlying data has been changed
     * and any View reflecting the data set should refresh itself.
     */
    public void notifyDataSetChanged(List<OrderEntity> list) {
        // A null list is ignored. The first non-null list creates and attaches the adapter, and
        // later lists are handed to the existing adapter before it refreshes.
        if (list != null) {
            //初始化数据
            if (mOrderListAdapter == null) {
                loadDatas(list);
            } else {
                mOrderListAdapter.setDataSet(list);
                mOrderListAdapter.notifyDataSetChanged();
            }
        }
    }
    private void loadDatas(List<OrderEntity> list) {
        // The adapter gets this activity as its third argument. A NullPointerException while
        // building or attaching it is printed rather than thrown.
        try {
            mOrderListAdapter = new OrderListAdapter(getApplicationContext(),
                    list, this);
            ptrRecyclerView.getRefreshableView().setAdapter(mOrderListAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
