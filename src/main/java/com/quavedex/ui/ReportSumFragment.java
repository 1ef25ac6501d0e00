/*
 * Shows a store's summary totals. Once the activity is created, init hides the data area and sends
 * a report request built from the token map plus the store id. onSuccess marks tipsView as loaded
 * and reveals the data area; if the response carries an object, it also keeps that object in
 * report and fills five text views. onFail shows either a network-error or a load-fail state.
 * isInitComplete and report together decide whether becoming visible sends the request again, and
 * tipsView's retry callback re-sends it.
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
import com.quavedex.entity.ReportEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.TipsView;

import java.util.Map;

public class ReportSumFragment extends BaseFragment implements ResponseListener, IBase, TipsView.NetErrorCallback
{
	@InjectView(R.id.tvSentSum) TextView tvSentSum;
	@InjectView(R.id.tvRegisterSum) TextView tvRegisterSum;
	@InjectView(R.id.tvTradeMoneySum) TextView tvTradeMoneySum;
	@InjectView(R.id.tvTradePeopleSum) TextView tvTradePeopleSum;
	@InjectView(R.id.tvOrderSum) TextView tvOrderSum;
	
	@InjectView(R.id.dataView) View dataView;
	@InjectView(R.id.tipsView) TipsView tipsView;
	
	private ReportEntity report;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// No parent is passed, so the root's layout attributes are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.fragment_report_sum, null);
		ButterKnife.inject(this, view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Set before init so that setUserVisibleHint, which can run before the views are bound,
		// only requests the report after this point.
		isInitComplete = true;
		init();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Requests again only when the fragment is initialised and visible and no report is held.
		// A success whose response has no object leaves report null, so the next time the fragment
		// becomes visible it fetches again.
		if (isInitComplete && getUserVisibleHint() && report == null)
			doGetReport();
	}
	
	@Override
	public void init()
	{
		// Stays hidden until a successful response arrives.
		dataView.setVisibility(View.GONE);
		tipsView.setNetErrorCallback(this);
		doGetReport();
	}

	@Override
	public void netErrorCallback()
	{
		doGetReport();
	}

	public void doGetReport()
	{
		tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
		
		Map<String, String> params = getTokenMap();
		params.put("store_id", baseActivity.storeID);
		BaseTask task = Task.getStoreReportTask();
		task.params = params;
		task.responseListener = this;
		task.exec();
	}

	@Override
	public void onSuccess(Object... params)
	{
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
		dataView.setVisibility(View.VISIBLE);
		
		// Only params[1], the response entity, is read here.
		ResponseEntity responseEntity = (ResponseEntity) params[1];
		if (responseEntity.obj != null)
		{
			report = (ReportEntity) responseEntity.obj ;
			tvSentSum.setText("" + report.cardSendTotal);
			tvRegisterSum.setText("" + report.userRegTotal);
			// Only the amount gets a currency sign; the other totals are shown as bare numbers.
			tvTradeMoneySum.setText("￥" + report.amountTotal);
			tvTradePeopleSum.setText("" + report.shopTotal);
			tvOrderSum.setText("" + report.orderTotal);
		}
	}

	@Override
	public void onFail(Object... params)
	{
		ResponseEntity responseEntity = (ResponseEntity) params[1];
		// A network error gets its own state; every other failure falls to the generic load-fail
		// state.
		if (responseEntity.result == HttpResultCode.RESULT_NET_ERROR)
			tipsView.show(TipsView.Mode.STATE_NET_ERROR);
		else
			tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
	}
}
