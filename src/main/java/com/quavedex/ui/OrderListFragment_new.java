/*
 * Shows a paged order list, filtered by a status and an optional date range chosen in a
 * collapsible search panel. onCreateView injects the views; onActivityCreated then runs init,
 * which wires listeners and local broadcast receivers, and loads page 1. Every load goes through
 * doGetOrderList, which builds parameters from the shared fields orderStatus, startDate, endDate
 * and page. The task's mode then steers onSuccess and onFail to replace or extend orderList and
 * pass it to the adapter. A fetch starts from the query button, a pull, the tips view's retry
 * callback or a new-order broadcast, which also clears all filters.
 */
package com.quavedex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.OrderListAdapter;
import com.quavedex.entity.OrderEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.listener.ResponseListener;
import com.quavedex.receiver.NewOrderReceiver;
import com.quavedex.receiver.UpdateOrderStateReceiver;
import com.quavedex.utils.Mylog;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListFragment_new extends BaseFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, ResponseListener, NewOrderReceiver.OnNewOrderListener,
        UpdateOrderStateReceiver.OnUpdateOrderStateListener, IBase, TipsView.NetErrorCallback {
    /**
     * Fields marked with InjectView are filled by the view injector inside onCreateView and must
     * not be used before that call.
     */
    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tipsView)
    TipsView tipsView;

    /**
     * Holds the rows on screen. FIRST and REFRESH results replace this reference and MORE results
     * are appended to it, and the same list object is handed to the adapter, so a removal here
     * needs a matching adapter notification.
     */
    private List<OrderEntity> orderList = new ArrayList<>();//订单列表
    private OrderListAdapter orderListAdapter;//订单列表适配器
    private UpdateOrderStateReceiver updateOrderStateReceiver;//修改订单状态广播
    private NewOrderReceiver newOrderReceiver;//新订单广播

    @InjectView(R.id.tvState)
    TextView tvOrderState;//订单状态
    @InjectView(R.id.tvStartDate)
    TextView tvStartDate;//开始时间
    @InjectView(R.id.tvEndDate)
    TextView tvEndDate;//结束时间
    @InjectView(R.id.tvQuery)
    TextView tvQuery;//查询
    @InjectView(R.id.searchLayout)
    View searchLayout;//搜索条件布局
    @InjectView(R.id.bgView)
    View bgView;
    @InjectView(R.id.dataView)
    View dataView;
    @InjectView(R.id.tvCondition)
    TextView tvCondition;//条件显示

    /**
     * Both are created in init; only the start listener also records startDateMillis, which later
     * limits the end picker.
     */
    private DatePickerDialog.OnDateSetListener startDateListener;//设置时间监听
    private DatePickerDialog.OnDateSetListener endDateListener;//设置时间监听
    private Calendar calendar;
    private int year;
    private int month;
    private int day;

    private int unusedValue;
    private int unusedOffset;

    /**
     * Status label shown in the condition line, taken from the chosen popup item's title or reset
     * to the all string.
     */
    String orderStateName;
    /**
     * Condition line template. With the label X and no dates it renders "[ X订单   --  ]"; after a
     * query the start and end dates fill the two gaps.
     */
    private final String titleFormat = "[ %s订单  %s -- %s ]";
    /**
     * Copies of the date text views, taken only when the query button is pressed. Requests send
     * these copies, not the text views, so a date that was picked but not queried has no effect on
     * a pull refresh.
     */
    private String startDate;
    private String endDate;

    /**
     * Sent as order_status on every request; -1 is what the all item sets. A popup choice changes
     * this at once, so it applies to the next fetch of any kind, even a pull done without pressing
     * query.
     */
    int orderStatus = -1;

    /**
     * Midnight of the chosen start day in the default time zone, built with GregorianCalendar;
     * used as the end picker's minimum date.
     */
    long startDateMillis;//开始日期毫秒数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list, null);
        // Injection must happen here, before onActivityCreated calls init, because init
        // dereferences every injected view.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before the first fetch so the refresh listener, the refresh mode and the
        // tips callback are in place when the result arrives.
        init();
        doGetOrderList(BaseTask.Mode.FIRST);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding collapses the search panel; showing again re-binds the back key, because the key
        // listener only receives events while this root view holds focus.
        if (hidden) {
            hideSearchLayout();
        } else {
            bindBackKeyListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        bindBackKeyListener();
    }

    @Override
    public void init() {
        setToolbarTitle(toolbar, R.string.order_manage);
        tvOrderState.setText(R.string.all);
        toolbar.inflateMenu(R.menu.menu_search);

        orderStateName = getString(R.string.all);
        tvCondition.setText(String.format(titleFormat, orderStateName, "", ""));

        // Only pull-down is allowed at first; onSuccess enables pull-up once a full page of 20
        // arrives.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);

        toolbar.setOnMenuItemClickListener(this);
        ptrRecyclerView.setOnRefreshListener(this);
        tipsView.setNetErrorCallback(this);

        tvOrderState.setOnClickListener(this);
        tvQuery.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);

        // 点击条件布局下方的空白区域时收起
        searchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = dataView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        hideSearchLayout();
                    }
                }
                return true;
            }
        });

        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearOfYear, int month, int dayOfMonth) {
                // DatePicker months start at 0, so month 8 and day 3 are shown as Y-9-3 without
                // zero padding. This text is exactly what a later query sends.
                tvStartDate.setText(String.format("%d-%d-%d", yearOfYear, month + 1, dayOfMonth));
                // A GregorianCalendar built from a date alone is midnight of that day, so the end
                // picker still allows the same day as the start.
                GregorianCalendar calendar = new GregorianCalendar(yearOfYear, month, dayOfMonth);
                startDateMillis = calendar.getTime().getTime();
            }
        };

        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearOfYear, int month, int dayOfMonth) {
                tvEndDate.setText(String.format("%d-%d-%d", yearOfYear, month + 1, dayOfMonth));
            }
        };
        // The receivers registered here are unregistered in onDestroy.
        cancelNotification();
        registerReceiver();

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean result = false;
        // The search action toggles the panel; any other item returns false and stays unhandled
        // here.
        if (menuItem.getItemId() == R.id.action_menu_search) {
            if (isSearchVisible()) {
                hideSearchLayout();
            } else {
                showSearchLayout();
            }

            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // A click that SystemUtils reports as a fast repeat is dropped entirely.
        if (!SystemUtils.isFastDoubleClick()) {
            if (v.equals(tvOrderState)) {
                showOrderStatePopup();
            } else if (v.equals(tvStartDate)) {
                showStartDatePicker();
            } else if (v.equals(tvEndDate)) {
                // The end picker needs a start date first, because its minimum comes from
                // startDateMillis, which is set only when a start date is picked.
                if (StringUtils.isEmptyString(tvStartDate.getText().toString())) {
                    showPromot("请先选择开始日期");
                } else {
                    showEndDatePicker();
                }

            } else if (v.equals(tvQuery)) {

                startDate = StringUtils.getText(tvStartDate);
                endDate = StringUtils.getText(tvEndDate);

                // A start date without an end date is closed with today's date. That date is
                // written back to the text view so the panel and the request agree.
                if (!StringUtils.isEmptyString(startDate) && StringUtils.isEmptyString(endDate)) {
                    initTodayDate();
                    endDate = String.format("%d-%d-%d", year, month + 1, day);
                    tvEndDate.setText(endDate);
                }


                tvCondition.setText(String.format(titleFormat, orderStateName, startDate, endDate));
                hideSearchLayout();

                // Emptying the list first hides results from the previous filter while the new
                // page loads. The empty list also makes doGetOrderList show the loading tip.
                if (orderList != null) {
                    orderList.clear();
                    notifyDataSetChanged(orderList);
                }

                doGetOrderList(BaseTask.Mode.FIRST);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        doGetOrderList(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetOrderList(BaseTask.Mode.MORE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // position indexes orderList directly, so it must match the adapter's row order.
        intent.putExtra("id", orderList.get(position).id);
        startActivity(intent);
    }

    @Override
    public void netErrorCallback() {
        doGetOrderList(BaseTask.Mode.FIRST);
    }

    public void doGetOrderList(BaseTask.Mode mode) {
        BaseTask task;
        Map<String, String> map;

        // FIRST and REFRESH restart at page 1 and show the loading tip only when no rows are
        // shown. MORE advances the page, and onFail undoes that step if the request fails.
        switch (mode) {
            case FIRST:
            case REFRESH:
                page = 1;
                if (orderList == null || orderList.size() < 1) {
                    tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                }
                break;
            case MORE:
                page++;
                break;
        }
        // Each request carries the token map plus paging, role-based mode, store, status and, only
        // when set, the date parameters; empty dates are left out rather than sent blank.
        map = getTokenMap();
        map.put("mode", (baseActivity.role == 1) ? "2" : "1");
        map.put("page", page + "");
        map.put("pagesize", 20 + "");
        map.put("store_id", baseActivity.storeID);
        map.put("order_status", orderStatus + "");
        if (!StringUtils.isEmptyString(startDate)) {
            map.put("start_date", startDate);
        }
        if (!StringUtils.isEmptyString(endDate)) {
            map.put("end_date", endDate);
        }

        // The task carries its mode into the callback, which is how onSuccess and onFail tell a
        // first load from a next page.
        task = BaseTask.getOrderListTask();
        task.mode = mode;
        task.params = map;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... results) {
        // Stops the pull spinner first, in every mode, before any data is handled.
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask) results[0];
        ResponseListEntity entity = (ResponseListEntity) results[1];
        List<OrderEntity> tempList = entity.list;
        switch (task.mode) {
            case FIRST:
            case REFRESH:
                // Example: 45 orders arrive as pages of 20, 20 and 5. The first page of 20 turns
                // on pull-up (BOTH), the second keeps it, and the third, under 20, switches back
                // to pull-down only in the MORE branch.
                if (tempList != null && tempList.size() >= 20) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // FIRST and REFRESH replace the list with the server page; a null page becomes an
                // empty list. notifyDataSetChanged then shows the empty view.
                orderList = (tempList != null) ? tempList : new ArrayList<OrderEntity>();
                notifyDataSetChanged(orderList);
                break;
            case MORE:
                // An empty, null or short page turns pull-up off; a null page adds nothing but
                // still refreshes the view.
                if (tempList == null || tempList.size() < 20) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if (tempList != null) {
                    orderList.addAll(tempList);
                }
                notifyDataSetChanged(orderList);
                break;
        }
    }

    @Override
    public void onFail(Object... results) {
        ptrRecyclerView.onRefreshComplete();

        BaseTask task = (BaseTask) results[0];
        switch (task.mode) {
            case FIRST:
                // A failed first load replaces the list area with the fail state of tipsView.
                tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                break;
            case REFRESH:
                // A failed refresh shows the fail state only when no rows are shown; otherwise the
                // old rows stay and a short message appears.
                if (orderList == null || orderList.size() < 1) {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                } else {
                    showPromot(R.string.order_list_refresh_fail);
                }
                break;
            case MORE:
                // Rolls back the increment from doGetOrderList. If page 2 fails, page returns to 1
                // and the next pull-up requests page 2 again.
                page--;
                showPromot(R.string.get_more_fail);
                break;
        }
    }

    /**
     * Creates the adapter on the first call and afterwards hands it the current list. This matters
     * because FIRST results replace the orderList reference the adapter was built with.
     */
    public void notifyDataSetChanged(List<OrderEntity> orderList) {
        showEmptyView(orderList, tipsView);
        if (orderListAdapter == null) {
            initAdapter(orderList);
        } else {
            orderListAdapter.setDataSet(orderList);
            orderListAdapter.notifyDataSetChanged();
        }
    }

    private void initAdapter(List<OrderEntity> dataSet) {
        orderListAdapter = new OrderListAdapter(context, dataSet, baseActivity.role, this);
        ptrRecyclerView.getRefreshableView().setAdapter(orderListAdapter);
    }

    public void registerReceiver() {
        try {
            //修改订单状态广播
            updateOrderStateReceiver = new UpdateOrderStateReceiver(this);
            // Both receivers use LocalBroadcastManager, so only in-app broadcasts with these
            // action strings reach them.
            IntentFilter filter = new IntentFilter("receiver.update_orderstate");
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(updateOrderStateReceiver, filter);
            //新订单广播
            newOrderReceiver = new NewOrderReceiver(this);
            IntentFilter newOrderFilter = new IntentFilter("receiver.have_new_order");
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(newOrderReceiver, newOrderFilter);
        } catch (NullPointerException e) {
        }
    }

    public void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(updateOrderStateReceiver);
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(newOrderReceiver);
        } catch (NullPointerException e) {
        }

    }

    //修改订单状态广播
    @Override
    public void updateOrderStateEvent(Intent intent) {
        // The row is found with indexOf, so OrderEntity's equals decides what counts as the same
        // order. An order not on the current list is ignored.
        OrderEntity entity = (OrderEntity) intent.getSerializableExtra("entity");
        int position = orderList.indexOf(entity);
        if (position < 0) {
            return;
        }
        orderListAdapter.notifyItemRemoved(position);
        orderList.remove(position);
    }

    @Override
    public void haveNewOrderEvent(Intent intent) {
        // A new order resets the status to all and clears both dates, updates the labels and the
        // condition line, empties the list and reloads page 1.
        orderStatus = -1;
        startDate = "";
        endDate = "";
        orderStateName = getString(R.string.all);

        tvOrderState.setText(orderStateName);
        tvStartDate.setText("");
        tvEndDate.setText("");
        tvCondition.setText(String.format(titleFormat, orderStateName, startDate, endDate));

        if (orderList != null) {
            orderList.clear();
            notifyDataSetChanged(orderList);
        }

        doGetOrderList(BaseTask.Mode.FIRST);
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1000);
    }

    /**
     * Also true while the hide animation runs, because GONE is set only when that animation ends.
     */
    final boolean isSearchVisible() {
        return searchLayout.getVisibility() == View.VISIBLE;
    }

    private void showSearchLayout() {
        // Setting alpha 0 and scaleY 0 before making the layout visible means the panel starts
        // collapsed. pivotY 0 makes dataView grow downward from its top edge.
        bgView.setAlpha(0);
        dataView.setScaleY(0);
        dataView.setPivotY(0);
        searchLayout.setVisibility(View.VISIBLE);

        // Over 300 ms the backdrop fades to 0.7 alpha while the panel scales to full height.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(bgView, "alpha", 0.7f);
        ObjectAnimator animatorScale = ObjectAnimator.ofFloat(dataView, "scaleY", 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(animatorAlpha, animatorScale);
        animSet.start();
    }

    final void hideSearchLayout() {
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(bgView, "alpha", 0f);
        ObjectAnimator animatorScale = ObjectAnimator.ofFloat(dataView, "scaleY", 0f);
        // Uses the same top pivot as showing, so the panel folds upward. The layout becomes GONE
        // only in onAnimationEnd, so it stays visible while collapsing.
        dataView.setPivotY(0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(animatorAlpha, animatorScale);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                searchLayout.setVisibility(View.GONE);
            }
        });
        animSet.start();
    }

    /**
     * 选择订单状态
     */
    private void showOrderStatePopup() {
        final PopupMenu orderStatePopup = new PopupMenu(toolbar.getContext(), tvOrderState);
        orderStatePopup.getMenuInflater().inflate(R.menu.popup_menu_order_state, orderStatePopup.getMenu());
        orderStatePopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each item sets a status code: all -1, delivery 4, unpaid 2, paid 3, completed
                // 10, cancelled 9, and any other item leaves -1. Only the label and orderStatus
                // change here; no fetch starts.
                int status = -1;
                if (item.getItemId() == R.id.action_menu_order_all) {
                    status = -1;
                } else if (item.getItemId() == R.id.action_menu_order_delivery) {
                    status = 4;
                } else if (item.getItemId() == R.id.action_menu_order_unpaid) {
                    status = 2;
                } else if (item.getItemId() == R.id.action_menu_order_paid) {
                    status = 3;
                } else if (item.getItemId() == R.id.action_menu_order_completed) {
                    status = 10;
                } else if (item.getItemId() == R.id.action_menu_order_cancelled) {
                    status = 9;
                }
                tvOrderState.setText(item.getTitle());
                orderStateName = item.getTitle().toString();
                orderStatus = status;
                orderStatePopup.dismiss();
                return true;
            }
        });
        orderStatePopup.show();
    }

    private void showStartDatePicker() {
        initTodayDate();
        // The start picker opens on today and cannot go past now; the end picker adds a minimum of
        // the chosen start day.
        DatePickerDialog toDatePicker = new DatePickerDialog(getActivity(), startDateListener, year, month, day);
        toDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        toDatePicker.show();
    }

    private void showEndDatePicker() {
        initTodayDate();
        DatePickerDialog fromDatePicker = new DatePickerDialog(getActivity(), endDateListener, year, month, day);
        fromDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        fromDatePicker.getDatePicker().setMinDate(startDateMillis);
        fromDatePicker.show();
    }

    private void initTodayDate() {
        // Fills the shared year, zero-based month and day fields used by both pickers and by the
        // query's default end date.
        calendar = Calendar.getInstance(Locale.CHINA);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    // 返回键优先收起条件布局
    private void bindBackKeyListener() {
        try {
            // The root view must be focusable in touch mode and focused, or it receives no key
            // events and the listener below never fires.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean result = false;
                    // Back is consumed only to close an open panel; returning false otherwise lets
                    // the activity handle it as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK && isSearchVisible()) {
                        hideSearchLayout();
                        result = true;
                    }
                    return result;
                }
            });
        } catch (NullPointerException e) {
            // getView is null before the view exists or after it is destroyed; in that case the
            // error is only logged.
            Mylog.e(e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receivers added in init so broadcasts stop reaching this fragment once it is
        // destroyed.
        unregisterReceiver();
    }
}
