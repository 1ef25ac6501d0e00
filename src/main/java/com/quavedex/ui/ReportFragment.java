/*
 * One page of the clerk report, parameterised by a report type stored in its arguments.
 * onCreateView inflates and binds the list and the tips view. onActivityCreated reads the type,
 * marks setup done and sets the list's layout manager and retry callback, but starts no request
 * itself. The request is sent from setUserVisibleHint once the page is visible, set up and still
 * without data, or from the tips view's retry. The response either fills the list through a new
 * ReportAdapter or switches the tips view to an empty, fail or network-error state.
 */
package com.quavedex.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.R;
import com.quavedex.adapter.ReportAdapter;
import com.quavedex.entity.ReportEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

public class ReportFragment extends BaseFragment implements ResponseListener,IBase,TipsView.NetErrorCallback{

	@InjectView(R.id.recyclerView)
	RecyclerView recyclerView;

	@InjectView(R.id.tipsView)
	TipsView tipsView;

	private List<ReportEntity> reports;
	private ReportAdapter reportAdapter;

	private int reportType;

	/**
	 * The type goes into arguments under "type" so onActivityCreated can read it back.
	 */
	public static ReportFragment newInstance(int reportType) {
		ReportFragment fragment = new ReportFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", reportType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_report, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before init so that later visibility changes may start loading.
		isInitComplete = true;
		reportType = getArguments().getInt("type");
		init();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only while no reports are held. A response with an empty list leaves reports null,
		// so returning to this tab asks again; once data is shown it is not reloaded.
		if (getUserVisibleHint() && isInitComplete && (reports == null || reports.size() <= 0)) {
			doGetResport();
		}
	}

	public void init() {
		//列表
		recyclerView.setLayoutManager(linearLayoutManager);		
		tipsView.setNetErrorCallback(this);				
	}

	@Override
	public void netErrorCallback() {
		doGetResport();
	}

	public void doGetResport() {
		tipsView.show(TipsView.Mode.STATE_LOAD_GOING);	
		
		// Token parameters are extended with the host activity's store id and the report type as a
		// decimal string, for example 2 becomes "2".
		Map<String, String> params = getTokenMap();
		params.put("store_id", baseActivity.storeID);
		params.put("type", reportType + "");

		BaseTask task = Task.getClerkReportTask();
		task.params = params;
		task.responseListener = this;
		task.exec();
	}

	@Override
	public void onSuccess(Object... msgs) {
		// The success state is set first and then replaced by the empty state below when the list
		// has no entries.
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

		ResponseListEntity response = (ResponseListEntity) msgs[1];
		if (response.list != null && response.list.size() > 0) {
			// Only a non-empty list replaces the held reports and a new adapter is built for it
			// each time.
			reports = response.list;
			reportAdapter = new ReportAdapter(baseActivity, reports);
			recyclerView.setAdapter(reportAdapter);
		} else {
			tipsView.show(TipsView.Mode.STATE_EMPTY_DATA);
		}
	}

	@Override
	public void onFail(Object... msgs) {
		// The second argument is taken to be a ResponseListEntity; a network error shows the
		// retryable state, any other failure the plain fail state.
		ResponseListEntity response = (ResponseListEntity) msgs[1];
		if (response.result == HttpResultCode.RESULT_NET_ERROR) {
			tipsView.show(TipsView.Mode.STATE_NET_ERROR);
		} else {
			tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
		}
	}
	
	
}
