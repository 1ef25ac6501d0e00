/*
 * Fetches card-send totals for today, yesterday, the last seven days and the last thirty days and
 * shows each as a number. Loading starts once the host activity exists and again when the tips
 * view reports a network-error retry; the tips view moves from loading to either success, with the
 * figures shown, or a net error or failure state.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.entity.CardTotalEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.TipsView;

import java.util.Map;

public class CardSendTotalFragment extends BaseFragment implements
        ResponseListener,
        IBase,
        TipsView.NetErrorCallback {

    @InjectView(R.id.dataView) View dataView;
    @InjectView(R.id.tipsView) TipsView tipsView;
    @InjectView(R.id.tvToday) TextView tvToday;
    @InjectView(R.id.tvYesterday) TextView tvYesterday;
    @InjectView(R.id.tvWeek) TextView tvWeek;
    @InjectView(R.id.tvMonth) TextView tvMonth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned root is added by the fragment manager, so it is not attached to container
        // here; views are bound from it.
        View rootView = inflater.inflate(R.layout.fragment_data_total, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the injected views exist when init uses them.
        init();
    }

    @Override
    public void init() {
        // Hidden until a reply succeeds, so no stale or empty figures show while loading.
        dataView.setVisibility(View.GONE);
        tipsView.setNetErrorCallback(this);
        doGetSendTotalData();
    }

    /**
     * 断网重新加载
     */
    @Override
    public void netErrorCallback() {
        doGetSendTotalData();
    }

    private void doGetSendTotalData() {
        tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
        Map<String, String> params = getTokenMap();
        BaseTask task = Task.getCardSendTotalTask();
        task.params = params;
        task.responseListener = this;
        task.exec();
    }

    @Override
    public void onSuccess(Object... objects) {
        dataView.setVisibility(View.VISIBLE);
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

        // objects[1] is the parsed reply; with a null payload the data view is still shown but the
        // counts keep the layout's text.
        ResponseEntity response = (ResponseEntity) objects[1];
        CardTotalEntity entity = (CardTotalEntity) response.obj;
        if (entity != null) {
            tvToday.setText(entity.todayNum + "");
            tvYesterday.setText(entity.yesterdayNum + "");
            tvWeek.setText(entity.sevenDayNum + "");
            tvMonth.setText(entity.thirtyDayNum + "");
        }
    }

    @Override
    public void onFail(Object... objects) {
        ResponseEntity response = (ResponseEntity) objects[1];
        // The data view is left hidden, so only this error state is visible.
        if (response.result == HttpResultCode.RESULT_NET_ERROR) {
            tipsView.show(TipsView.Mode.STATE_NET_ERROR);
        } else {
            tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
        }
    }
}
