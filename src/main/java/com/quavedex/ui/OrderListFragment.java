/*
 * Shows the store's orders in a pull-to-refresh list, filtered by state and by an optional date
 * range, under a header of filter controls that slides away on scroll. doGetOrderList builds a
 * paged request from the shared filter fields and hands it to a task. The task reports back
 * through onSuccess or onFail, which update orders, the pull mode and the tips view. The pickers
 * and the state menu only change those fields and labels; the query button copies the dates and
 * starts a fresh load. Local broadcasts refresh the list or update one row; they are registered in
 * init and dropped in onDestroy.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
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
import com.quavedex.listener.OnNetViewClickListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.receiver.NewOrderReceiver;
import com.quavedex.receiver.UpdateOrderStateReceiver;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.utils.scrolldirection.RecyclerViewScrollDetectorImpl;
import com.quavedex.utils.scrolldirection.ScrollDirectionListener;
import com.quavedex.views.TipsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, OnNetViewClickListener, ResponseListener, NewOrderReceiver.OnNewOrderListener, UpdateOrderStateReceiver.OnUpdateOrderStateListener, IBase, ScrollDirectionListener {

    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.tipsView)
    TipsView tipsView;

    @InjectView(R.id.tvState)
    TextView tvOrderState;
    @InjectView(R.id.tvStartDate)
    TextView tvStartDate;
    @InjectView(R.id.tvEndDate)
    TextView tvEndDate;
    @InjectView(R.id.tvQuery)
    TextView tvQuery;

    @InjectView(R.id.headView)
    View headView;

    /**
     * The list the adapter shows. A first load or refresh replaces it, and a MORE load appends to
     * it.
     */
    private List<OrderEntity> orders = new ArrayList<>();

    private OrderListAdapter adapter;

    private NewOrderReceiver newOrderReceiver;
    private UpdateOrderStateReceiver updateOrderStateReceiver;

    /**
     * Created once in init and reused by every date dialog.
     */
    private DatePickerDialog.OnDateSetListener startDateListener, endDateListener;

    /**
     * Today's date, set by resetCalendarToToday. month is zero-based, as in Calendar.
     */
    private int year, month, dayOfMonth;

    /**
     * Sent as order_status on every request. The state menu sets it, and -1 is the all choice.
     */
    int orderStateFilter = -1;
    /**
     * Copied from the labels only when query is pressed, so picking a date does not change a
     * request until then.
     */
    private String startDate, endDate;
    /**
     * Midnight of the picked start date, and 0 until one is picked. The end picker can only open
     * once the start label has text.
     */
    long startDateMillis;

    /**
     * Whether the head view sits at its shown position. It starts true, matching an untranslated
     * view.
     */
    private boolean headViewShown = true;

    private int scrollThreshold;

    private Calendar calendar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 31 is the request code used for both the detail and change-amount screens, so a
        // successful return from either reloads page one.
        if (resultCode == Activity.RESULT_OK && requestCode == 31) {
            doGetOrderList(BaseTask.Mode.REFRESH);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs once the views are injected and the activity exists. It calls getActivity()
        // for the notification manager and the receivers.
        init();
    }

    @Override
    public void init() {
        setToolbarTitle(toolbar, R.string.order_manage);
        tvOrderState.setText(R.string.all);

        // Starts with pull-down only; onSuccess enables pull-up once a full page of 20 arrives.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);

        startDateListener = new OrderListFragment$1(this);

        endDateListener = new OrderListFragment$2(this);

        cancelNewOrderNotification();
        // registerReceiver unregisters first, so a repeated init does not register twice.
        registerReceiver();

        ptrRecyclerView.setOnRefreshListener(this);
        tipsView.setOnNetViewClickListener(this);
        tvOrderState.setOnClickListener(this);
        tvQuery.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);

        doGetOrderList(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // FIRST resets to page one just like REFRESH. They differ only in onFail, where FIRST
        // always shows the failure view.
        doGetOrderList(BaseTask.Mode.FIRST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // MORE advances page before sending, and onFail steps it back.
        doGetOrderList(BaseTask.Mode.MORE);
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that SystemUtils judges to follow the last one too quickly.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }

        if (v.equals(tvOrderState)) {
            showStateMenu();
        } else if (v.equals(tvStartDate)) {
            showStartDatePicker();
        } else if (v.equals(tvEndDate)) {
            // The end picker uses startDateMillis as its minimum, so it opens only when the start
            // label shows a date. Otherwise a prompt is shown.
            if (StringUtils.isEmptyString(tvStartDate.getText().toString())) {
                showPromot("请先选择开始日期");
                return;
            } else {
                showEndDatePicker();
            }
        } else if (v.equals(tvQuery)) {
            startDate = StringUtils.getText(tvStartDate);
            endDate = StringUtils.getText(tvEndDate);

            // Only a start date given: query up to today
            if (!StringUtils.isEmptyString(startDate) && StringUtils.isEmptyString(endDate)) {
                resetCalendarToToday();
                // Calendar months are zero-based, hence month + 1, matching the pickers' format.
                endDate = String.format("%d-%d-%d", year, month + 1, dayOfMonth);
                tvEndDate.setText(endDate);
            }

            // Emptying the list first makes doGetOrderList show the loading view, which it does
            // only for an empty list.
            if (orders != null) {
                orders.clear();
                notifyDataSetChanged(orders);
            }

            doGetOrderList(BaseTask.Mode.FIRST);
        }
    }

    private void showStateMenu() {
        // Anchored to the state label. The listener is given the menu so it can dismiss it.
        PopupMenu menu = new PopupMenu(toolbar.getContext(), tvOrderState);
        menu.getMenuInflater().inflate(R.menu.popup_menu_order_state, menu.getMenu());

        menu.setOnMenuItemClickListener(new OrderListFragment$3(this, menu));
        menu.show();
    }

    private void showStartDatePicker() {
        resetCalendarToToday();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), startDateListener, year, month, dayOfMonth);
        // Dates after today cannot be chosen.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }

    private void showEndDatePicker() {
        resetCalendarToToday();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), endDateListener, year, month, dayOfMonth);
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        // startDateMillis is the start day's midnight, so the end date may equal the start date
        // but not come before it.
        dialog.getDatePicker().setMinDate(startDateMillis);
        dialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked view's id picks the action, and position indexes orders, the adapter's data
        // set. The row opens details by id, and tvChangeAmount opens amount editing with the whole
        // entity. Both use request code 31.
        if (view.getId() == R.id.itemLayout) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("id", orders.get(position).id);
            startActivityForResult(intent, 31);
        } else if (view.getId() == R.id.tvChangeAmount) {
            Intent intent = new Intent(baseActivity, ChangeOrderAmountActivity.class);
            intent.putExtra("entity", orders.get(position));
            startActivityForResult(intent, 31);
        }
    }

    @Override
    public void onNetViewClick() {
        doGetOrderList(BaseTask.Mode.FIRST);
    }

    /**
     * Example: two MORE loads after a FIRST send pages 1, 2, then 3. FIRST and REFRESH reset page
     * to 1 and show the loading view only when no orders are listed.
     */
    public void doGetOrderList(BaseTask.Mode mode) {
        switch (mode) {
            case FIRST:
            case REFRESH:
                this.page = 1;
                if (orders == null || orders.size() < 1) {
                    tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                }
                break;
            case MORE:
                this.page++;
                break;
        }

        Map params = getTokenMap();
        // The mode value depends only on whether the activity's role is 1.
        params.put("mode", baseActivity.role == 1 ? "2" : "1");
        params.put("page", "" + page);
        params.put("pagesize", "20");
        params.put("store_id", baseActivity.storeID);
        params.put("order_status", "" + orderStateFilter);

        // Dates are sent only once query has copied them from the labels.
        if (!StringUtils.isEmptyString(startDate)) {
            params.put("start_date", startDate);
        }

        if (!StringUtils.isEmptyString(endDate)) {
            params.put("end_date", endDate);
        }

        BaseTask task = BaseTask.getOrderListTask();
        // The task carries the mode, so the callbacks can tell which kind of load finished.
        task.mode = mode;
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... values) {
        // Ends the pull indicator whatever the mode.
        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        BaseTask task = (BaseTask) values[0];
        ResponseListEntity responseEntity = (ResponseListEntity) values[1];
        switch (task.mode) {
            case FIRST:
            case REFRESH:
                // A full page suggests more may exist. For example, 20 items give BOTH, while 7 or
                // a null list leave pull-down only.
                if (responseEntity.list != null && responseEntity.list.size() >= 20) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // A null list becomes an empty one, so later appends and indexOf have a list to
                // work on.
                orders = responseEntity.list != null ? responseEntity.list : new ArrayList<OrderEntity>();
                notifyDataSetChanged(orders);
                break;
            case MORE:
                // A short page turns pull-up off; after a full page the mode stays as it is.
                if (responseEntity.list == null || responseEntity.list.size() < 20) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if (responseEntity.list != null) {
                    orders.addAll(responseEntity.list);
                }
                notifyDataSetChanged(orders);
                break;
        }

    }

    @Override
    public void onFail(Object... values) {
        ptrRecyclerView.onRefreshComplete();

        BaseTask task = (BaseTask) values[0];
        switch (task.mode) {
            case FIRST:
                // A FIRST failure always shows the failure view, even over orders already listed.
                tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                break;
            case REFRESH:
                // A failed refresh that has orders showing keeps them and only shows a prompt.
                if (orders != null && orders.size() >= 1) {
                    showPromot(R.string.order_list_refresh_fail);
                } else {
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case MORE:
                // Undoes the increment from doGetOrderList, so the next pull-up asks for the same
                // page again.
                this.page--;
                showPromot(R.string.get_more_fail);
                break;
        }
    }

    /**
     * Updates the empty view for the given set. It then creates the adapter on first use, or swaps
     * the set into the existing adapter, so the adapter always reads the list passed here.
     */
    public void notifyDataSetChanged(List<OrderEntity> dataSet) {
        showEmptyView(dataSet, tipsView);

        if (adapter == null) {
            setupAdapter(dataSet);
        } else {
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter(List<OrderEntity> dataSet) {
        adapter = new OrderListAdapter(context, dataSet, baseActivity.role, this);
        ptrRecyclerView.getRefreshableView().setAdapter(adapter);

    }

    /**
     * Unregisters first, so repeated calls keep one receiver of each kind on the app's
     * LocalBroadcastManager. A NullPointerException is printed and can leave the second receiver
     * unregistered.
     */
    public void registerReceiver() {
        unregisterReceiver();
        try {
            updateOrderStateReceiver = new UpdateOrderStateReceiver(this);
            IntentFilter filter = new IntentFilter("receiver.update_orderstate");
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(updateOrderStateReceiver, filter);

            newOrderReceiver = new NewOrderReceiver(this);
            IntentFilter newOrderFilter = new IntentFilter("receiver.have_new_order");
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(newOrderReceiver, newOrderFilter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any NullPointerException, such as from a detached fragment, is swallowed, so callers such as
     * onDestroy carry on.
     */
    public void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(updateOrderStateReceiver);
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(newOrderReceiver);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void updateOrderStateEvent(Intent intent) {
        // The row is found with indexOf, so matching depends on OrderEntity's equals. Only the
        // state is copied and only that row is redrawn. An entity not in the list is ignored.
        OrderEntity entity = (OrderEntity) intent.getSerializableExtra("entity");
        if (entity != null) {
            int index = orders.indexOf(entity);
            if (index >= 0) {
                orders.get(index).state = entity.state;
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void haveNewOrderEvent(Intent intent) {
        // A new order reloads page one. With orders already listed, the loading view stays hidden.
        doGetOrderList(BaseTask.Mode.REFRESH);
    }

    private void cancelNewOrderNotification() {
        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(1000);
    }

    @Override
    public void onScrollDown() {
        // Shows the head view on a downward scroll only while the offset is below scrollThreshold.
        // onScrollUp hides it once the offset reaches that value.
        if(ptrRecyclerView.getRefreshableView().computeVerticalScrollOffset() < scrollThreshold)
            showHeadView();
    }

    @Override
    public void onScrollUp() {
        if(ptrRecyclerView.getRefreshableView().computeVerticalScrollOffset() >= scrollThreshold)
            hideHeadView();
    }

    private void showHeadView() {
        slideHeadView(headView, true, true, false);
    }

    private void hideHeadView() {
        slideHeadView(headView, false, true, false);
    }

    /**
     * Moves the head view to 0 when shown, or up by its height plus vertical margins when hidden.
     * For example, height 120 with margins 8 and 8 gives -136. It acts only on a state change or
     * when forceNoDelay is set. force animates over 200 ms; otherwise the view jumps.
     */
    final void slideHeadView(final View headView, final boolean show, final boolean force, boolean forceNoDelay) {
        if (headViewShown != show || forceNoDelay) {
            // The state is recorded before a possible deferred retry, so repeated scroll events
            // with the same direction queue no further listeners.
            headViewShown = show;
            final int height = headView.getHeight();
            if (height == 0 && !forceNoDelay) {
                // Not measured yet: retry once the view is about to be drawn
                final ViewTreeObserver viewTreeObserver = headView.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    // The listener calls back with forceNoDelay true, which passes both the state
                    // check and the zero-height wait.
                    viewTreeObserver.addOnPreDrawListener(new OrderListFragment$4(this, headView, show, force));
                    return;
                }
            }
            int translationY = show ? 0 : -(height + getVerticalMargins(headView));
            if (force) {
                headView.animate().setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(200L)
                        .translationY(translationY);
            } else {
                headView.setTranslationY(translationY);
            }
        }
    }

    /**
     * Only margin layout params carry margins; any other params count as 0.
     */
    private int getVerticalMargins(View headView) {
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams mglp = (ViewGroup.MarginLayoutParams) layoutParams;
            return mglp.bottomMargin + mglp.topMargin;
        }
        return 0;
    }

    private void addScrollDetector(@NonNull RecyclerView recyclerView, final ScrollDirectionListener listener) {
        RecyclerViewScrollDetectorImpl detector = new RecyclerViewScrollDetectorImpl();
        detector.setListener(listener);
        detector.setScrollThreshold(1);
        recyclerView.addOnScrollListener(detector);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both receivers, so no broadcast reaches this fragment after it is destroyed.
        unregisterReceiver();
    }

    /**
     * Loads today's date from a Locale.CHINA calendar into year, month and dayOfMonth, with month
     * zero-based. Both pickers and the query's default end date read these fields.
     */
    private void resetCalendarToToday() {
        calendar = Calendar.getInstance(Locale.CHINA);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    }
}
