/*
 * Shows four registration counts, for today, yesterday, seven days and thirty days, fetched from
 * the server. Views are injected in onCreateView. Once the activity exists, init hides the data
 * area, registers the retry callback and requests the totals. The response comes back to this
 * fragment, which reveals and fills the counts on success or shows a network or generic failure
 * state; netErrorCallback repeats the request.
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

public class RegTotalFragment extends BaseFragment implements ResponseListener, IBase, TipsView.NetErrorCallback {

	@InjectView(R.id.dataView)
	View dataView;
	@InjectView(R.id.tipsView)
	TipsView tipsView;
	@InjectView(R.id.tvToday)
	TextView tvToday;
	@InjectView(R.id.tvYesterday)
	TextView tvYesterday;
	@InjectView(R.id.tvWeek)
	TextView tvWeek;
	@InjectView(R.id.tvMonth)
	TextView tvMonth;

	public RegTotalFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_data_total, container, false);
		// Binds against the inflated view, because the fragment has no content view of its own.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// init runs here, after onCreateView has injected the views.
		init();
	}

	@Override
	public void init() {
		// The counts stay hidden until a response succeeds.
		dataView.setVisibility(View.GONE);
		tipsView.setNetErrorCallback(this);

		doGetTotalData();
	}

	@Override
	public void netErrorCallback() {
		doGetTotalData();
	}

	public void doGetTotalData() {
		tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
		Map<String, String> params = getTokenMap();
		BaseTask task = Task.getRegTotalTask();
		task.params = params;
		task.responseListener = this;
		task.exec();
	}

	@Override
	public void onSuccess(Object... args) {
		dataView.setVisibility(View.VISIBLE);
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
		CardTotalEntity data = ((ResponseEntity<CardTotalEntity>) args[1]).obj;
		// A null body still shows the data area, with the text views left as the layout set them.
		if (data != null) {
			tvToday.setText(data.todayNum + "");
			tvYesterday.setText(data.yesterdayNum + "");
			tvWeek.setText(data.sevenDayNum + "");
			tvMonth.setText(data.thirtyDayNum + "");
		}
	}

	@Override
	public void onFail(Object... args) {
		ResponseEntity entity = (ResponseEntity) args[1];
		if (entity.result == HttpResultCode.RESULT_NET_ERROR)
			tipsView.show(TipsView.Mode.STATE_NET_ERROR);
		else
			tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
	}
}
